// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener of Minecraft, not the real one.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * The client's connection to the integrated server, as the server player it logged in as. Payloads
 * go to that player; each tick it takes in what the game's packets carry to the local player: its
 * position, motion, rotation, abilities, health, effects and inventory (not its persistent data,
 * which the game never sends).
 */
public class ClientPacketListener {
    private final ServerPlayer serverPlayer;
    @Nullable
    private AbstractContainerMenu shownMenu;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** Sends a payload to the server: encoded, decoded and handled there with the server player. */
    public void send(CustomPacketPayload payload) {
        NetworkRegistry.deliver(false, payload, serverPlayer.registryAccess(), serverPlayer);
    }

    /**
     * Particles the server sent to a player: those for this client's player appear in its level,
     * spread by a gaussian over the offsets, each with a gaussian speed (or, for a count of 0, one
     * particle moving along the offsets scaled by the speed).
     */
    public void handleParticleEvent(ServerPlayer to, ParticleOptions particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double maxSpeed) {
        ClientLevel level = Minecraft.getInstance().level;
        if (to != serverPlayer || level == null) return;
        if (count == 0) {
            level.addParticle(particle, x, y, z, maxSpeed * xDist, maxSpeed * yDist, maxSpeed * zDist);
            return;
        }
        RandomSource random = level.getRandom();
        for (int i = 0; i < count; i++) {
            level.addParticle(particle, x + random.nextGaussian() * xDist, y + random.nextGaussian() * yDist,
                    z + random.nextGaussian() * zDist, random.nextGaussian() * maxSpeed, random.nextGaussian() * maxSpeed,
                    random.nextGaussian() * maxSpeed);
        }
    }

    /** A system message: the action bar shows an overlay one, the chat the others. */
    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        if (packet.overlay()) Minecraft.getInstance().gui.setOverlayMessage(packet.content(), false);
        else Minecraft.getInstance().gui.getChat().addMessage(packet.content());
    }

    /** Takes in what the server sent the local player since the last tick. */
    public void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.connection != this) return;
        ServerPlayer from = serverPlayer;
        player.xo = player.getX();
        player.yo = player.getY();
        player.zo = player.getZ();
        player.setPos(from.getX(), from.getY(), from.getZ());
        player.setYRot(from.getYRot());
        player.setXRot(from.getXRot());
        player.setDeltaMovement(from.getDeltaMovement());
        player.setOnGround(from.onGround());
        player.setShiftKeyDown(from.isShiftKeyDown());
        player.fallDistance = from.fallDistance;
        Abilities abilities = player.getAbilities();
        abilities.invulnerable = from.getAbilities().invulnerable;
        abilities.flying = from.getAbilities().flying;
        abilities.mayfly = from.getAbilities().mayfly;
        abilities.instabuild = from.getAbilities().instabuild;
        abilities.mayBuild = from.getAbilities().mayBuild;
        player.setHealth(from.getHealth());
        for (MobEffectInstance effect : new ArrayList<>(player.getActiveEffects())) {
            if (!from.hasEffect(effect.getEffect())) player.removeEffect(effect.getEffect());
        }
        for (MobEffectInstance effect : from.getActiveEffects()) {
            MobEffectInstance own = player.getEffect(effect.getEffect());
            if (own == null || own.getAmplifier() != effect.getAmplifier() || own.getDuration() != effect.getDuration()) {
                player.removeEffect(effect.getEffect());
                player.addEffect(new MobEffectInstance(effect));
            }
        }
        // The open-screen packet: a menu the server opened shows its screen, built on a client menu of its type.
        if (from.containerMenu != null && from.containerMenu != shownMenu) {
            MenuScreens.create(from.containerMenu.getType(), Minecraft.getInstance(), from.containerMenu.containerId, from.openMenuTitle);
        }
        shownMenu = from.containerMenu;
        Inventory inventory = player.getInventory();
        inventory.selected = from.getInventory().selected;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = from.getInventory().getItem(slot);
            if (!ItemStack.matches(stack, inventory.getItem(slot))) inventory.setItem(slot, stack.copy());
        }
    }
}
