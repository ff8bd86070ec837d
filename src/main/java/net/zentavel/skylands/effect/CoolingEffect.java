/*
 * Defines a beneficial mob effect with a fixed colour and no overridden behaviour.
 */
package net.zentavel.skylands.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class CoolingEffect extends MobEffect {
    public CoolingEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x73D9EF);
    }
}
