package net.zentavel.skylands.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/** Keeps the freeze meter at zero while active. */
public final class WarmthEffect extends MobEffect {
    public WarmthEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFF9900);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Applies every tick so the freeze meter never builds up between applications.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Clearing the meter cancels visual and damage freezing.
        entity.setTicksFrozen(0);
        // Returning true keeps the effect active.
        return true;
    }
}
