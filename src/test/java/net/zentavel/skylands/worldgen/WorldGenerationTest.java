/*
 * Tests world generation in the running game with the mod's shipped data. It builds fresh
 * overworld levels on the game's server, either with the start's generator or with a fixed single
 * biome. It asks for chunks up to the features stage and then counts or lists the blocks they
 * hold. The checks cover island placement and themes, independence from chunk order, fallen
 * islands, structure starts, density settings read at server start, biome votes, mega arches and
 * sapling growth. Every level shares the one game started in start.
 */
package net.zentavel.skylands.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.AttachedBlock;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.mixin.SkyRegionBiomeWhitelistMixin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The worldgen jobs as the game runs them: chunks generated from the data the mod ships. */
class WorldGenerationTest {
    /**
     * Set once in start and shared by every test for its server, its level and its registries.
     */
    private static Main.Game game;

    @BeforeAll
    static void start() {
        game = Main.start(Path.of("target", "run"));
    }

    /** A fresh overworld (it becomes the server's) with the start's generator: plains with the shipped sky biome injected above. */
    private static ServerLevel world(long seed) {
        return world(game.level().getChunkSource().getGenerator(), seed);
    }

    /** A fresh overworld whose biome source answers one biome everywhere. */
    private static ServerLevel world(ResourceKey<Biome> biome, long seed) {
        return world(new ChunkGenerator(new FixedBiomeSource(game.level().registryAccess().registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(biome))), seed);
    }

    /**
     * Creates a level under the overworld key with the start level's dimension type and
     * registries, using the given generator and seed.
     */
    private static ServerLevel world(ChunkGenerator generator, long seed) {
        return new ServerLevel(game.server(), Level.OVERWORLD, game.level().dimensionType(), game.level().registryAccess(), generator, seed);
    }

    /** Generates the chunks (structures, then the biomes' features) as the game does when they load. */
    private static void generate(ServerLevel level, int fromX, int fromZ, int toX, int toZ) {
        for (int x = fromX; x <= toX; x++) {
            // The bounds are inclusive chunk coordinates, and each chunk is loaded, or created, up
            // to FEATURES.
            for (int z = fromZ; z <= toZ; z++) level.getChunkSource().getChunk(x, z, ChunkStatus.FEATURES, true);
        }
    }

    /** Non-air blocks by id in the box. */
    private static Map<String, Integer> count(Level level, int x0, int y0, int z0, int x1, int y1, int z1) {
        Map<String, Integer> counts = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1)) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir()) counts.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
        }
        return counts;
    }

    private static int total(Map<String, Integer> counts) {
        return counts.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * Lists every block state from y 270 to 511 in the iteration order of BlockPos.betweenClosed,
     * so two lists are equal only if each position holds the same state.
     */
    private static List<BlockState> blocks(Level level, int x0, int z0, int x1, int z1) {
        List<BlockState> out = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(x0, 270, z0, x1, 511, z1)) out.add(level.getBlockState(pos));
        return out;
    }

    /**
     * Looks up a mod block through the SkyLands.id namespace.
     */
    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(SkyLands.id(id));
    }

    @Test
    void theStartGeneratesSkyIslandsAboveSpawnFromTheShippedData() {
        ServerLevel level = game.level();
        // The shipped dimension type raises the build limit to 512, which the counts up to y 511
        // rely on.
        assertEquals(512, level.getMaxBuildHeight(), "the shipped dimension type's top");
        // All six sky biomes are injected, so the region whitelist can steer to each theme.
        var biomes = level.registryAccess().registryOrThrow(Registries.BIOME);
        for (ResourceKey<Biome> sky : List.of(SkyBiomes.GOLDEN, SkyBiomes.GLACIATED, SkyBiomes.LAVIC, SkyBiomes.ARID, SkyBiomes.CHERRY, SkyBiomes.SWAMP)) {
            assertTrue(level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes().contains(biomes.getHolderOrThrow(sky)), sky.toString());
        }
        // Counts the four chunks around the origin, blocks -16 to 15, from y 64 up.
        Map<String, Integer> sky = count(level, -16, 64, -16, 15, 511, 15);
        assertTrue(sky.getOrDefault("skylands:skyrock", 0) > 5000, sky.toString());
        assertTrue(sky.getOrDefault("skylands:golden_grass_block", 0) > 0 && sky.getOrDefault("skylands:celestium_ore", 0) > 0, sky.toString());
        assertTrue(sky.getOrDefault("minecraft:oak_log", 0) > 0 && sky.getOrDefault("skylands:golden_leaves", 0) > 0, sky.toString());
        // The same total from y 270 up shows that no non-air block lies between y 64 and 269.
        assertEquals(total(sky), total(count(level, -16, 270, -16, 15, 511, 15)), "everything lies in the sky band");
        // Spikes hang from the underside.
        int hanging = 0;
        for (BlockPos pos : BlockPos.betweenClosed(-16, 270, -16, 15, 511, 15)) {
            BlockState state = level.getBlockState(pos);
            // Counts a spike only if it is attached to the ceiling and has a non-air block above
            // it, so it hangs from rock.
            if (state.is(block("celestium_spike")) && state.getValue(AttachedBlock.FACE) == AttachFace.CEILING
                    && !level.getBlockState(pos.above()).isAir()) hanging++;
        }
        assertTrue(hanging > 0);

        // A chunk with no island site around it gets nothing.
        generate(level, 5, 22, 5, 22);
        assertTrue(count(level, 80, -64, 352, 95, 511, 367).isEmpty());

        // Another seed gives other islands; the main island of one of its cells holds a lake.
        ServerLevel other = world(12345L);
        generate(other, -1, -1, 0, 0);
        assertNotEquals(blocks(level, -16, -16, 15, 15), blocks(other, -16, -16, 15, 15));
        // Chunk 14, 6 covers blocks x 224 to 239 and z 96 to 111, the box checked for water.
        generate(other, 14, 6, 14, 6);
        assertTrue(count(other, 224, 270, 96, 239, 511, 111).getOrDefault("minecraft:water", 0) > 1000);
    }

    @Test
    void theBiomeOverASiteChoosesItsTheme() {
        // Each single-biome world must build its islands mostly from that theme's core rock.
        Map<ResourceKey<Biome>, String> core = Map.of(SkyBiomes.LAVIC, "skylands:lavic_skymetal",
                SkyBiomes.GLACIATED, "skylands:glaciated_skyrock", SkyBiomes.ARID, "skylands:sky_sandstone");
        core.forEach((biome, rock) -> {
            ServerLevel level = world(biome, 12345L);
            // Chunk 4, 4 is blocks 64 to 79 on both axes, the box counted below.
            generate(level, 4, 4, 4, 4);
            Map<String, Integer> chunk = count(level, 64, 270, 64, 79, 511, 79);
            assertTrue(chunk.getOrDefault(rock, 0) > 5000, rock);
            // The theme's decoration scatters its plants over the tops.
            if (biome == SkyBiomes.GLACIATED) assertTrue(chunk.getOrDefault("skylands:short_glaciated_grass", 0) > 0, chunk.toString());
        });
    }

    @Test
    void aChunkGetsTheSameBlocksInAnyChunkOrder() {
        // Two levels with the same seed and biome; one generates chunk 4 and then chunk 5, the
        // other the reverse.
        ServerLevel forward = world(SkyBiomes.SWAMP, 99L), backward = world(SkyBiomes.SWAMP, 99L);
        generate(forward, 4, 4, 4, 4);
        generate(forward, 5, 4, 5, 4);
        generate(backward, 5, 4, 5, 4);
        generate(backward, 4, 4, 4, 4);
        // Blocks x 64 to 95 cover both chunks, so features that spill across the shared edge are
        // compared too.
        assertEquals(blocks(forward, 64, 64, 95, 79), blocks(backward, 64, 64, 95, 79));
    }

    @Test
    void fallenIslandsLandUnderASkyIslandAndGetDecorated() {
        ServerLevel level = world(12345L);
        // Lays dirt at y 69 and grass at y 70 over blocks 32 to 111 with flag 2, which does not
        // update neighbours, so fallen islands have ground to land on.
        for (BlockPos pos : BlockPos.betweenClosed(32, 69, 32, 111, 69, 111)) {
            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 2);
            level.setBlock(pos.above(), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        }
        generate(level, 3, 3, 5, 5);
        // Counts from y 71 up, above the laid grass, so only generated blocks are counted.
        Map<String, Integer> fallen = count(level, 32, 71, 32, 111, 130, 111);
        assertTrue(fallen.getOrDefault("skylands:skyrock", 0) > 1000 && fallen.containsKey("skylands:golden_grass_block"), fallen.toString());
        assertTrue(fallen.getOrDefault("skylands:golden_short_grass", 0) > 0, fallen.toString());
    }

    @Test
    void islandStructuresStartOnlyWhereTheirSkyAllowsThemAndPlaceTheirTemplates() {
        ServerLevel level = game.level();
        var sets = level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        var source = level.getChunkSource().getGenerator().getBiomeSource();
        // The cast expects the shipped set to use the mod's IslandDensitySpread placement.
        IslandDensitySpread archipelago = (IslandDensitySpread) sets.get(SkyLands.id("golden_archipelago")).placement();
        int open = 0, overRock = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Asks for the candidate chunk of each placement region from -3 to 3 on both axes,
                // 49 regions, with seed 0.
                ChunkPos at = archipelago.getPotentialStructureChunk(0L, x * archipelago.spacing(), z * archipelago.spacing());
                // Loads the chunk only up to STRUCTURE_STARTS and takes whatever starts it
                // recorded.
                var starts = level.getChunkSource().getChunk(at.x, at.z, ChunkStatus.STRUCTURE_STARTS, true).getAllStarts().values();
                // Each turn of the 7-wide template puts its centre 3 blocks off the chunk corner: rock in
                // the archipelago's box (30 around the centre, 46 up from y 360) for every turn rules it out.
                boolean rock = true;
                for (int[] turn : new int[][] {{3, 3}, {-3, 3}, {-3, -3}, {3, -3}}) {
                    int x0 = at.getMinBlockX() + turn[0], z0 = at.getMinBlockZ() + turn[1];
                    // The AND keeps rock true only if all four turns hit rock.
                    rock &= SkyTerrainStructureGuard.wouldIntersect(0L, source, null, x0 - 30, 360, z0 - 30, x0 + 30, 406, z0 + 30);
                }
                if (rock) {
                    overRock++;
                    assertTrue(starts.isEmpty(), "a start over island rock at " + at);
                }
                for (StructureStart start : starts) {
                    BoundingBox box = start.getBoundingBox();
                    // Recomputes the centre from the start's box to check that the placed box is
                    // clear of rock.
                    int centerX = (box.minX() + box.maxX()) / 2, centerZ = (box.minZ() + box.maxZ()) / 2;
                    assertEquals(359, box.minY(), "the template's ground layer at the start height");
                    assertFalse(SkyTerrainStructureGuard.wouldIntersect(0L, source, null, centerX - 30, 360, centerZ - 30, centerX + 30, 406, centerZ + 30));
                    open++;
                }
            }
        }
        // Needs at least one placed start and at least one region ruled out by rock, or one half
        // of the check proves nothing.
        assertTrue(open > 0 && overRock > 0, open + " starts, " + overRock + " over rock");

        // A fallen island starts on the ground under the golden sky and is placed through its processor
        // list: its structure voids become golden plants or nothing.
        ChunkPos fallen = ((IslandDensitySpread) sets.get(SkyLands.id("fallen_golden")).placement()).getPotentialStructureChunk(0L, 0, 0);
        var chunk = level.getChunkSource().getChunk(fallen.x, fallen.z, ChunkStatus.FEATURES, true);
        // next() throws if the chunk has no start, so the test needs a start in that chunk.
        BoundingBox box = chunk.getAllStarts().values().iterator().next().getBoundingBox();
        Map<String, Integer> placed = count(level, box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
        assertFalse(placed.containsKey("minecraft:structure_void"), placed.toString());
        assertTrue(placed.getOrDefault("skylands:golden_short_grass", 0) + placed.getOrDefault("skylands:golden_fern", 0) > 0, placed.toString());
    }

    @Test
    void islandDensityIsTakenAtServerStartAndScalesTemplateIslandsAndStructureSpacing() {
        IslandDensitySpread spread = (IslandDensitySpread) game.level().registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(SkyLands.id("golden_archipelago")).placement();
        Map<Integer, Map<String, Integer>> sky = new HashMap<>(), ground = new HashMap<>();
        try {
            for (int percent : new int[] {0, 300}) {
                // Sets density before Main.start, so the started server reads it.
                GameplayConfig.SKY_SMALL.set(percent);
                GameplayConfig.SKY_LARGE.set(percent == 0 ? 100 : 300);
                Main.Game started = Main.start(Path.of("target", "run"));
                // Resets density right after the start, so only a value read at server start can
                // affect the world built next.
                GameplayConfig.SKY_SMALL.set(100);
                GameplayConfig.SKY_LARGE.set(100);
                ServerLevel level = world(7L);
                generate(level, 0, 3, 1, 3);
                sky.put(percent, count(level, 0, 225, 48, 31, 511, 63));
                ground.put(percent, count(level, 0, -64, 48, 31, 224, 63));
                // Checks the spacing on the placement object taken before the loop, while the 300
                // % server runs.
                if (percent == 300) {
                    assertEquals(23, spread.spacing());
                    assertEquals(9, spread.separation());
                }
                // Stops the extra server before the next run, so each run has its own start.
                started.stop();
            }
        } finally {
            // Restores the defaults even if a run fails, since the settings are global.
            GameplayConfig.SKY_SMALL.set(100);
            GameplayConfig.SKY_LARGE.set(100);
        }
        // Three copies of the small template island at 300 %, none at 0 %; each sits in the sky.
        assertTrue(sky.get(300).get("skylands:golden_grass_block") - sky.get(0).get("skylands:golden_grass_block") >= 25,
                sky.get(0) + " -> " + sky.get(300));
        // Ground below y 225 must be the same in both runs.
        assertEquals(ground.get(0), ground.get(300));
        // After the runs, the same placement reports spacing 40.
        assertEquals(40, spread.spacing());
    }

    @Test
    void groundBiomesVoteForTheThemeOfTheirShippedRegionTag() throws Exception {
        // The whitelist's steering needs the Mixin runtime; its vote reads the shipped tags.
        Method classify = SkyRegionBiomeWhitelistMixin.class.getDeclaredMethod("skylands$classify", Holder.class);
        classify.setAccessible(true);
        var biomes = game.level().registryAccess().registryOrThrow(Registries.BIOME);
        // Snowy plains must vote 0, the index the message calls glaciated.
        assertEquals(0, classify.invoke(null, biomes.getHolderOrThrow(Biomes.SNOWY_PLAINS)), "glaciated");
    }

    @Test
    void aMegaArchIsDrawnInEveryChunkItReaches() {
        // Seed 12345, arid: arches whose feet reach 17 to 25 blocks past their end points.
        ServerLevel level = world(SkyBiomes.ARID, 12345L);
        int beyond = 0;
        // Cells gx 0 to 3 and gz -6 to -4; cells without a site are skipped.
        for (int gx = 0; gx <= 3; gx++) for (int gz = -6; gz <= -4; gz++) {
            if (!SkyIslandShape.hasSite(12345L, gx, gz)) continue;
            for (var arch : SkyTerrainAridMegaArches.fromSite(12345L, gx, gz, SkyIslandShape.sites(12345L, gx, gz, "arid"))) {
                // The arch's end points give its x and z box.
                int minX = Math.min(arch.a().x(), arch.b().x()), maxX = Math.max(arch.a().x(), arch.b().x());
                int minZ = Math.min(arch.a().z(), arch.b().z()), maxZ = Math.max(arch.a().z(), arch.b().z());
                // Tries every chunk within 32 blocks of that box.
                for (int cx = Math.floorDiv(minX - 32, 16); cx <= Math.floorDiv(maxX + 32, 16); cx++) {
                    for (int cz = Math.floorDiv(minZ - 32, 16); cz <= Math.floorDiv(maxZ + 32, 16); cz++) {
                        // A chunk is near if it overlaps the box grown by 16. For example, with
                        // maxX 100, chunk 8 spans x 128 to 143, so 116 >= 128 fails and it is not
                        // near; it is still tried, because floorDiv(132, 16) is 8.
                        boolean near = minX - 16 <= cx * 16 + 15 && maxX + 16 >= cx * 16 && minZ - 16 <= cz * 16 + 15 && maxZ + 16 >= cz * 16;
                        // Draws the one arch into a region centred on that chunk and takes the
                        // returned count of drawn blocks.
                        int drawn = SkyTerrainAridMegaArches.decorate(new WorldGenRegion(level, new ChunkPos(cx, cz)), 12345L, cx * 16, cz * 16, List.of(arch));
                        if (!near) beyond += drawn;
                    }
                }
            }
        }
        // Some blocks must be drawn in chunks more than 16 blocks past the end points.
        assertTrue(beyond > 0);
    }

    @Test
    void skySaplingsGrowIntoTheirTemplateTrees() {
        ServerLevel level = world(Biomes.PLAINS, 1L);
        // Raises the random tick speed to 4096 so that saplings are ticked often enough to grow
        // within the tick limit.
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, game.server());
        Block sapling = block("golden_tree_sapling"), glacial = block("glaciated_tree_sapling");
        // Three sites: a lone golden sapling, a plus of five golden saplings and a 3 by 3 square
        // of glaciated saplings.
        BlockPos lone = new BlockPos(0, 64, 0), plus = new BlockPos(20, 64, 20), square = new BlockPos(60, 64, 60);
        for (BlockPos pos : List.of(lone, plus, plus.east(), plus.west(), plus.north(), plus.south())) {
            // Each sapling sits on its theme's grass block.
            level.setBlock(pos.below(), block("golden_grass_block").defaultBlockState(), 3);
            level.setBlock(pos, sapling.defaultBlockState(), 3);
        }
        for (BlockPos pos : BlockPos.betweenClosed(square.offset(-1, 0, -1), square.offset(1, 0, 1))) {
            level.setBlock(pos.below(), block("glaciated_grass_block").defaultBlockState(), 3);
            level.setBlock(pos, glacial.defaultBlockState(), 3);
        }
        // Ticks up to 400 times and stops once none of the three centres is still a sapling.
        for (int tick = 0; tick < 400 && (level.getBlockState(lone).is(sapling) || level.getBlockState(plus).is(sapling)
                || level.getBlockState(square).is(glacial)); tick++) game.tick();
        // The small box surrounds the lone sapling and the big box surrounds the plus.
        Map<String, Integer> small = count(level, -8, 60, -8, 8, 80, 8), big = count(level, 12, 60, 12, 28, 80, 28);
        assertTrue(small.containsKey("minecraft:oak_log") && !small.containsKey("skylands:golden_tree_sapling"), small.toString());
        assertFalse(big.containsKey("skylands:golden_tree_sapling"), big.toString());
        // The plus grows one big tree: a single trunk at its centre, taller than the lone tree's.
        int trunk = count(level, 20, 60, 20, 20, 80, 20).getOrDefault("minecraft:oak_log", 0);
        // Every oak log in the big box lies in the centre column x 20, z 20, so the plus made one
        // trunk.
        assertEquals(big.get("minecraft:oak_log"), trunk, big.toString());
        assertTrue(trunk > small.get("minecraft:oak_log"), big.toString());
        // The box from 40 to 80 surrounds the glaciated square at 60, 60.
        Map<String, Integer> giant = count(level, 40, 60, 40, 80, 90, 80);
        assertTrue(giant.containsKey("skylands:glaciated_log") && !giant.containsKey("skylands:glaciated_tree_sapling"), giant.toString());
    }
}
