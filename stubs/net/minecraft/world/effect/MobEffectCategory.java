// Stand-in for net.minecraft.world.effect.MobEffectCategory of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
