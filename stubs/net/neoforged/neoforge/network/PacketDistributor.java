// Stand-in for net.neoforged.neoforge.network.PacketDistributor of NeoForge, not the real one.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Sends payloads across sides. There is one possible client here, the local one: a payload for a
 * server player reaches it when it is that player's client; payloads for other players are encoded
 * and decoded, then dropped (their clients do not exist).
 */
public final class PacketDistributor {
    /** Horizontal range within which a player tracks an entity: the default view distance of 10 chunks. */
    private static final double TRACKING_RANGE = 10 * 16;

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer receiver = minecraft == null || minecraft.player == null
                || !minecraft.player.getUUID().equals(player.getUUID()) ? null : minecraft.player;
        NetworkRegistry.deliver(true, payload, player.registryAccess(), receiver);
        for (CustomPacketPayload other : payloads) NetworkRegistry.deliver(true, other, player.registryAccess(), receiver);
    }

    /** Sends payloads from the client to the server over its connection. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        connection.send(payload);
        for (CustomPacketPayload other : payloads) connection.send(other);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (!(entity.level() instanceof ServerLevel level)) {
            throw new IllegalStateException("Cannot send clientbound payloads on the client");
        }
        for (ServerPlayer player : level.players()) {
            double dx = player.getX() - entity.getX();
            double dz = player.getZ() - entity.getZ();
            if (player == entity || dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }
}
