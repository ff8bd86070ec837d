// Stand-in for Lithostitched's dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal.InjectorBiomeSource (not the real one): a plain version for running the mod without that mod.
package dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal;

import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/** A biome source that wraps a level's own source; the biome injections come from Lithostitched data, none here. */
public class InjectorBiomeSource extends BiomeSource {
    private final BiomeSource wrapped;

    public InjectorBiomeSource(BiomeSource wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return wrapped.possibleBiomes().stream();
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return wrapped.getNoiseBiome(x, y, z, sampler);
    }
}
