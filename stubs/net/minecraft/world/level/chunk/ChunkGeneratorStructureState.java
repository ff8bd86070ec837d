// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** What the structure step of a level works from: its seed, random state and the structure sets its biomes allow. */
public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final long levelSeed;
    private final List<Holder<StructureSet>> possibleStructureSets;

    private ChunkGeneratorStructureState(RandomState randomState, long levelSeed, List<Holder<StructureSet>> possibleStructureSets) {
        this.randomState = randomState;
        this.levelSeed = levelSeed;
        this.possibleStructureSets = possibleStructureSets;
    }

    /** The structure sets with a structure whose biomes the biome source can answer. */
    public static ChunkGeneratorStructureState createForNormal(RandomState randomState, long seed, BiomeSource biomeSource,
                                                               HolderLookup<StructureSet> structureSets) {
        List<Holder<StructureSet>> possible = structureSets.listElements().<Holder<StructureSet>>map(set -> set)
                .filter(set -> set.value().structures().stream().flatMap(entry -> entry.structure().value().biomes().stream())
                        .anyMatch(biomeSource.possibleBiomes()::contains))
                .toList();
        return new ChunkGeneratorStructureState(randomState, seed, possible);
    }

    public List<Holder<StructureSet>> possibleStructureSets() {
        return possibleStructureSets;
    }

    public RandomState randomState() {
        return randomState;
    }

    public long getLevelSeed() {
        return levelSeed;
    }
}
