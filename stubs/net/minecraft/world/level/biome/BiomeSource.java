// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** Answers the biome at quart coordinates (block coordinates shifted right by 2). */
public abstract class BiomeSource {
    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);
}
