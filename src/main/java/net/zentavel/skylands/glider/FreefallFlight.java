/*
 * Runs hands-free skydiving that the client toggles with FreefallPayload.Toggle. On the server,
 * toggle flips ACTIVE in persistent data and echoes the result back in a FreefallPayload. tick
 * runs on both sides from GliderFlight.tick. It ends freefall on the server once the player is no
 * longer eligible and speeds up the fall toward a capped rate. It also shows particles on the
 * local client, and on the server it resends the state every 20 ticks and plays a wind sound every
 * 80 ticks. Login, respawn and dimension change clear all freefall keys.
 */
package net.zentavel.skylands.glider;

import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModParticles;
import net.zentavel.skylands.registry.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server boundary and client feedback for hands-free skydiving. */
public final class FreefallFlight {
    /**
     * These are the downward speed caps in blocks per tick, for normal falling and for sneaking.
     */
    public static final double NORMAL_SPEED = 0.9D;
    public static final double FAST_SPEED = 1.65D;
    public static final String ACTIVE = "skylands_freefall_active";
    private static final String NEXT_SOUND = "skylands_freefall_next_sound";
    private static final String LAST_TOGGLE = "skylands_freefall_last_toggle";

    /**
     * This matches the early-exit checks in FlightAnimationState.mode, plus no glider in the main
     * hand. Because the glider requires the glider item, freefall and glider eligibility are
     * mutually exclusive.
     */
    private static boolean eligible(Player player) {
        return player.isAlive() && !player.onGround() && !player.isSpectator()
                && !player.getAbilities().flying
                && !player.isPassenger() && !player.isInWaterOrBubble()
                && !player.isInLava() && !player.isFallFlying()
                && !player.getMainHandItem().is(ModItems.GLIDER.get());
    }

    public static void toggle(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        long previous = data.getLong(LAST_TOGGLE);
        // Debounce: a request within 4 game ticks of the last accepted one is ignored. Example:
        // one accepted at 100 drops a request at 103, but one at 104 goes through. A stored time
        // that is ahead of the current time does not block anything.
        if (data.contains(LAST_TOGGLE)
                && now >= previous && now - previous < 4) {
            return;
        }
        data.putLong(LAST_TOGGLE, now);

        // Switching off always works. Switching on works only if the player is eligible; otherwise
        // the flag stays false and the client is told false.
        boolean active = !data.getBoolean(ACTIVE) && eligible(player);
        data.putBoolean(ACTIVE, active);
        PacketDistributor.sendToPlayer(player, new FreefallPayload(active));
        // This makes the server send the player's current velocity to the client.
        player.hurtMarked = true;
    }

    public static void tick(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean(ACTIVE)) {
            return;
        }

        // Only the server clears the flag. The client keeps its copy until FreefallPayload(false)
        // arrives, and in the meantime it just skips the movement below.
        if (!eligible(player)) {
            if (player instanceof ServerPlayer server) {
                data.putBoolean(ACTIVE, false);
                PacketDistributor.sendToPlayer(
                        server,
                        new FreefallPayload(false));
                player.hurtMarked = true;
            }
            return;
        }

        boolean fast = player.isShiftKeyDown();
        // Velocity is applied on the server and, as prediction, on the local client. Copies of
        // other players on a client are skipped.
        if (!player.level().isClientSide() || player.isLocalPlayer()) {
            Vec3 velocity = player.getDeltaMovement();
            double vertical;
            // Example for sneaking: y = -0.5 becomes -0.58, and y = -1.6 becomes max(-1.68, -1.65)
            // = -1.65. A fall already faster than the cap, such as -2.0 in normal mode, is pulled
            // back to -0.9.
            if (fast) {
                vertical = Math.max(velocity.y - 0.08D, -FAST_SPEED);
            } else {
                vertical = Math.max(velocity.y - 0.02D, -NORMAL_SPEED);
            }

            player.setDeltaMovement(
                    velocity.x, vertical, velocity.z);
        }

        // Two particles per tick appear at random offsets within 15 blocks on each axis, each with
        // an upward velocity of 1.
        if (player.level().isClientSide() && player.isLocalPlayer()) {
            RandomSource random = player.getRandom();
            for (int i = 0; i < 2; i++) {
                player.level().addParticle(
                        ModParticles.FAST.get(),
                        player.getX() + random.nextDouble() * 30.0D
                                - 15.0D,
                        player.getY() + random.nextDouble() * 30.0D
                                - 15.0D,
                        player.getZ() + random.nextDouble() * 30.0D
                                - 15.0D,
                        0, 1, 0);
            }
        } else if (player instanceof ServerPlayer server) {
            // Re-asserts the active state to the client once every 20 ticks.
            if (player.tickCount % 20 == 0) {
                PacketDistributor.sendToPlayer(
                        server,
                        new FreefallPayload(true));
            }

            long now = player.level().getGameTime();
            // If the key is missing the sound plays at once; after that it plays at most once per
            // 80 ticks. The null player means no listener is excluded. Sneaking makes it louder
            // and higher pitched.
            if (!data.contains(NEXT_SOUND) || now >= data.getLong(NEXT_SOUND)) {
                data.putLong(NEXT_SOUND, now + 80L);
                player.level().playSound(
                        null,
                        player.blockPosition(),
                        fast
                                ? ModSounds.FREEFALL_FAST.get()
                                : ModSounds.FREEFALL.get(),
                        SoundSource.PLAYERS,
                        fast ? 0.3F : 0.2F,
                        fast ? 1.5F : 1.0F);
            }
        }
    }

    /**
     * Removing LAST_TOGGLE as well means the first toggle after reset is never debounced.
     */
    private static void reset(Player player) {
        player.getPersistentData().remove(ACTIVE);
        player.getPersistentData().remove(LAST_TOGGLE);
        player.getPersistentData().remove(NEXT_SOUND);
        if (player instanceof ServerPlayer server) {
            PacketDistributor.sendToPlayer(
                    server,
                    new FreefallPayload(false));
        }
    }

    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        reset(event.getEntity());
    }

    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        reset(event.getEntity());
    }

    public static void dimensionChange(
            PlayerEvent.PlayerChangedDimensionEvent event) {
        reset(event.getEntity());
    }

    private FreefallFlight() {
    }
}
