/*
 * A harmful mob effect with a fixed color and no behavior of its own.
 */
package net.zentavel.skylands.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class TooColdEffect extends MobEffect {
    public TooColdEffect() {
        super(MobEffectCategory.HARMFUL, 0x9AEEFF);
    }
}
