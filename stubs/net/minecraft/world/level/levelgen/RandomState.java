// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final Climate.Sampler sampler = new Climate.Sampler();

    public Climate.Sampler sampler() {
        return sampler;
    }
}
