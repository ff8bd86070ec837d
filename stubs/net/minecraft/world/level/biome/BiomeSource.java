// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.Holder;

/** Answers the biome at quart coordinates (block coordinates shifted right by 2). */
public abstract class BiomeSource {
    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler);

    private Set<Holder<Biome>> possibleBiomes;

    /** Every biome this source can answer, listed once. */
    public Set<Holder<Biome>> possibleBiomes() {
        if (possibleBiomes == null) possibleBiomes = collectPossibleBiomes().collect(Collectors.toCollection(LinkedHashSet::new));
        return possibleBiomes;
    }

    /** The biomes a source lists; one that lists none has none. */
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return Stream.empty();
    }
}
