/*
 * Event handler that clears the pending target whenever the entity choosing a target, or the
 * target it is about to choose, has the Hidden effect. Wardens are skipped.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/** Cancels target changes made by or aimed at Hidden entities. */
public final class CombatEvents {
    public static void target(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Warden) return; // Warden ignores Hidden.
        LivingEntity newTarget = event.getNewAboutToBeSetTarget();
        // Because && binds tighter than ||, a null newTarget (a mob dropping its target) only
        // fails the second test.
        if (event.getEntity().hasEffect(ModEffects.HIDDEN)
                || newTarget != null && newTarget.hasEffect(ModEffects.HIDDEN)) {
            event.setNewAboutToBeSetTarget(null);
        }
    }

    private CombatEvents() {
    }
}
