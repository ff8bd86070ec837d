package net.zentavel.skylands.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * Makes an affected mob drop its target and makes nearby mobs targeting the
 * affected entity lose interest. Wardens are not affected.
 */
public final class HiddenEffect extends MobEffect {
    public HiddenEffect() {
        super(MobEffectCategory.BENEFICIAL, -1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs every tick so the affected mob's own target is cleared again as soon as its AI
        // picks one.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof Mob mob && !(mob instanceof Warden)) mob.setTarget(null);

        // Remove aggro from nearby mobs every 5 ticks.
        if (entity.tickCount % 5 == 0 && entity.level() instanceof ServerLevel level && !(entity instanceof Warden)) {
            // Only mobs within 32 blocks whose current target is exactly this entity are cleared.
            // The scan runs on the server only, every 5th tick, to limit its cost.
            for (Mob mob : level.getEntitiesOfClass(Mob.class, entity.getBoundingBox().inflate(32.0),
                    mob -> mob.getTarget() == entity)) {
                if (!(mob instanceof Warden)) mob.setTarget(null);
            }
        }
        // Returning true keeps the effect active.
        return true;
    }
}
