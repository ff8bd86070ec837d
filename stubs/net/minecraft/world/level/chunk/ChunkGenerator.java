// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Carries the biome source and runs two steps of chunk generation: the structure step and the
 * biome decoration step. It makes no terrain of its own.
 */
public class ChunkGenerator {
    protected final BiomeSource biomeSource;
    /** Per decoration step, the placed features of the source's biomes in one order that keeps each biome's order. */
    private List<List<PlacedFeature>> featuresPerStep;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public ChunkGeneratorStructureState createState(HolderLookup<StructureSet> structureSets, RandomState randomState, long seed) {
        return ChunkGeneratorStructureState.createForNormal(randomState, seed, biomeSource, structureSets);
    }

    /** No terrain: the first free height of every column is the bottom of the level. */
    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return level.getMinBuildHeight();
    }

    /**
     * The structure step: each structure set whose placement picks this chunk tries its structures
     * (one drawn by weight, then the others) until one starts here.
     */
    public void createStructures(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState, StructureManager structureManager,
                                 ChunkAccess chunk, StructureTemplateManager structureTemplateManager) {
        ChunkPos chunkPos = chunk.getPos();
        for (Holder<StructureSet> set : structureState.possibleStructureSets()) {
            if (!set.value().placement().isStructureChunk(structureState, chunkPos.x, chunkPos.z)) continue;
            List<StructureSet.StructureSelectionEntry> left = new ArrayList<>(set.value().structures());
            WorldgenRandom random = new WorldgenRandom(RandomSource.create(0L));
            random.setLargeFeatureSeed(structureState.getLevelSeed(), chunkPos.x, chunkPos.z);
            while (!left.isEmpty()) {
                int roll = random.nextInt(left.stream().mapToInt(StructureSet.StructureSelectionEntry::weight).sum());
                StructureSet.StructureSelectionEntry chosen = left.get(0);
                for (StructureSet.StructureSelectionEntry entry : left) {
                    chosen = entry;
                    if ((roll -= entry.weight()) < 0) break;
                }
                Structure structure = chosen.structure().value();
                StructureStart start = structure.generate(registryAccess, this, biomeSource, structureState.randomState(), structureTemplateManager,
                        structureState.getLevelSeed(), chunkPos, 0, chunk, structure.biomes()::contains);
                if (start.isValid()) {
                    chunk.setStartForStructure(structure, start);
                    break;
                }
                left.remove(chosen);
            }
        }
    }

    /**
     * The biome decoration step, as the game runs it for one chunk: step by step, first the starts of
     * that step's structures that reach the chunk, then the placed features of the biomes found in
     * and around the chunk, each from the chunk's corner at the bottom of the level, its random
     * seeded from the level seed, the chunk, the feature's index in the step and the step.
     */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        ChunkPos chunkPos = chunk.getPos();
        BlockPos origin = new BlockPos(chunkPos.getMinBlockX(), level.getMinBuildHeight(), chunkPos.getMinBlockZ());
        List<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE).stream().toList();
        List<List<PlacedFeature>> steps = featuresPerStep();
        WorldgenRandom random = new WorldgenRandom(RandomSource.create());
        long decorationSeed = random.setDecorationSeed(level.getSeed(), origin.getX(), origin.getZ());
        Set<Holder<Biome>> biomes = biomesAround(level, chunkPos);
        for (int step = 0; step < Math.max(GenerationStep.Decoration.values().length, steps.size()); step++) {
            int index = 0;
            for (Structure structure : structures) {
                if (structure.step().ordinal() != step) continue;
                random.setFeatureSeed(decorationSeed, index++, step);
                for (StructureStart start : structureManager.startsForStructure(chunkPos, found -> found == structure)) {
                    start.placeInChunk(level, structureManager, this, random, getWritableArea(chunk), chunkPos);
                }
            }
            if (step >= steps.size()) continue;
            List<PlacedFeature> stepFeatures = steps.get(step);
            Set<Integer> indices = new TreeSet<>();
            for (Holder<Biome> biome : biomes) {
                List<HolderSet<PlacedFeature>> features = biome.value().getGenerationSettings().features();
                if (step < features.size()) features.get(step).forEach(feature -> indices.add(stepFeatures.indexOf(feature.value())));
            }
            for (int featureIndex : indices) {
                random.setFeatureSeed(decorationSeed, featureIndex, step);
                stepFeatures.get(featureIndex).placeWithBiomeCheck(level, this, random, origin);
            }
        }
    }

    /** The biomes the source answers in the chunk and the eight around it (every quart, all heights). */
    private Set<Holder<Biome>> biomesAround(WorldGenLevel level, ChunkPos chunkPos) {
        Climate.Sampler sampler = level.getLevel().getChunkSource().randomState().sampler();
        Set<Holder<Biome>> biomes = new LinkedHashSet<>();
        for (int x = (chunkPos.x - 1) * 4; x < (chunkPos.x + 2) * 4; x++) {
            for (int z = (chunkPos.z - 1) * 4; z < (chunkPos.z + 2) * 4; z++) {
                for (int y = level.getMinBuildHeight() >> 2; y < level.getMaxBuildHeight() >> 2; y++) {
                    biomes.add(biomeSource.getNoiseBiome(x, y, z, sampler));
                }
            }
        }
        biomes.retainAll(biomeSource.possibleBiomes());
        return biomes;
    }

    /**
     * Orders each step's placed features across all possible biomes so that every biome's own order
     * holds: a feature comes once all features listed before it (in any biome) have come, ties in the
     * order first seen. A biome pair that asks for opposite orders is an error, as in the game.
     */
    private List<List<PlacedFeature>> featuresPerStep() {
        if (featuresPerStep != null) return featuresPerStep;
        List<List<PlacedFeature>> steps = new ArrayList<>();
        for (int step = 0; ; step++) {
            int current = step;
            Map<PlacedFeature, Set<PlacedFeature>> before = new LinkedHashMap<>();
            boolean any = false;
            for (Holder<Biome> biome : biomeSource.possibleBiomes()) {
                List<HolderSet<PlacedFeature>> features = biome.value().getGenerationSettings().features();
                if (step >= features.size()) continue;
                any = true;
                PlacedFeature previous = null;
                for (Holder<PlacedFeature> holder : features.get(step)) {
                    Set<PlacedFeature> required = before.computeIfAbsent(holder.value(), feature -> new LinkedHashSet<>());
                    if (previous != null) required.add(previous);
                    previous = holder.value();
                }
            }
            if (!any) break;
            List<PlacedFeature> sorted = new ArrayList<>();
            while (sorted.size() < before.size()) {
                PlacedFeature next = before.entrySet().stream().filter(entry -> !sorted.contains(entry.getKey())
                        && sorted.containsAll(entry.getValue())).map(Map.Entry::getKey).findFirst()
                        .orElseThrow(() -> new IllegalStateException("Feature order cycle found in decoration step " + current));
                sorted.add(next);
            }
            steps.add(sorted);
        }
        featuresPerStep = steps;
        return steps;
    }

    private static BoundingBox getWritableArea(ChunkAccess chunk) {
        ChunkPos chunkPos = chunk.getPos();
        return new BoundingBox(chunkPos.getMinBlockX(), chunk.getMinBuildHeight() + 1, chunkPos.getMinBlockZ(),
                chunkPos.getMinBlockX() + 15, chunk.getMaxBuildHeight() - 1, chunkPos.getMinBlockZ() + 15);
    }
}
