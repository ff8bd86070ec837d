/*
 * Static handler for the living jump event: an entity jumping from a powered sky launcher has its
 * vertical speed multiplied.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModBlocks;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

/**
 * Jump boost for entities standing on a powered {@link SkyLauncherBlock}.
 */
public final class SkyLauncherJump {
    private SkyLauncherJump() {
    }

    public static void onJump(LivingEvent.LivingJumpEvent event) {
        var entity = event.getEntity();
        // getOnPos is the block under the entity's feet.
        var state = entity.level().getBlockState(entity.getOnPos());
        if (!state.is(ModBlocks.SKY_LAUNCHER.get()) || !state.getValue(SkyLauncherBlock.POWERED))
            return;
        var motion = entity.getDeltaMovement();
        // Only vertical speed is scaled, by about 7.67; a launch of 0.42 becomes about 3.22.
        entity.setDeltaMovement(motion.x, motion.y * 7.666666666666667D, motion.z);
    }
}
