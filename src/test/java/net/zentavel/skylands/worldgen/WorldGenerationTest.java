package net.zentavel.skylands.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Codec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.AttachedBlock;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModWorldgen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The worldgen jobs called as the chunk generator calls them, on the data the mod ships. */
@SuppressWarnings("unchecked")
class WorldGenerationTest {
    private static Main.Game game;

    @BeforeAll
    static void start() {
        game = Main.start(Path.of("target", "run"));
    }

    /** A fresh overworld (it becomes the server's) whose biome source answers one biome everywhere. */
    private static ServerLevel world(ResourceKey<Biome> biome, long seed) {
        var biomes = game.level().registryAccess().registryOrThrow(Registries.BIOME);
        return new ServerLevel(game.server(), Level.OVERWORLD, DimensionType.OVERWORLD, game.level().registryAccess(),
                new ChunkGenerator(new FixedBiomeSource(biomes.getHolderOrThrow(biome))), seed);
    }

    /** What the chunk generator does for one chunk: the configured feature placed in a region around it. */
    private static <C extends FeatureConfiguration> boolean place(Feature<C> feature, C config, ServerLevel level,
                                                                 int chunkX, int chunkZ, BlockPos origin) {
        return new ConfiguredFeature<>(feature, config).place(new WorldGenRegion(level, new ChunkPos(chunkX, chunkZ)),
                level.getChunkSource().getGenerator(), RandomSource.create(chunkX * 341873128712L + chunkZ), origin);
    }

    private static SkyTerrainThemeConfiguration terrainConfig() {
        return SkyTerrainThemeConfiguration.CODEC.read(data("worldgen/configured_feature/sky_terrain.json").get("config")).getOrThrow();
    }

    private static void terrain(ServerLevel level, int from, int to) {
        for (int x = from; x <= to; x++) for (int z = from; z <= to; z++) {
            place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), level, x, z, new BlockPos(x * 16, 0, z * 16));
        }
    }

    private static Map<String, Object> data(String path) {
        try (Reader reader = new InputStreamReader(WorldGenerationTest.class.getClassLoader()
                .getResourceAsStream("data/skylands/" + path), StandardCharsets.UTF_8)) {
            return GsonHelper.parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(SkyLands.id(id));
    }

    @Test
    void skyTerrainBuildsAThemedIslandOverASiteAndNothingElsewhere() {
        ServerLevel level = world(SkyBiomes.GOLDEN, 12345L);
        terrain(level, 3, 5);
        Map<String, Integer> chunk = count(level, 64, -64, 64, 79, 511, 79);
        assertTrue(chunk.getOrDefault("skylands:skyrock", 0) > 10000, chunk.toString());
        assertTrue(chunk.getOrDefault("skylands:golden_grass_block", 0) > 100, chunk.toString());
        assertTrue(chunk.getOrDefault("skylands:celestium_ore", 0) > 0, chunk.toString());
        assertEquals(chunk.values().stream().mapToInt(Integer::intValue).sum(), count(level, 64, 270, 64, 79, 511, 79).values()
                .stream().mapToInt(Integer::intValue).sum(), "everything lies in the sky band");
        assertFalse(level.getBlockState(new BlockPos(67, 442, 76)).isAir(), "the site's main island reaches y 442 at its centre");
        // Spikes hang from the underside, and template trees stand on the surface.
        int hanging = 0;
        for (BlockPos pos : BlockPos.betweenClosed(48, 270, 48, 95, 511, 95)) {
            BlockState state = level.getBlockState(pos);
            if (state.is(block("celestium_spike")) && state.getValue(AttachedBlock.FACE) == AttachFace.CEILING
                    && !level.getBlockState(pos.above()).isAir()) hanging++;
        }
        assertTrue(hanging > 0);
        Map<String, Integer> area = count(level, 48, 270, 48, 95, 511, 95);
        assertTrue(area.getOrDefault("minecraft:oak_log", 0) > 0 && area.getOrDefault("skylands:golden_leaves", 0) > 0, area.toString());

        // The main island of the next cell holds a lake.
        place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), level, 14, 6, new BlockPos(224, 0, 96));
        assertTrue(count(level, 224, 270, 96, 239, 511, 111).getOrDefault("minecraft:water", 0) > 1000);
        assertFalse(place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), level, 37, 37, new BlockPos(592, 0, 592)));
        assertTrue(count(level, 592, -64, 592, 607, 511, 607).isEmpty());
    }

    @Test
    void theBiomeOverASiteChoosesItsTheme() {
        Map<ResourceKey<Biome>, String> core = Map.of(SkyBiomes.LAVIC, "skylands:lavic_skymetal",
                SkyBiomes.GLACIATED, "skylands:glaciated_skyrock", SkyBiomes.ARID, "skylands:sky_sandstone");
        core.forEach((biome, rock) -> {
            ServerLevel level = world(biome, 12345L);
            assertTrue(place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), level, 4, 4, new BlockPos(64, 0, 64)));
            assertTrue(count(level, 64, 270, 64, 79, 511, 79).getOrDefault(rock, 0) > 5000, rock);
        });
        // The glaciated decoration's data scatters its theme's plants over that chunk's tops.
        ServerLevel glaciated = world(SkyBiomes.GLACIATED, 12345L);
        place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), glaciated, 4, 4, new BlockPos(64, 0, 64));
        int before = count(glaciated, 64, 270, 64, 79, 511, 79).getOrDefault("skylands:short_glaciated_grass", 0);
        SkyTerrainThemeConfiguration decoration = SkyTerrainThemeConfiguration.CODEC.read(
                data("worldgen/configured_feature/sky_terrain_decoration_glaciated.json").get("config")).getOrThrow();
        assertTrue(place(ModWorldgen.SKY_TERRAIN_DECORATION.get(), decoration, glaciated, 4, 4, new BlockPos(64, 0, 64)));
        assertTrue(count(glaciated, 64, 270, 64, 79, 511, 79).getOrDefault("skylands:short_glaciated_grass", 0) > before);
        ServerLevel plains = world(Biomes.PLAINS, 12345L);
        assertFalse(place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), plains, 4, 4, new BlockPos(64, 0, 64)));
        assertTrue(count(plains, 64, 270, 64, 79, 511, 79).isEmpty());
    }

    @Test
    void aChunkGetsTheSameBlocksFromTheSameSeedInAnyChunkOrder() {
        ServerLevel forward = world(SkyBiomes.SWAMP, 99L), backward = world(SkyBiomes.SWAMP, 99L), other = world(SkyBiomes.SWAMP, 98L);
        int[][] order = {{4, 4}, {5, 4}, {4, 5}, {5, 5}};
        for (int i = 0; i < order.length; i++) {
            int[] a = order[i], b = order[order.length - 1 - i];
            place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), forward, a[0], a[1], new BlockPos(a[0] * 16, 0, a[1] * 16));
            place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), backward, b[0], b[1], new BlockPos(b[0] * 16, 0, b[1] * 16));
            place(ModWorldgen.SKY_TERRAIN.get(), terrainConfig(), other, a[0], a[1], new BlockPos(a[0] * 16, 0, a[1] * 16));
        }
        List<BlockState> first = new ArrayList<>(), second = new ArrayList<>(), reseeded = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(64, 270, 64, 95, 511, 95)) {
            first.add(forward.getBlockState(pos));
            second.add(backward.getBlockState(pos));
            reseeded.add(other.getBlockState(pos));
        }
        assertEquals(first, second);
        assertNotEquals(first, reseeded);
    }

    @Test
    void fallenIslandsLandUnderASkyIslandAndGetDecorated() {
        ServerLevel level = world(SkyBiomes.GOLDEN, 12345L);
        for (BlockPos pos : BlockPos.betweenClosed(32, 69, 32, 111, 69, 111)) {
            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 2);
            level.setBlock(pos.above(), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        }
        NoneFeatureConfiguration none = NoneFeatureConfiguration.CODEC.read(data("worldgen/configured_feature/small_fallen_island.json").get("config")).getOrThrow();
        for (int x = 3; x <= 5; x++) for (int z = 3; z <= 5; z++) {
            place(ModWorldgen.SMALL_FALLEN.get(), none, level, x, z, new BlockPos(x * 16 + 8, 0, z * 16 + 8));
        }
        Map<String, Integer> fallen = count(level, 32, 71, 32, 111, 130, 111);
        assertTrue(fallen.getOrDefault("skylands:skyrock", 0) > 1000 && fallen.containsKey("skylands:golden_grass_block"), fallen.toString());
        for (int x = 3; x <= 5; x++) for (int z = 3; z <= 5; z++) {
            place(ModWorldgen.FALLEN_DECOR.get(), none, level, x, z, new BlockPos(x * 16, 0, z * 16));
        }
        Map<String, Integer> decorated = count(level, 32, 71, 32, 111, 130, 111);
        assertTrue(decorated.getOrDefault("skylands:golden_short_grass", 0) > fallen.getOrDefault("skylands:golden_short_grass", 0), decorated.toString());

        // A fallen template placed through its processor list: structure voids become golden plants or nothing.
        Map<String, Object> entry = ((List<Map<String, Object>>) data("worldgen/processor_list/fallen_golden.json").get("processors")).get(0);
        StructureTemplate template = game.server().getStructureManager().get(SkyLands.id("fallen_isle_golden_0")).orElseThrow();
        template.placeInWorld(level, new BlockPos(200, 80, 200), new BlockPos(200, 80, 200),
                new StructurePlaceSettings().addProcessor(ModWorldgen.FALLEN_DETAILS.get().codec().readMap(entry).getOrThrow()),
                RandomSource.create(1), 2);
        Map<String, Integer> placed = count(level, 200, 80, 200, 206, 84, 206);
        assertFalse(placed.containsKey("minecraft:structure_void"));
        assertTrue(placed.getOrDefault("skylands:golden_short_grass", 0) + placed.getOrDefault("skylands:golden_fern", 0) > 0, placed.toString());
    }

    @Test
    void templateIslandsSitOnTheSkyAndUnknownTemplatesPlaceNothing() {
        ServerLevel level = world(SkyBiomes.GOLDEN, 12345L);
        Codec<TemplateFeatureConfiguration> codec = TemplateFeatureConfiguration.CODEC;
        TemplateFeatureConfiguration isle = codec.read(data("worldgen/configured_feature/isle_small_0.json").get("config")).getOrThrow();
        int placed = 0;
        for (int x = 40; x < 48; x++) {
            if (place(ModWorldgen.STRUCTURE_FEATURE.get(), isle, level, x, -20, new BlockPos(x * 16 + 8, 300, -312))) placed++;
        }
        assertTrue(placed > 0);
        Map<String, Integer> sky = count(level, 624, 225, -336, 783, 511, -289);
        assertTrue(sky.getOrDefault("skylands:golden_grass_block", 0) >= 25 * placed, sky.toString());
        assertTrue(count(level, 624, -64, -336, 783, 224, -289).isEmpty());

        Map<String, Object> missing = new HashMap<>(data("worldgen/configured_feature/isle_small_0.json"));
        ((Map<String, Object>) missing.get("config")).put("structure", "skylands:isle_missing");
        assertFalse(place(ModWorldgen.STRUCTURE_FEATURE.get(), codec.read(missing.get("config")).getOrThrow(), level, 50, -20,
                new BlockPos(808, 300, -312)));

        // sky_surface answers the air above the island's top; density_repeat one copy per 100 %.
        terrain(level, 4, 4);
        var context = new PlacementContext(new WorldGenRegion(level, new ChunkPos(4, 4)), level.getChunkSource().getGenerator());
        SkySurfacePlacement surface = SkySurfacePlacement.CODEC.codec().read(Map.of()).getOrThrow();
        int found = 0;
        for (BlockPos column : BlockPos.betweenClosed(64, 0, 64, 79, 0, 79)) {
            for (BlockPos at : surface.getPositions(context, RandomSource.create(1), column).toList()) {
                assertTrue(level.getBlockState(at.below()).is(block("golden_grass_block")) && level.getBlockState(at).isAir());
                found++;
            }
        }
        assertTrue(found > 20, "surface columns: " + found);
        assertEquals(List.of(), surface.getPositions(context, RandomSource.create(1), new BlockPos(600, 0, 600)).toList());
    }

    /** The structure the data names, registered with its structure set as the game loads them. */
    private static ConfigurableIslandStructure structure(String name) {
        var access = game.level().registryAccess();
        Registry<Structure> structures = access.registryOrThrow(Registries.STRUCTURE);
        if (!structures.containsKey(SkyLands.id(name))) {
            Registry.register(structures, SkyLands.id(name), ConfigurableIslandStructure.CODEC.readMap(data("worldgen/structure/" + name + ".json")).getOrThrow());
            Registry.register(access.registryOrThrow(Registries.STRUCTURE_SET), SkyLands.id(name), new StructureSet(List.of(),
                    IslandDensitySpread.CODEC.readMap((Map<String, Object>) data("worldgen/structure_set/" + name + ".json").get("placement")).getOrThrow()));
        }
        return (ConfigurableIslandStructure) structures.get(SkyLands.id(name));
    }

    private static boolean starts(ConfigurableIslandStructure structure, ServerLevel level, int chunkX, int chunkZ) {
        var generator = level.getChunkSource().getGenerator();
        return structure.findGenerationPoint(new Structure.GenerationContext(level.registryAccess(), generator, generator.getBiomeSource(),
                new RandomState(), level.getSeed(), new ChunkPos(chunkX, chunkZ))).isPresent();
    }

    @Test
    void islandStructuresStartOnlyWhereTheirSkyAllowsThem() {
        ConfigurableIslandStructure archipelago = structure("golden_archipelago"), fallen = structure("fallen_golden");
        ServerLevel golden = world(SkyBiomes.GOLDEN, 12345L), plains = world(Biomes.PLAINS, 12345L), lavic = world(SkyBiomes.LAVIC, 12345L);
        int open = 0, island = 0, ground = 0, fallenGolden = 0, fallenLavic = 0;
        for (int x = -10; x < 10; x++) {
            // The archipelago's box at y 360: 30 around the chunk corner, 46 up.
            boolean rock = SkyTerrainStructureGuard.wouldIntersect(12345L, golden.getChunkSource().getGenerator().getBiomeSource(), null,
                    x * 112 - 30, 360, 18, x * 112 + 30, 406, 78);
            if (rock) island += starts(archipelago, golden, x * 7, 3) ? 1 : 1000;
            else open += starts(archipelago, golden, x * 7, 3) ? 1 : 0;
            ground += starts(archipelago, plains, x * 7, 3) ? 1 : 0;
            fallenGolden += starts(fallen, golden, x * 7, 3) ? 1 : 0;
            fallenLavic += starts(fallen, lavic, x * 7, 3) ? 1 : 0;
        }
        assertTrue(open > 0);
        assertTrue(island > 0 && island % 1000 == 0, "starts over island rock are dropped: " + island);
        assertEquals(0, ground);
        assertTrue(fallenGolden > 0);
        assertEquals(0, fallenLavic);
    }

    @Test
    void islandDensityIsTakenAtServerStartAndKeepsOrDropsIslands() {
        IslandDensitySpread spread = IslandDensitySpread.CODEC.readMap(
                (Map<String, Object>) data("worldgen/structure_set/golden_archipelago.json").get("placement")).getOrThrow();
        Map<String, Object> repeat = new HashMap<>(((List<Map<String, Object>>) data("worldgen/placed_feature/isle_small_0.json").get("placement")).get(0));
        TemplateFeatureConfiguration isle = TemplateFeatureConfiguration.CODEC.read(data("worldgen/configured_feature/isle_small_0.json").get("config")).getOrThrow();
        try {
            GameplayConfig.SKY_LARGE.set(300);
            GameplayConfig.SKY_SMALL.set(0);
            Main.Game started = Main.start(Path.of("target", "run"));
            GameplayConfig.SKY_LARGE.set(100);
            GameplayConfig.SKY_SMALL.set(100);
            assertEquals(23, spread.spacing());
            assertEquals(9, spread.separation());
            var context = new PlacementContext(started.level(), started.level().getChunkSource().getGenerator());
            assertEquals(1, IslandDensityPlacement.CODEC.readMap(repeat).getOrThrow().getPositions(context, RandomSource.create(1), BlockPos.ZERO).count());
            repeat.put("density_class", "large");
            assertEquals(3, IslandDensityPlacement.CODEC.readMap(repeat).getOrThrow().getPositions(context, RandomSource.create(1), BlockPos.ZERO).count());
            ServerLevel sky = world(SkyBiomes.GOLDEN, 7L), ground = world(Biomes.PLAINS, 7L);
            int inSky = 0, outside = 0;
            for (int x = 40; x < 46; x++) {
                if (place(ModWorldgen.STRUCTURE_FEATURE.get(), isle, sky, x, 0, new BlockPos(x * 16 + 8, 300, 8))) inSky++;
                if (place(ModWorldgen.STRUCTURE_FEATURE.get(), isle, ground, x, 0, new BlockPos(x * 16 + 8, 300, 8))) outside++;
            }
            assertEquals(0, inSky);
            assertEquals(6, outside);
            started.stop();
            assertEquals(40, spread.spacing());
        } finally {
            GameplayConfig.SKY_LARGE.set(100);
            GameplayConfig.SKY_SMALL.set(100);
        }
    }

    @Test
    void aMegaArchIsDrawnInEveryChunkItReaches() {
        // Seed 12345, arid: arches whose feet reach 17 to 25 blocks past their end points.
        ServerLevel level = world(SkyBiomes.ARID, 12345L);
        int beyond = 0;
        for (int gx = 0; gx <= 3; gx++) for (int gz = -6; gz <= -4; gz++) {
            if (!SkyIslandShape.hasSite(12345L, gx, gz)) continue;
            for (var arch : SkyTerrainAridMegaArches.fromSite(12345L, gx, gz, SkyIslandShape.sites(12345L, gx, gz, "arid"))) {
                int minX = Math.min(arch.a().x(), arch.b().x()), maxX = Math.max(arch.a().x(), arch.b().x());
                int minZ = Math.min(arch.a().z(), arch.b().z()), maxZ = Math.max(arch.a().z(), arch.b().z());
                for (int cx = Math.floorDiv(minX - 32, 16); cx <= Math.floorDiv(maxX + 32, 16); cx++) {
                    for (int cz = Math.floorDiv(minZ - 32, 16); cz <= Math.floorDiv(maxZ + 32, 16); cz++) {
                        boolean near = minX - 16 <= cx * 16 + 15 && maxX + 16 >= cx * 16 && minZ - 16 <= cz * 16 + 15 && maxZ + 16 >= cz * 16;
                        int drawn = SkyTerrainAridMegaArches.decorate(new WorldGenRegion(level, new ChunkPos(cx, cz)), 12345L, cx * 16, cz * 16, List.of(arch));
                        if (!near) beyond += drawn;
                    }
                }
            }
        }
        assertTrue(beyond > 0);
    }

    @Test
    void skySaplingsGrowIntoTheirTemplateTrees() {
        ServerLevel level = world(Biomes.PLAINS, 1L);
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, game.server());
        Block sapling = block("golden_tree_sapling"), glacial = block("glaciated_tree_sapling");
        BlockPos lone = new BlockPos(0, 64, 0), plus = new BlockPos(20, 64, 20), square = new BlockPos(60, 64, 60);
        for (BlockPos pos : List.of(lone, plus, plus.east(), plus.west(), plus.north(), plus.south())) {
            level.setBlock(pos.below(), block("golden_grass_block").defaultBlockState(), 3);
            level.setBlock(pos, sapling.defaultBlockState(), 3);
        }
        for (BlockPos pos : BlockPos.betweenClosed(square.offset(-1, 0, -1), square.offset(1, 0, 1))) {
            level.setBlock(pos.below(), block("glaciated_grass_block").defaultBlockState(), 3);
            level.setBlock(pos, glacial.defaultBlockState(), 3);
        }
        for (int tick = 0; tick < 400 && (level.getBlockState(lone).is(sapling) || level.getBlockState(plus).is(sapling)
                || level.getBlockState(square).is(glacial)); tick++) game.tick();
        Map<String, Integer> small = count(level, -8, 60, -8, 8, 80, 8), big = count(level, 12, 60, 12, 28, 80, 28);
        assertEquals(4, small.get("minecraft:oak_log"), small.toString());
        assertTrue(small.get("skylands:golden_leaves") > 0 && !small.containsKey("skylands:golden_tree_sapling"), small.toString());
        assertTrue(big.get("minecraft:oak_log") >= 5 && !big.containsKey("skylands:golden_tree_sapling"), big.toString());
        Map<String, Integer> giant = count(level, 40, 60, 40, 80, 90, 80);
        assertEquals(8, giant.get("skylands:glaciated_log"), giant.toString());
        assertFalse(giant.containsKey("skylands:glaciated_tree_sapling"), giant.toString());
    }
}
