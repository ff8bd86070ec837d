/*
 * Drives custom flight animations on players through a player-animation library layer that is
 * registered once per player. Each tick it works out a mode from 0 to 3 for every player in the
 * client level. For the local player the mode comes from glider and freefall flags in persistent
 * data. For other players it comes from a synced mode integer. States that forbid the animation,
 * or standing on ground, force mode 0. Each player's layer starts the matching animation only when
 * the mode changes, and each missing animation is logged only once.
 */
package net.zentavel.skylands.client;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashSet;
import java.util.Set;

import net.zentavel.skylands.SkyLands;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class FlightAnimations {
    private static final ResourceLocation LAYER = SkyLands.id("player_animation");
    /**
     * Indexed directly by mode, so index 0 is the transition animation, 3 is the glide, and the
     * order must match the mode numbers.
     */
    private static final String[] NAMES = {"freefalltransition", "freefall", "freefallfast", "animation.player.glide"};
    private static final Set<String> WARNED = new HashSet<>();

    public static void register() {
        // The factory runs per player, so each player gets its own layer instance and its own
        // stored mode.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LAYER, 1000, player -> new FlightLayer());
    }

    public static void tick(Minecraft minecraft) {
        if (minecraft.level == null) return;
        for (var player : minecraft.level.players()) {
            var data = player.getPersistentData();
            int mode;
            if (player.isLocalPlayer()) {
                // Glider wins over freefall. During freefall, sneaking selects mode 2 (the fast
                // variant), otherwise mode 1, and neither flag gives 0.
                mode = data.getBoolean("skylands_glider_active") ? 3 : data.getBoolean("skylands_freefall_active") ? player.isShiftKeyDown() ? 2 : 1 : 0;
            } else {
                mode = data.getInt("skylands_flight_animation_mode");
            }

            boolean blocked = !player.isAlive() || player.isSpectator() || player.getAbilities().flying || player.isPassenger() || player.isInWaterOrBubble() || player.isInLava() || player.isFallFlying();
            // Being on the ground zeroes the mode but does not count as blocked, so the layer
            // still moves to the mode-0 animation instead of clearing.
            if (blocked || player.onGround()) mode = 0;

            // The clamp keeps a synced value from another player inside the NAMES bounds.
            if (PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER) instanceof FlightLayer layer) layer.update(Math.clamp(mode, 0, 3), blocked);
        }
    }

    private static final class FlightLayer extends ModifierLayer<IAnimation> {
        private int mode;

        void update(int next, boolean blocked) {
            if (blocked) {
                mode = 0;
                setAnimation(null);
                return;
            }
            // Returns early when the mode has not changed, so an animation that is already playing
            // is not restarted each tick.
            if (next == mode) return;

            IPlayable animation = PlayerAnimationRegistry.getAnimation(SkyLands.id(NAMES[next]));
            if (animation == null) {
                setAnimation(null);
                // The WARNED set keeps the log to one warning per missing name. The mode is left
                // unchanged, so the lookup is retried on later ticks.
                if (WARNED.add(NAMES[next])) SkyLands.LOGGER.warn("[Sky Lands] Missing player animation: {}", NAMES[next]);
                return;
            }
            setAnimation(animation.playAnimation());
            mode = next;
        }
    }

    private FlightAnimations() {
    }
}
