/*
 * Registers five mob effects under the "skylands" namespace through one deferred register, each
 * created by a constructor reference only when that register runs. The holders let other code
 * reach each effect once registration has happened.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.effect.CoolingEffect;
import net.zentavel.skylands.effect.HiddenEffect;
import net.zentavel.skylands.effect.TooColdEffect;
import net.zentavel.skylands.effect.TooHotEffect;
import net.zentavel.skylands.effect.WarmthEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Mob effects registered by the mod. */
public final class ModEffects {
    private ModEffects() {}

    /**
     * The string passed to each register call becomes the effect's id, such as skylands:warmth, so
     * renaming one changes the id that saved data refers to.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "skylands");

    public static final DeferredHolder<MobEffect, HiddenEffect> HIDDEN =
            EFFECTS.register("hidden", HiddenEffect::new);

    public static final DeferredHolder<MobEffect, WarmthEffect> WARMTH =
            EFFECTS.register("warmth", WarmthEffect::new);
    public static final DeferredHolder<MobEffect, CoolingEffect> COOLING =
            EFFECTS.register("cooling", CoolingEffect::new);

    /**
     * TOO_HOT and TOO_COLD are registered the same way as WARMTH and COOLING.
     */
    public static final DeferredHolder<MobEffect, TooHotEffect> TOO_HOT =
            EFFECTS.register("too_hot", TooHotEffect::new);
    public static final DeferredHolder<MobEffect, TooColdEffect> TOO_COLD =
            EFFECTS.register("too_cold", TooColdEffect::new);
}
