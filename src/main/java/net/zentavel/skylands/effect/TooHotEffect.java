/*
 * A harmful mob effect with a fixed color and no behavior of its own.
 */
package net.zentavel.skylands.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class TooHotEffect extends MobEffect {
    public TooHotEffect() {
        super(MobEffectCategory.HARMFUL, 0xE37727);
    }
}
