/*
 * Derives a 0 to 3 animation mode for each player from the vanilla movement state and the glider
 * and freefall flags, then broadcasts it with FlightAnimationPayload. tick remembers the last mode
 * it sent in persistent data. It resends to trackers and to the player when the mode changes, and
 * also every 20 ticks while the mode is non-zero. tracking sends the target's current mode to an
 * observer who has just started tracking another player.
 */
package net.zentavel.skylands.glider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Computes the authoritative animation mode from server-side flight state. */
public final class FlightAnimationState {
    public static final String MODE = "skylands_flight_animation_mode";

    /**
     * Glider wins over freefall: 3 means gliding, 2 means freefall while sneaking, 1 means plain
     * freefall, and 0 covers everything else, including every early-exit condition.
     */
    public static int mode(ServerPlayer player) {
        if (!player.isAlive() || player.onGround() || player.isSpectator()
                || player.getAbilities().flying
                || player.isPassenger() || player.isInWaterOrBubble()
                || player.isInLava() || player.isFallFlying()) {
            return 0;
        }

        CompoundTag data = player.getPersistentData();
        if (data.getBoolean(GliderFlight.ACTIVE)) {
            return 3;
        }

        if (data.getBoolean(FreefallFlight.ACTIVE)) {
            return player.isShiftKeyDown() ? 2 : 1;
        }

        return 0;
    }

    private static FlightAnimationPayload payload(ServerPlayer player) {
        return new FlightAnimationPayload(
                player.getId(),
                player.getUUID(),
                mode(player));
    }

    public static void tick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int mode = mode(player);
        boolean unchanged = data.contains(MODE)
                && data.getInt(MODE) == mode;
        // Example: mode 1 is unchanged at tickCount 40, so it is resent; at tickCount 41 it is
        // skipped. An unchanged 0 is never resent.
        if (unchanged && (mode == 0 || player.tickCount % 20 != 0)) {
            return;
        }

        data.putInt(MODE, mode);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player,
                payload(player));
    }

    public static void tracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer observer)
                || !(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }

        PacketDistributor.sendToPlayer(observer, payload(target));
    }

    private FlightAnimationState() {
    }
}
