// Stand-in for Minecraft's net.minecraft.world.level.biome.FixedBiomeSource (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** The same biome everywhere. */
public class FixedBiomeSource extends BiomeSource {
    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    @Override
    protected java.util.stream.Stream<Holder<Biome>> collectPossibleBiomes() {
        return java.util.stream.Stream.of(biome);
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return biome;
    }
}
