/*
 * Decorates one 16 by 16 chunk of floating-island terrain with trees, plants, boulders, small
 * structures, ground retexturing, ice, springs and bee nests, and hands larger features to sibling
 * decorator classes. The entry point seeds a separate random stream for each phase from the world
 * seed, the chunk's minimum block coordinates and a per-phase salt, so one phase's draw count does
 * not shift another's. Each phase finds ground with a top-down column scan that sorts the block
 * into one of six themes, and records the themes it meets in a shared flag array. Those flags then
 * decide which theme-specific detail passes run at the end, in a fixed order.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BambooLeaves;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Per-chunk foliage, ground detail and small feature decoration.
 */
final class SkyTerrainFoliage {
    /**
     * Theme names in the order that every theme index in this class uses: 0 golden, 1 glaciated, 2
     * arid, 3 lavic, 4 swamp, 5 cherry. Static fields initialize in declaration order, so this
     * array must stay above the two tables built from it.
     */
    private static final String[] THEMES = {
            "golden", "glaciated", "arid", "lavic", "swamp", "cherry"
    };
    /**
     * One palette per theme, indexed like THEMES. Its top block marks a theme's walkable surface,
     * and the arid core block also identifies arid ground in surfaceAt.
     */
    private static final SkyTerrainPalette[] PALETTES = makePalettes();
    /**
     * Top block of each palette, indexed like THEMES. surfaceAt classifies a column by matching
     * against these in index order.
     */
    private static final Block[] SURFACE_BLOCKS = makeSurfaceBlocks();
    /**
     * These lookups run once, during class initialization, so each one resolves against whatever
     * the block registry holds at that moment.
     */
    private static final Block ARID_GRASS = skyBlock("arid_grass_block");
    private static final Block ARID_MOSSY_SANDSTONE = skyBlock("mossy_sky_sandstone");
    private static final Block SKYROCK = skyBlock("skyrock");
    private static final Block CHERRY_MOSSY_SKYROCK = skyBlock("cherry_mossy_skyrock");
    private static final Block CHERRY_SHORT_GRASS = skyBlock("cherry_short_grass");
    private static final Block CHERRY_GRASS = skyBlock("cherry_grass");
    private static final Block GOLDEN_MOSSY_SKYROCK = skyBlock("golden_mossy_skyrock");
    private static final Block SWAMP_MOSSY_SKYROCK = skyBlock("swamp_mossy_skyrock");
    private static final Block GLACIATED_MOSSY_SKYROCK = skyBlock("glaciated_mossy_skyrock");
    private static final Block GLACIATED_SKYROCK = skyBlock("glaciated_skyrock");

    /**
     * Looks up a block registered under this mod's namespace by its path.
     */
    private static Block skyBlock(String path) {
        return BuiltInRegistries.BLOCK.get(SkyLands.id(path));
    }

    /**
     * Number of random columns tried per chunk in the general plant pass.
     */
    private static final int PLANT_ATTEMPTS = 26;

    private SkyTerrainFoliage() {
    }

    /**
     * Runs every decoration phase for the chunk whose minimum corner is (minBlockX, minBlockZ).
     * Streams and swamp growth come first, then structures and boulders, then trees, then plants,
     * and the theme detail passes come last. Every scan reads the live level, so each later phase
     * sees the blocks placed by earlier ones, and reordering the phases changes the result.
     */
    static void decorate(
            WorldGenLevel level,
            ChunkGenerator generator,
            long worldSeed,
            int minBlockX,
            int minBlockZ) {
        // Each stream mixes the same chunk coordinates with its own salt, so adding or removing
        // draws in one phase leaves the other streams unchanged.
        RandomSource trees = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x3A4B7821L
        ));
        RandomSource plants = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x71BF24D0L
        ));
        RandomSource detail = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x5D7A034BL
        ));
        // Scratch position reused by every surfaceAt and cherryGround call in this chunk. Callers
        // must not keep it between calls.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Trees successfully placed per theme, compared against the per-theme caps in the tree
        // loop.
        int[] treeCount = new int[THEMES.length];
        // Set whenever any sample lands on a theme's surface. The detail passes at the end run
        // only for themes flagged here.
        boolean[] present = new boolean[THEMES.length];

        // Glacial streams run only when a coarse 3 by 3 probe of the current ground finds
        // glaciated surface, before any other decoration touches the chunk.
        if (hasGlaciatedSurface(level, minBlockX, minBlockZ)) {
            SkyTerrainGlacialStreams.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
        // Swamp growth runs for every chunk and decides for itself where wetlands apply.
        SkyTerrainSwampGrowth.inWetlands(level, generator, worldSeed, minBlockX, minBlockZ);

        // About one chunk in twelve tries a huge lavic feature at the chunk centre, and only when
        // that centre is lavic ground whose forest weight exceeds 0.48. The detail stream is
        // handed to the structure code, so in chunks where this runs the later sampling and detail
        // passes may see different values from it.
        if (detail.nextInt(12) == 0) {
            Surface site = surfaceAt(
                    level,
                    cursor,
                    minBlockX + 8,
                    minBlockZ + 8,
                    true
            );
            if (site != null
                    && site.themeIndex() == 3
                    && SkyTerrainSubregions.lavic(
                            worldSeed,
                            site.position().getX(),
                            site.position().getZ()
                    ).forest() > 0.48) {
                SkyTerrainStructures.decorateHuge(
                        level,
                        detail,
                        site.position(),
                        minBlockX,
                        minBlockZ
                );
            }
        }

        // Structures get their own stream, and about one chunk in thirteen tries to place one.
        RandomSource structures = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x3ACB1459L
        ));
        if (structures.nextInt(13) == 0) {
            // A per-chunk hash decides up front whether a cherry pavilion may appear. unit maps
            // the hash to a fraction that is compared with 0.5.
            boolean cherryPavilionAllowed = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(
                    worldSeed, minBlockX, 0, minBlockZ, 0x4CE11L)) < 0.5;
            // Up to nine random sites, kept two blocks in from each chunk edge (offsets 2 to 13).
            // Only golden, lavic or permitted cherry ground qualifies, and the loop stops at the
            // first site where the structure code reports success.
            for (int attempt = 0; attempt < 9; attempt++) {
                Surface site = surfaceAt(
                        level,
                        cursor,
                        minBlockX + 2 + structures.nextInt(12),
                        minBlockZ + 2 + structures.nextInt(12),
                        true
                );
                if (site != null
                        && (site.themeIndex() == 0 || site.themeIndex() == 5
                                || site.themeIndex() == 3)
                        && (site.themeIndex() != 5 || cherryPavilionAllowed)
                        && SkyTerrainStructures.decorate(
                        level, structures, site.themeIndex(), site.position(),
                        minBlockX, minBlockZ
                )) {
                    break;
                }
            }
        }
        // Arid dunes run for every chunk and decide their own placement.
        SkyTerrainAridDunes.decorate(level, worldSeed, minBlockX, minBlockZ);

        RandomSource miniBoulders = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x4B72B29AL
        ));
        // Two golden boulder tries. The subregion sample sets the chance before any column is
        // scanned, so a rejected try costs no scan.
        for (int attempt = 0; attempt < 2; attempt++) {
            int blockX = minBlockX + miniBoulders.nextInt(16);
            int blockZ = minBlockZ + miniBoulders.nextInt(16);
            SkyTerrainSubregions.GoldenSample golden = SkyTerrainSubregions.golden(
                    worldSeed,
                    blockX,
                    blockZ
            );
            // The golden boulder profile supplies this try's probability, and a draw at or above
            // it skips the try.
            if (miniBoulders.nextDouble() >= SkyGoldenBoulderProfile.attemptChance(golden)) {
                continue;
            }
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            if (site != null && site.themeIndex() == 0) {
                // A placed boulder marks golden as present even if no later sample reaches golden
                // ground.
                present[0] = true;
                SkyTerrainBoulders.place(
                        level,
                        miniBoulders,
                        site.position(),
                        minBlockX,
                        minBlockZ
                );
            }
        }

        RandomSource aridBoulders = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed,
                minBlockX,
                0,
                minBlockZ,
                0x41A71B22L
        ));
        // A single arid boulder try, made only in strong grassland. For example, grasslands 0.8
        // passes the 0.67 floor and then succeeds with probability 0.19 times 0.8, about 0.15.
        for (int attempt = 0; attempt < 1; attempt++) {
            int blockX = minBlockX + aridBoulders.nextInt(16);
            int blockZ = minBlockZ + aridBoulders.nextInt(16);
            SkyTerrainSubregions.AridSample arid = SkyTerrainSubregions.arid(
                    worldSeed,
                    blockX,
                    blockZ
            );
            if (arid.grasslands() < 0.67
                    || aridBoulders.nextDouble() >= 0.19 * arid.grasslands()) {
                continue;
            }
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            // The ground under the site must be arid grass, not just any arid surface.
            if (site != null
                    && site.themeIndex() == 2
                    && level.getBlockState(site.position().below()).is(ARID_GRASS)) {
                present[2] = true;
                SkyTerrainBoulders.placeArid(
                        level,
                        aridBoulders,
                        site.position(),
                        minBlockX,
                        minBlockZ
                );
            }
        }

        // Tree tries draw from their own stream. Tries 35 to 47 are kept for cherry ground, which
        // gives cherry groves extra chances after the other themes stop.
        for (int attempt = 0; attempt < 48; attempt++) {
            int blockX = minBlockX + trees.nextInt(16);
            int blockZ = minBlockZ + trees.nextInt(16);
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            if (site == null) {
                continue;
            }
            int themeIndex = site.themeIndex();
            if (attempt >= 35 && themeIndex != 5) {
                continue;
            }
            // Any surface reached counts as presence, even if no tree ends up placed.
            present[themeIndex] = true;

            // Only the sample for the site's own theme is computed. The others stay null and are
            // never read, because each switch arm below reads only its own theme's sample.
            SkyTerrainSubregions.GoldenSample golden =
                    themeIndex == 0
                            ? SkyTerrainSubregions.golden(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.AridSample arid =
                    themeIndex == 2
                            ? SkyTerrainSubregions.arid(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.LavicSample lavic =
                    themeIndex == 3
                            ? SkyTerrainSubregions.lavic(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.GlaciatedSample glaciated =
                    themeIndex == 1
                            ? SkyTerrainSubregions.glaciated(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.CherrySample cherry =
                    themeIndex == 5
                            ? SkyTerrainSubregions.cherry(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.SwampSample swamp =
                    themeIndex == 4
                            ? SkyTerrainSubregions.swamp(worldSeed, blockX, blockZ)
                            : null;
            // Golden ground ignores the shared forest noise (wavelength 112). The other themes
            // compare that noise with a theme-specific threshold to find forest cores.
            double forest = themeIndex == 0
                    ? 0.0
                    : forestiness(worldSeed, blockX, blockZ, 112);
            double forestThreshold = switch (themeIndex) {
                case 1 -> 0.46;
                case 4 -> 0.44;
                case 5 -> 0.4;
                default -> 0.5;
            };
            boolean forestCore = forest > forestThreshold;
            // Cap on trees per theme in this chunk, chosen from subregion weights. For example,
            // cherry ground with meadows 0.7 gets a cap of 1, while cherry ground in a forest core
            // with meadows and thickets below their thresholds allows 11. Any other theme index
            // gets 0, which blocks trees.
            int treeLimit = switch (themeIndex) {
                case 0 -> 5;
                case 1 -> glaciated.plains() > 0.62 || glaciated.crystals() > 0.62
                        ? 1
                        : forestCore ? 4 : 2;
                case 2 -> 1;
                case 3 -> lavic.forest() > 0.54 ? 8
                        : lavic.barrens() > 0.55 ? 4 : 2;
                case 4 -> swamp.mire() > 0.62
                        ? 2
                        : swamp.thickets() > 0.42
                                ? 7
                                : forestCore ? 6 : 2;
                case 5 -> cherry.meadows() > 0.64
                        ? 1
                        : cherry.thickets() > 0.53 ? 6
                        : forestCore ? 11 : 8;
                default -> 0;
            };
            // A theme that has reached its cap skips any further sites.
            if (treeCount[themeIndex] >= treeLimit) {
                continue;
            }
            // Probability that a surviving try places a tree. Golden with forest 0.5 and plateau
            // 0.2 gives 0.20 + 0.30 - 0.03 = 0.47. Cherry in a forest core with grove 0.6, meadows
            // 0.1 and thickets 0.3 gives about 0.75. A value above 1 always passes.
            float treeChance = switch (themeIndex) {
                case 0 -> (float) (0.20 + 0.60 * golden.forest()
                        - 0.15 * golden.plateau());
                case 1 -> (float) ((forestCore ? 0.62 : 0.18) * glaciated.forest()
                        + 0.055 * glaciated.plains()
                        + 0.017 * glaciated.crystals());
                case 2 -> (float) (0.18 * arid.grasslands() + 0.045 * arid.dunes()
                        + 0.028 * arid.rockyHighlands());
                case 3 -> (float) (0.28 * lavic.plateau()
                        + 0.88 * lavic.forest()
                        + 0.54 * lavic.barrens()
                        + 0.07 * lavic.rifts());
                case 4 -> (float) ((forestCore ? 0.82 : 0.23) * swamp.wetlands()
                        + 0.10 * swamp.mire()
                        + 0.91 * swamp.thickets());
                case 5 -> (float) ((forestCore ? 0.99 : 0.78) * cherry.grove()
                        + 0.055 * cherry.meadows()
                        + 0.51 * cherry.thickets());
                default -> 0.0F;
            };
            // A draw at or above the chance skips the try without placing anything.
            if (trees.nextFloat() >= treeChance) {
                continue;
            }

            boolean placed;
            // Arid sites get cacti instead of trees. Lavic sites get trees whose dead-wood weight
            // leans on barrens and rifts. Every other theme goes to the general tree placer with
            // its theme index.
            if (themeIndex == 2) {
                placed = SkyTerrainCacti.place(level, trees, site.position());
            } else if (themeIndex == 3) {
                // For example, plateau 0.2, forest 0.5, barrens 0.1 and rifts 0 give 0.156 + 0.035
                // + 0.098, about 0.29.
                double deadWood = 0.78 * lavic.plateau()
                        + 0.07 * lavic.forest()
                        + 0.98 * lavic.barrens()
                        + 0.96 * lavic.rifts();
                placed = SkyTerrainTrees.placeLavic(
                        level, trees, site.position(), minBlockX, minBlockZ, deadWood
                );
            } else {
                placed = SkyTerrainTrees.place(
                        level, trees, themeIndex, site.position(), minBlockX, minBlockZ
                );
            }
            // Only successful placements count toward the cap, so failed tries leave room for
            // later ones.
            if (placed) {
                treeCount[themeIndex]++;
                // Roughly one placed cherry tree in eleven gets a bee nest search around its base.
                if (themeIndex == 5 && trees.nextInt(11) == 0) {
                    attachCherryBeeNest(level, trees, site.position());
                }
            }
        }

        // These two extra random columns only mark presence, so the detail passes can still run in
        // chunks where trees and plants happened to miss a theme.
        for (int sample = 0; sample < 2; sample++) {
            Surface site = surfaceAt(
                    level,
                    cursor,
                    minBlockX + detail.nextInt(16),
                    minBlockZ + detail.nextInt(16),
                    true
            );
            if (site != null) {
                present[site.themeIndex()] = true;
            }
        }

        // General plant pass. Each random column is traced to its theme's surface and then faces a
        // keep test whose probability is a weighted sum of that theme's subregion weights.
        for (int attempt = 0; attempt < PLANT_ATTEMPTS; attempt++) {
            int blockX = minBlockX + plants.nextInt(16);
            int blockZ = minBlockZ + plants.nextInt(16);
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            if (site == null) {
                continue;
            }
            present[site.themeIndex()] = true;
            BlockPos rootPosition = site.position();
            SkyTerrainSubregions.GoldenSample golden =
                    site.themeIndex() == 0
                            ? SkyTerrainSubregions.golden(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.AridSample arid =
                    site.themeIndex() == 2
                            ? SkyTerrainSubregions.arid(worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.LavicSample lavic =
                    site.themeIndex() == 3
                            ? SkyTerrainSubregions.lavic(
                            worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.GlaciatedSample glaciated =
                    site.themeIndex() == 1
                            ? SkyTerrainSubregions.glaciated(
                            worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.CherrySample cherry =
                    site.themeIndex() == 5
                            ? SkyTerrainSubregions.cherry(
                            worldSeed, blockX, blockZ)
                            : null;
            SkyTerrainSubregions.SwampSample swamp =
                    site.themeIndex() == 4
                            ? SkyTerrainSubregions.swamp(
                            worldSeed, blockX, blockZ)
                            : null;
            // Each filter skips when a uniform draw exceeds the weight, so the weight is the keep
            // probability. Golden with plateau 0.5 keeps with probability 1 - 0.34 = 0.66. Arid
            // with grasslands 0.3, dunes 0.5 and rocky highlands 0.4 keeps with 0.573. Only one
            // filter draws per column, because the null samples short-circuit before their draw.
            if (golden != null
                    && plants.nextDouble() > 1.0 - 0.68 * golden.plateau()) {
                continue;
            }
            if (arid != null
                    && plants.nextDouble()
                    > arid.grasslands() + 0.13 * arid.dunes()
                    + 0.52 * arid.rockyHighlands()) {
                continue;
            }
            if (lavic != null
                    && plants.nextDouble()
                    > 0.64 * lavic.plateau() + 0.78 * lavic.forest()
                    + 0.09 * lavic.barrens() + 0.025 * lavic.rifts()) {
                continue;
            }
            if (glaciated != null
                    && plants.nextDouble()
                    > 0.89 * glaciated.forest()
                    + 0.29 * glaciated.plains()
                    + 0.055 * glaciated.crystals()) {
                continue;
            }
            if (cherry != null
                    && plants.nextDouble()
                    > 0.92 * cherry.grove()
                    + 0.95 * cherry.meadows()
                    + 0.75 * cherry.thickets()) {
                continue;
            }
            if (swamp != null
                    && plants.nextDouble()
                    > 0.83 * swamp.wetlands()
                    + 0.22 * swamp.mire()
                    + 0.88 * swamp.thickets()) {
                continue;
            }
            // Golden ground chooses from its own subregion-aware selection, and every other theme
            // selects by theme index alone.
            BlockState state = golden != null
                    ? SkyTerrainVegetation.selectGolden(plants, golden)
                    : SkyTerrainVegetation.select(site.themeIndex(), plants);
            // A plant is never forced onto ground where it could not survive.
            if (!state.canSurvive(level, rootPosition)) {
                continue;
            }
            // A two-block plant needs the cell above to be inside the build height, writable in
            // this generation region and empty. Otherwise the column is skipped, so no plant is
            // left cut in half.
            if (state.getBlock() instanceof DoublePlantBlock) {
                BlockPos upperPosition = rootPosition.above();
                if (upperPosition.getY() < level.getMaxBuildHeight()
                        && level.ensureCanWrite(upperPosition)
                        && level.getBlockState(upperPosition).isAir()) {
                    DoublePlantBlock.placeAt(level, state, rootPosition, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                }
            } else {
                level.setBlock(rootPosition, state, Block.UPDATE_CLIENTS);
            }
        }

        // Extra meadow grass for golden and glaciated ground, drawn from the plant stream after
        // the general pass.
        if (present[0] || present[1]) {
            for (int attempt = 0; attempt < 18; attempt++) {
                int blockX = minBlockX + plants.nextInt(16);
                int blockZ = minBlockZ + plants.nextInt(16);
                Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
                if (site == null) {
                    continue;
                }
                // Golden uses its meadows weight and glaciated its plains weight. Any other theme
                // yields 0 and is rejected below.
                double meadow = site.themeIndex() == 0
                        ? SkyTerrainSubregions.golden(worldSeed, blockX, blockZ).meadows()
                        : site.themeIndex() == 1
                        ? SkyTerrainSubregions.glaciated(worldSeed, blockX, blockZ).plains()
                        : 0.0;
                // Below 0.25 nothing grows. Above it, the chance is 0.62 times the weight, so a
                // weight of 0.5 gives 0.31.
                if (meadow < 0.25
                        || plants.nextDouble() >= 0.62 * meadow) {
                    continue;
                }
                // Glaciated grass is selected as theme 1, since only golden ground has a
                // subregion-aware selector.
                BlockState grass = site.themeIndex() == 0
                        ? SkyTerrainVegetation.selectGolden(
                        plants, SkyTerrainSubregions.golden(worldSeed, blockX, blockZ))
                        : SkyTerrainVegetation.select(1, plants);
                if (!grass.canSurvive(level, site.position())) {
                    continue;
                }
                // Tall grass needs a writable, empty cell above the site before both halves are
                // placed.
                if (grass.getBlock() instanceof DoublePlantBlock) {
                    if (level.ensureCanWrite(site.position().above())
                            && level.getBlockState(site.position().above()).isAir()) {
                        DoublePlantBlock.placeAt(level, grass, site.position(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                    }
                } else {
                    level.setBlock(site.position(), grass, Block.UPDATE_CLIENTS);
                }
            }
        }

        // The cluster pass re-checks each site's theme, so it only has to run when at least one of
        // its three themes was met.
        if (present[0] || present[1] || present[3]) {
            temperaturePlantClusters(
                    level, worldSeed, cursor, minBlockX, minBlockZ
            );
        }
        // The detail passes run in a fixed order, each only for themes flagged as present.
        if (present[5]) {
            cherryDetails(level, detail, worldSeed, cursor, minBlockX, minBlockZ);
        }
        if (present[0]) {
            goldenDetails(level, detail, worldSeed, cursor, minBlockX, minBlockZ);
        }
        if (present[2]) {
            aridDetails(level, worldSeed, cursor, minBlockX, minBlockZ);
            aridBadlandsVegetation(
                    level, worldSeed, cursor, minBlockX, minBlockZ
            );
        }
        if (present[4]) {
            swampDetails(level, worldSeed, cursor, minBlockX, minBlockZ);
        }
        if (present[1]) {
            glaciatedDetails(level, worldSeed, cursor, minBlockX, minBlockZ);
        }
        if (present[1]) {
            frozenPlainsIce(level, worldSeed, cursor, minBlockX, minBlockZ);
        }
        if (present[4]) {
            SkyTerrainSwampVines.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
        if (present[3]) {
            SkyTerrainMoltenPools.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
        if (present[4]) {
            SkyTerrainWetlandFrogs.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
        // Lake decorations run for every chunk, whatever its themes.
        SkyTerrainLakeDecorations.decorate(level, worldSeed, minBlockX, minBlockZ);
        if (present[5]) {
            SkyTerrainCherryFalls.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
        if (present[0] || present[1] || present[5]) {
            hillsideSprings(level, worldSeed, cursor, minBlockX, minBlockZ);
        }
        // Snow also runs when the live 3 by 3 probe finds glaciated ground that no sample happened
        // to mark.
        if (present[1] || hasGlaciatedSurface(level, minBlockX, minBlockZ)) {
            SkyTerrainGlacialSnow.decorate(level, worldSeed, minBlockX, minBlockZ);
        }
    }

    /**
     * Small clusters of frost berry bushes (glaciated) and hot radish plants
     * (golden and lavic).
     */
    private static void temperaturePlantClusters(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        // Its own salted stream keeps cluster placement independent of every other phase.
        RandomSource random = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed, minBlockX, 0, minBlockZ, 0x63B8F44DL
        ));
        // Golden, glaciated and lavic are each rolled once, at odds of one in 7, one in 8 and one
        // in 15.
        for (int theme : new int[]{0, 1, 3}) {
            int rarity = theme == 0 ? 7 : theme == 1 ? 8 : 15;
            if (random.nextInt(rarity) != 0) {
                continue;
            }
            // Cluster centres sit 4 to 11 blocks into the chunk, so most of the 7 by 7 scatter
            // lands inside it.
            int centerX = minBlockX + 4 + random.nextInt(8);
            int centerZ = minBlockZ + 4 + random.nextInt(8);
            // Glaciated clusters aim for 1 to 5 bushes, and the other themes for 1 to 3 radish
            // plants.
            int desired = 1 + random.nextInt(theme == 1 ? 5 : 3);
            int placed = 0;
            // At most nine tries per wanted plant, and the loop ends early once the target count
            // is reached.
            for (int attempt = 0;
                 attempt < desired * 9 && placed < desired;
                 attempt++) {
                int blockX = centerX + random.nextInt(7) - 3;
                int blockZ = centerZ + random.nextInt(7) - 3;
                // An offset that leaves the chunk is discarded rather than written into a
                // neighbour.
                if (blockX < minBlockX || blockX >= minBlockX + 16
                        || blockZ < minBlockZ || blockZ >= minBlockZ + 16) {
                    continue;
                }
                Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
                if (site == null || site.themeIndex() != theme) {
                    continue;
                }
                // Each theme has its own suitability test on subregion weights. Golden needs a low
                // plateau and either forest or open meadow. Glaciated needs few crystals and
                // either forest or open plains.
                boolean valid = switch (theme) {
                    case 0 -> {
                        var region = SkyTerrainSubregions.golden(
                                worldSeed, blockX, blockZ);
                        yield region.plateau() <= 0.33
                                && (region.forest() > 0.28
                                || region.meadows() > 0.68);
                    }
                    case 1 -> {
                        var region = SkyTerrainSubregions.glaciated(
                                worldSeed, blockX, blockZ);
                        yield region.crystals() <= 0.32
                                && (region.forest() > 0.35
                                || region.plains() > 0.64);
                    }
                    default -> {
                        var region = SkyTerrainSubregions.lavic(
                                worldSeed, blockX, blockZ);
                        double deadWood = 0.78 * region.plateau()
                                + 0.07 * region.forest()
                                + 0.98 * region.barrens()
                                + 0.96 * region.rifts();
                        // Lavic sites must be forested with little dead wood. For example, plateau
                        // 0.2, forest 0.5, barrens 0.1 and rifts 0 give a dead-wood value of about
                        // 0.29, which is within 0.46, and forest 0.5 exceeds 0.36, so the site
                        // qualifies.
                        yield region.barrens() <= 0.20
                                && region.rifts() <= 0.16
                                && deadWood <= 0.46
                                && (region.forest() > 0.36
                                || (region.plateau() > 0.45
                                && region.forest() > 0.26));
                    }
                };
                if (!valid) {
                    continue;
                }
                // Glaciated clusters mix small and large frost berry bushes at even odds.
                BlockState plant = theme == 1
                        ? (random.nextBoolean()
                                ? ModBlocks.FROST_BERRY_BUSH.get()
                                : ModBlocks.LARGE_FROST_BERRY_BUSH.get()
                        ).defaultBlockState()
                        : ModBlocks.HOT_RADISH_PLANT.get().defaultBlockState();
                // A plant counts only when it can survive there and setBlock reports the write.
                if (plant.canSurvive(level, site.position())
                        && level.setBlock(site.position(), plant, Block.UPDATE_CLIENTS)) {
                    placed++;
                }
            }
        }
    }

    /**
     * Reports whether any of nine columns, at offsets 4, 8 and 12 on each axis, has glaciated
     * ground, returning at the first hit. It skips the sky-above check, so covered ground still
     * counts. It uses its own scratch position, so it never moves the caller's cursor.
     */
    private static boolean hasGlaciatedSurface(
            WorldGenLevel level,
            int minBlockX,
            int minBlockZ
    ) {
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int x = 4; x <= 12; x += 4) {
            for (int z = 4; z <= 12; z += 4) {
                Surface site = surfaceAt(
                        level, probe, minBlockX + x, minBlockZ + z, false
                );
                if (site != null && site.themeIndex() == 1) return true;
            }
        }
        return false;
    }

    /**
     * Cherry chunk details in several passes: turn some cherry top blocks into grass, sprinkle
     * mossy rock, pile blossom leaves, lay petals and flowers, then raise bamboo groves. The later
     * passes use cherryGround, which also accepts grass blocks over skyrock as cherry ground.
     */
    private static void cherryDetails(
            WorldGenLevel level,
            RandomSource random,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        BlockState mossyRock = CHERRY_MOSSY_SKYROCK.defaultBlockState();
        // The per-column grass conversion uses only position hashes and noise, so for a given seed
        // it does not depend on the random stream.
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                double meadowPatch = SkyTerrainPatterns.noise2(
                        worldSeed, blockX, blockZ, 86, 0x342FAL);
                double grassPatch = SkyTerrainPatterns.noise2(
                        worldSeed, blockX, blockZ, 9, 0x342FBL);
                SkyTerrainSubregions.CherrySample cherry =
                        SkyTerrainSubregions.cherry(worldSeed, blockX, blockZ);
                // Broad meadow noise drives the chance, fine noise jitters it, thickets reduce it,
                // and the result is clamped to 0.09 through 0.84. For example, meadow 0.5, fine
                // 0.7 and thickets 0.5 give 0.548 times 0.83, about 0.45.
                double grassChance = Math.max(0.09, Math.min(0.84,
                        (0.13 + 0.72 * meadowPatch + 0.29 * (grassPatch - 0.5))
                                * (1.0 - 0.34 * cherry.thickets())));
                long choice = SkyTerrainPatterns.mix(
                        worldSeed, blockX, 0, blockZ, 0x234L
                );
                // unit maps the hash to a fraction, which is compared with the chance.
                if (SkyTerrainPatterns.unit(choice) >= grassChance) continue;
                Surface site = surfaceAt(level, cursor, blockX, blockZ, false);
                if (site != null && site.themeIndex() == 5) {
                    level.setBlock(site.position().below(),
                            Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // 75 random tries. Inside patch noise above 0.28, each try turns the ground under an empty
        // cell into cherry mossy rock at odds of one in five.
        for (int attempt = 0; attempt < 75; attempt++) {
            int blockX = minBlockX + random.nextInt(16);
            int blockZ = minBlockZ + random.nextInt(16);
            if (SkyTerrainPatterns.patch(
                    worldSeed, blockX, blockZ, 37, 0x824AL
            ) <= 0.28) {
                continue;
            }
            Surface site = cherryGround(level, cursor, blockX, blockZ);
            if (site != null && level.getBlockState(site.position()).isAir()
                    && random.nextInt(5) == 0) {
                level.setBlock(site.position().below(), mossyRock, Block.UPDATE_CLIENTS);
            }
        }

        // Persistent leaves are used so the loose blossom piles do not decay without a log nearby.
        BlockState blossomLeaf = Blocks.CHERRY_LEAVES.defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, true);
        // Three blossom clusters, each gated by the district at its centre. For example, grove
        // 0.3, thickets 0.6 and meadows 0.1 give a chance of about 0.54.
        for (int cluster = 0; cluster < 3; cluster++) {
            int centerX = minBlockX + random.nextInt(16);
            int centerZ = minBlockZ + random.nextInt(16);
            SkyTerrainSubregions.CherrySample district =
                    SkyTerrainSubregions.cherry(worldSeed, centerX, centerZ);
            double chance = 0.15 * district.grove()
                    + 0.82 * district.thickets()
                    + 0.015 * district.meadows();
            if (random.nextDouble() > chance) continue;
            // Dense thickets (above 0.5) pile 9 to 17 leaves, and other districts 4 to 10.
            int remaining = district.thickets() > 0.5
                    ? 9 + random.nextInt(9)
                    : 4 + random.nextInt(7);
            // The bound remaining times 6 is re-evaluated on every pass, so it shrinks as leaves
            // are placed. Each placed leaf lowers remaining, and the cluster ends when it reaches
            // zero.
            for (int spill = 0; spill < remaining * 6 && remaining > 0;
                    spill++) {
                int blockX = centerX + random.nextInt(13) - 6;
                int blockZ = centerZ + random.nextInt(13) - 6;
                // Spills stay within 6 blocks of the centre, inside the chunk, and out of open
                // meadow.
                if (blockX < minBlockX || blockX >= minBlockX + 16
                        || blockZ < minBlockZ || blockZ >= minBlockZ + 16
                        || SkyTerrainSubregions.cherry(worldSeed, blockX, blockZ)
                        .meadows() > 0.55) {
                    continue;
                }
                Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
                if (site != null && site.themeIndex() == 5
                        && level.setBlock(site.position(), blossomLeaf, Block.UPDATE_CLIENTS)) {
                    remaining--;
                    // In thickets above 0.55, about 28 percent of leaves get a second leaf stacked
                    // on top when that cell is air.
                    if (district.thickets() > 0.55 && random.nextFloat() < 0.28F
                            && level.getBlockState(site.position().above())
                            .isAir()) {
                        level.setBlock(
                                site.position().above(), blossomLeaf, Block.UPDATE_CLIENTS
                        );
                    }
                }
            }
        }

        // Per-column ground cover: pink petals where a petal roll succeeds, otherwise tulips or
        // grass where a grass roll succeeds.
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                SkyTerrainSubregions.CherrySample district =
                        SkyTerrainSubregions.cherry(worldSeed, blockX, blockZ);
                double patch = SkyTerrainPatterns.noise2(
                        worldSeed, blockX, blockZ, 36, 0x642D91L
                );
                // Petals favour meadows, with the patch noise nudging the grove and meadow
                // weights. For example, patch 0.5, grove 0.5, meadows 0.3 and thickets 0.2 give
                // 0.12 + 0.219 + 0.036, about 0.375.
                double petalChance = (0.24 + 0.22 * (patch - 0.5))
                        * district.grove()
                        + (0.73 + 0.12 * (patch - 0.5)) * district.meadows()
                        + 0.18 * district.thickets();
                boolean blossoms = SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(
                                worldSeed, blockX, 0, blockZ, 0x642D92L
                        )
                ) < petalChance;
                double grassChance = 0.20 * district.grove()
                        + 0.77 * district.meadows()
                        + 0.26 * district.thickets();
                // A column that fails both rolls is skipped before any column scan, which keeps
                // the pass cheap.
                if (!blossoms && SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(
                                worldSeed, blockX, 0, blockZ, 0x642DA7L
                        )
                ) >= grassChance) {
                    continue;
                }
                Surface site = cherryGround(level, cursor, blockX, blockZ);
                if (site == null) continue;
                BlockPos plantPosition = site.position();
                BlockState existing = level.getBlockState(plantPosition);
                // Petals may replace cherry short grass or cherry grass, not just air.
                if (blossoms && (existing.isAir()
                        || existing.is(CHERRY_SHORT_GRASS)
                        || existing.is(CHERRY_GRASS))) {
                    double density = SkyTerrainPatterns.unit(
                            SkyTerrainPatterns.mix(
                                    worldSeed, blockX, 1, blockZ, 0x642D93L
                            )
                    );
                    // The petal count is 1 for hash fractions below 0.13, 2 below 0.37, 3 below
                    // 0.70 and 4 otherwise.
                    int amount = density < 0.13
                            ? 1 : density < 0.37
                            ? 2 : density < 0.70 ? 3 : 4;
                    // Scaling the hash fraction by 4 picks one of the four horizontal facings.
                    int facing = (int) (4.0 * SkyTerrainPatterns.unit(
                            SkyTerrainPatterns.mix(
                                    worldSeed, blockX, 2, blockZ, 0x642D94L
                            )
                    ));
                    BlockState petals = Blocks.PINK_PETALS.defaultBlockState()
                            .setValue(BlockStateProperties.FLOWER_AMOUNT, amount)
                            .setValue(BlockStateProperties.HORIZONTAL_FACING,
                                    Direction.from2DDataValue(facing));
                    if (petals.canSurvive(level, plantPosition)) {
                        level.setBlock(plantPosition, petals, Block.UPDATE_CLIENTS);
                    }
                } else if (existing.isAir()
                        && SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(
                        worldSeed, blockX, 0, blockZ, 0x642DA7L
                )) < grassChance) {
                    // The grass roll was already checked with the same hash and salt, so this
                    // branch agrees with the test that let the column through.
                    double variant = SkyTerrainPatterns.unit(
                            SkyTerrainPatterns.mix(
                                    worldSeed, blockX, 1, blockZ, 0x642DA8L
                            )
                    );
                    // The cumulative cut-offs give roughly 7 to 7.5 percent to each tulip colour,
                    // 27 percent to tall grass and 44 percent to short grass.
                    BlockState plant = variant < 0.075
                            ? Blocks.RED_TULIP.defaultBlockState()
                            : variant < 0.15
                            ? Blocks.PINK_TULIP.defaultBlockState()
                            : variant < 0.22
                            ? Blocks.WHITE_TULIP.defaultBlockState()
                            : variant < 0.29
                            ? Blocks.ORANGE_TULIP.defaultBlockState()
                            : variant < 0.56
                            ? Blocks.TALL_GRASS.defaultBlockState()
                            : Blocks.SHORT_GRASS.defaultBlockState();
                    if (plant.canSurvive(level, plantPosition)) {
                        if (plant.getBlock() instanceof DoublePlantBlock) {
                            // A tall plant needs its upper cell to be below the build height,
                            // writable and air.
                            if (plantPosition.getY() + 1
                                    < level.getMaxBuildHeight()
                                    && level.ensureCanWrite(
                                    plantPosition.above()
                            )
                                    && level.getBlockState(
                                    plantPosition.above()
                            ).isAir()) {
                                DoublePlantBlock.placeAt(
                                        level, plant, plantPosition, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE
                                );
                            }
                        } else {
                            level.setBlock(plantPosition, plant, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }

        // Three bamboo groves, each gated by the district at its centre and leaning heavily on
        // thickets.
        for (int group = 0; group < 3; group++) {
            int centerX = minBlockX + random.nextInt(16);
            int centerZ = minBlockZ + random.nextInt(16);
            SkyTerrainSubregions.CherrySample district =
                    SkyTerrainSubregions.cherry(worldSeed, centerX, centerZ);
            double chance = 0.17 * district.grove()
                    + 0.77 * district.thickets()
                    + 0.015 * district.meadows();
            if (random.nextDouble() > chance) {
                continue;
            }
            // Up to 22 stalks within 4 blocks of the centre. Each needs an empty cell on cherry
            // ground, a 59 percent roll and a spot where bamboo can survive.
            for (int attempt = 0; attempt < 22; attempt++) {
                int blockX = centerX + random.nextInt(9) - 4;
                int blockZ = centerZ + random.nextInt(9) - 4;
                if (blockX < minBlockX || blockX >= minBlockX + 16
                        || blockZ < minBlockZ || blockZ >= minBlockZ + 16
                        || SkyTerrainSubregions.cherry(worldSeed, blockX, blockZ)
                        .meadows() > 0.63) {
                    continue;
                }
                Surface site = cherryGround(level, cursor, blockX, blockZ);
                if (site == null
                        || !level.getBlockState(site.position()).isAir()
                        || random.nextFloat() > 0.59F) {
                    continue;
                }
                BlockState bamboo = Blocks.BAMBOO.defaultBlockState();
                if (!bamboo.canSurvive(level, site.position())) {
                    continue;
                }
                // Stalks reach 3 to 8 blocks, or 3 to 11 in thickets above 0.54.
                int height = 3 + random.nextInt(
                        district.thickets() > 0.54 ? 9 : 6
                );
                // Growth stops at the first blocked, unwritable or out-of-height cell, so a stalk
                // cut short may lack its leafy top.
                for (int y = 0; y < height; y++) {
                    BlockPos stalkPosition = site.position().above(y);
                    if (stalkPosition.getY() >= level.getMaxBuildHeight()
                            || !level.ensureCanWrite(stalkPosition)
                            || !level.getBlockState(stalkPosition).isAir()) break;
                    BlockState stalk = bamboo;
                    // The top segment gets large leaves and the one below it small leaves.
                    if (y == height - 1) {
                        stalk = stalk.setValue(
                                BambooStalkBlock.LEAVES, BambooLeaves.LARGE
                        );
                    } else if (y == height - 2) {
                        stalk = stalk.setValue(
                                BambooStalkBlock.LEAVES, BambooLeaves.SMALL
                        );
                    }
                    level.setBlock(stalkPosition, stalk, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Retextures golden ground column by column. Forest areas get podzol or coarse dirt under the
     * surface cell, and strong patches elsewhere sometimes get golden mossy rock.
     */
    private static void goldenDetails(
            WorldGenLevel level,
            RandomSource random,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        BlockState mossyRock = GOLDEN_MOSSY_SKYROCK.defaultBlockState();
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                double patch = SkyTerrainPatterns.patch(
                        worldSeed, blockX, blockZ, 48, 0x724EL
                );
                SkyTerrainSubregions.GoldenSample district =
                        SkyTerrainSubregions.golden(worldSeed, blockX, blockZ);
                // Columns outside the patch with thin forest are skipped before scanning.
                if (patch <= 0.0 && district.forest() < 0.18) {
                    continue;
                }
                Surface site = surfaceAt(level, cursor, blockX, blockZ, false);
                if (site == null || site.themeIndex() != 0) {
                    continue;
                }
                BlockPos groundPosition = site.position().below();
                double texture = SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(worldSeed, blockX, 0, blockZ, 0x526AL)
                );
                // Soil needs forest above 0.2, either a patch above 0.05 or very dense forest, and
                // a texture hash below 0.18 + 0.77 times forest. With forest 0.5 and patch 0.1 the
                // cut-off is 0.565: a hash of 0.03 gives coarse dirt, 0.3 gives podzol and 0.6
                // gives no soil.
                boolean soil = district.forest() > 0.2
                        && (patch > 0.05 || district.forest() > 0.72)
                        && texture < 0.18 + 0.77 * district.forest();
                // Soil takes precedence over mossy rock. The mossy roll draws from the random
                // stream only when the patch exceeds 0.42, and it also needs an empty surface
                // cell.
                if (soil) {
                    level.setBlock(
                            groundPosition,
                            texture < 0.055
                                    ? Blocks.COARSE_DIRT.defaultBlockState()
                                    : Blocks.PODZOL.defaultBlockState(),
                            Block.UPDATE_CLIENTS
                    );
                } else if (patch > 0.42 && random.nextInt(7) == 0
                        && level.getBlockState(site.position()).isAir()) {
                    level.setBlock(groundPosition, mossyRock, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Retextures arid ground. Inside strong patches (0.45 and up), about 23 percent of columns
     * whose ground is still the arid palette top become mossy sandstone.
     */
    private static void aridDetails(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        BlockState mossySandstone = ARID_MOSSY_SANDSTONE.defaultBlockState();
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                double patch = SkyTerrainPatterns.patch(
                        worldSeed, blockX, blockZ, 44, 0x6CA51L
                );
                if (patch < 0.45) continue;
                long texture = SkyTerrainPatterns.mix(
                        worldSeed, blockX, 0, blockZ, 0x6CA521L
                );
                if (SkyTerrainPatterns.unit(texture) > 0.23) continue;
                Surface site = surfaceAt(level, cursor, blockX, blockZ, false);
                // The ground check leaves sand and terracotta columns untouched.
                if (site != null && site.themeIndex() == 2
                        && level.getBlockState(site.position().below())
                        .is(PALETTES[2].top().getBlock())) {
                    level.setBlock(site.position().below(), mossySandstone, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Sparse plants in rocky highland areas. Positions and choices come from hashes of the chunk
     * and the attempt number rather than a shared stream, so each of the 30 attempts is fixed by
     * the seed alone.
     */
    private static void aridBadlandsVegetation(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        for (int attempt = 0; attempt < 30; attempt++) {
            long base = SkyTerrainPatterns.mix(
                    worldSeed,
                    minBlockX + attempt,
                    0,
                    minBlockZ,
                    0x72AC38L
            );
            // The first hash picks the x offset and a rehash of it picks the z offset, each scaled
            // into 0 to 15.
            int blockX = minBlockX + (int) (
                    SkyTerrainPatterns.unit(base) * 16.0
            );
            int blockZ = minBlockZ + (int) (
                    SkyTerrainPatterns.unit(
                            SkyTerrainPatterns.mix(base, 0, 0, 0, 0x41A7L)
                    ) * 16.0
            );
            SkyTerrainSubregions.AridSample district = SkyTerrainSubregions.arid(
                    worldSeed,
                    blockX,
                    blockZ
            );
            // Only a highland weight of at least 0.38 gets vegetation.
            if (district.rockyHighlands() < 0.38) continue;
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            if (site == null || site.themeIndex() != 2) continue;
            BlockState ground = level.getBlockState(site.position().below());
            double choice = SkyTerrainPatterns.unit(
                    SkyTerrainPatterns.mix(base, 1, 0, 0, 0x41A8L)
            );
            // On sand, a choice below 0.12 places cacti, a choice from 0.12 to 0.72 places a dead
            // bush, and the rest stays bare.
            if (ground.is(Blocks.SAND) || ground.is(Blocks.RED_SAND)) {
                if (choice < 0.12) {
                    SkyTerrainCacti.place(
                            level,
                            RandomSource.create(base),
                            site.position()
                    );
                } else if (choice < 0.72) {
                    BlockState deadBush = Blocks.DEAD_BUSH.defaultBlockState();
                    if (deadBush.canSurvive(level, site.position())) {
                        level.setBlock(site.position(), deadBush, Block.UPDATE_CLIENTS);
                    }
                }
            } else if (ground.is(PALETTES[2].top().getBlock()) && choice < 0.56) {
                BlockState plant = SkyTerrainVegetation.select(
                        2,
                        RandomSource.create(base)
                );
                if (plant.canSurvive(level, site.position())) {
                    level.setBlock(site.position(), plant, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Swamp ground details per column: mossy rock under the surface inside moss patches, and blue
     * orchids inside orchid patches, each with its own hash roll.
     */
    private static void swampDetails(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        BlockState mossyRock = SWAMP_MOSSY_SKYROCK.defaultBlockState();
        BlockState blueOrchid = Blocks.BLUE_ORCHID.defaultBlockState();
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                double mossPatch = SkyTerrainPatterns.patch(
                        worldSeed, blockX, blockZ, 40, 0x85C2L
                );
                double orchidPatch = SkyTerrainPatterns.patch(
                        worldSeed, blockX, blockZ, 27, 0x5FA9EL
                );
                // Columns outside both patches are skipped before scanning.
                if (mossPatch < 0.36 && orchidPatch < 0.48) {
                    continue;
                }
                Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
                if (site == null || site.themeIndex() != 4) {
                    continue;
                }
                // About 28 percent of moss-patch columns get mossy rock.
                if (mossPatch >= 0.36 && SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(worldSeed, blockX, 0, blockZ, 0x53FAL)
                ) < 0.28) {
                    level.setBlock(site.position().below(), mossyRock, Block.UPDATE_CLIENTS);
                }
                // About 25 percent of orchid-patch columns get an orchid, if the surface cell is
                // empty and the orchid can survive there.
                if (orchidPatch > 0.48 && SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(
                                worldSeed, blockX, 0, blockZ, 0x5FA9FL
                        )
                ) < 0.25 && level.getBlockState(site.position()).isAir()
                        && blueOrchid.canSurvive(level, site.position())) {
                    level.setBlock(site.position(), blueOrchid, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Retextures glaciated ground. Inside patch noise of 0.36 and up, about 23 percent of columns
     * with glaciated ground and an empty cell above get glaciated mossy rock.
     */
    private static void glaciatedDetails(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int minBlockX,
            int minBlockZ
    ) {
        BlockState mossyRock = GLACIATED_MOSSY_SKYROCK.defaultBlockState();
        for (int blockX = minBlockX; blockX < minBlockX + 16; blockX++) {
            for (int blockZ = minBlockZ; blockZ < minBlockZ + 16; blockZ++) {
                if (SkyTerrainPatterns.patch(
                        worldSeed, blockX, blockZ, 42, 0x9A31L
                ) < 0.36) {
                    continue;
                }
                Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
                if (site != null && site.themeIndex() == 1 && SkyTerrainPatterns.unit(
                        SkyTerrainPatterns.mix(worldSeed, blockX, 0, blockZ, 0x629FAL)
                ) < 0.23) {
                    level.setBlock(site.position().below(), mossyRock, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Five tries at short ice pillars on strong frozen plains, kept two blocks in from the chunk
     * edge.
     */
    private static void frozenPlainsIce(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int cx, int cz
    ) {
        RandomSource rng = RandomSource.create(
                SkyTerrainPatterns.mix(worldSeed, cx, 0, cz, 0x3170C31L));
        for (int i = 0; i < 5; i++) {
            int blockX = cx + 2 + rng.nextInt(12);
            int blockZ = cz + 2 + rng.nextInt(12);
            // A plains weight below 0.62 skips the try.
            if (SkyTerrainSubregions.glaciated(worldSeed, blockX, blockZ).plains() < 0.62) {
                continue;
            }
            Surface site = surfaceAt(level, cursor, blockX, blockZ, true);
            if (site == null || site.themeIndex() != 1) continue;
            BlockPos at = site.position();
            // The ground must still be the glaciated top block, so retextured mossy rock never
            // hosts a pillar.
            if (!level.getBlockState(at.below()).is(SURFACE_BLOCKS[1])) continue;
            // Pillars are 1 to 3 blocks tall. Each block is blue ice at odds of one in seven and
            // packed ice otherwise, and growth stops at the first occupied or unwritable cell.
            int height = 1 + rng.nextInt(3);
            for (int h = 0; h < height; h++) {
                BlockPos p = at.above(h);
                if (!level.ensureCanWrite(p) || !level.getBlockState(p).isAir()) break;
                level.setBlock(p,
                        rng.nextInt(7) == 0
                                ? Blocks.BLUE_ICE.defaultBlockState()
                                : Blocks.PACKED_ICE.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    /**
     * Places at most one water spring per chunk, in a cliff face of golden, glaciated or cherry
     * rock. A chunk gets the chance at odds of one in six.
     */
    private static void hillsideSprings(
            WorldGenLevel level,
            long worldSeed,
            BlockPos.MutableBlockPos cursor,
            int cx, int cz
    ) {
        RandomSource rng = RandomSource.create(
                SkyTerrainPatterns.mix(worldSeed, cx, 0, cz, 0x3170C32L));
        if (rng.nextInt(6) != 0) return;
        // Ten tries at columns 3 to 12 blocks into the chunk.
        for (int attempt = 0; attempt < 10; attempt++) {
            int blockX = cx + 3 + rng.nextInt(10);
            int blockZ = cz + 3 + rng.nextInt(10);
            Surface top = surfaceAt(level, cursor, blockX, blockZ, false);
            // When surfaceAt finds nothing, the column falls back to cherryGround, which also
            // accepts grass blocks over skyrock.
            if (top == null) top = cherryGround(level, cursor, blockX, blockZ);
            if (top == null
                    || (top.themeIndex() != 0
                    && top.themeIndex() != 1
                    && top.themeIndex() != 5)) continue;
            // The spring sits 3 to 21 blocks below the surface cell, so a surface cell at 320
            // gives 299 to 317. Anything below 280 is rejected.
            int y = top.position().getY() - 3 - rng.nextInt(19);
            if (y < 280) continue;
            BlockPos p = new BlockPos(blockX, y, blockZ);
            // The spring block and the blocks directly above and below it must all be natural rock
            // of that theme.
            if (!level.ensureCanWrite(p)
                    || !naturalSpringRock(level.getBlockState(p), top.themeIndex())
                    || !naturalSpringRock(level.getBlockState(p.above()), top.themeIndex())
                    || !naturalSpringRock(level.getBlockState(p.below()), top.themeIndex()))
                continue;
            // The first horizontal side with an air opening, air two and five blocks below that
            // opening, and natural rock on the other three sides becomes the outflow. The search
            // then ends for the chunk, whether or not the write succeeded.
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos out = p.relative(dir);
                if (level.ensureCanWrite(out)
                        && level.getBlockState(out).isAir()
                        && level.getBlockState(out.below(2)).isAir()
                        && level.getBlockState(out.below(5)).isAir()
                        && naturalSpringRock(level.getBlockState(p.relative(dir.getOpposite())), top.themeIndex())
                        && naturalSpringRock(level.getBlockState(p.relative(dir.getClockWise())), top.themeIndex())
                        && naturalSpringRock(level.getBlockState(p.relative(dir.getCounterClockWise())), top.themeIndex())) {
                    // A fluid tick scheduled one tick later lets the new source start to flow.
                    if (level.setBlock(p, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS)) {
                        level.scheduleTick(p, level.getFluidState(p).getType(), 1);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Golden and cherry springs accept plain skyrock or either of their mossy variants. Glaciated
     * springs accept the glaciated rocks, and every other theme accepts nothing.
     */
    private static boolean naturalSpringRock(BlockState s, int theme) {
        return switch (theme) {
            case 0, 5 -> s.is(SKYROCK)
                    || s.is(CHERRY_MOSSY_SKYROCK)
                    || s.is(GOLDEN_MOSSY_SKYROCK);
            case 1 -> s.is(GLACIATED_MOSSY_SKYROCK)
                    || s.is(GLACIATED_SKYROCK);
            default -> false;
        };
    }

    /**
     * Tries up to 32 random spots for a bee nest beside a cherry log near a tree base, and stops
     * at the first nest placed.
     */
    private static void attachCherryBeeNest(
            WorldGenLevel level,
            RandomSource random,
            BlockPos trunkBase
    ) {
        for (int attempt = 0; attempt < 32; attempt++) {
            // Candidates lie within 4 blocks horizontally and 2 to 7 blocks above the base.
            BlockPos log = trunkBase.offset(
                    random.nextInt(9) - 4,
                    2 + random.nextInt(6),
                    random.nextInt(9) - 4
            );
            if (!level.getBlockState(log).is(Blocks.CHERRY_LOG)) continue;
            Direction side = Direction.from2DDataValue(random.nextInt(4));
            BlockPos nestPosition = log.relative(side);
            if (!level.ensureCanWrite(nestPosition)
                    || !level.getBlockState(nestPosition).isAir()) {
                continue;
            }
            // The nest faces away from the log, toward the empty cell it fills.
            BlockState nest = Blocks.BEE_NEST.defaultBlockState()
                    .setValue(BeehiveBlock.FACING, side);
            if (level.setBlock(nestPosition, nest, Block.UPDATE_CLIENTS)) {
                if (level.getBlockEntity(nestPosition) instanceof BeehiveBlockEntity hive) {
                    // The nest gets one or two occupants, each created with a random value below
                    // 300.
                    int bees = 1 + random.nextInt(2);
                    for (int bee = 0; bee < bees; bee++) {
                        hive.storeBee(BeehiveBlockEntity.Occupant.create(random.nextInt(300)));
                    }
                }
                return;
            }
        }
    }

    /**
     * Finds the highest cherry ground in a column: the cherry palette top, or a grass block
     * resting on skyrock or cherry mossy skyrock. It returns the cell above with theme 5, or null
     * if the scan reaches the island floor. Unlike surfaceAt, it does not require an empty cell
     * above.
     */
    private static Surface cherryGround(
            WorldGenLevel level,
            BlockPos.MutableBlockPos cursor,
            int blockX,
            int blockZ
    ) {
        for (int y = SkyIslandShape.MAX_Y; y >= SkyIslandShape.MIN_Y; y--) {
            cursor.set(blockX, y, blockZ);
            BlockState ground = level.getBlockState(cursor);
            if (!ground.is(PALETTES[5].top().getBlock())
                    && !ground.is(Blocks.GRASS_BLOCK)) {
                continue;
            }
            if (ground.is(Blocks.GRASS_BLOCK)) {
                BlockPos below = cursor.below();
                if (!level.getBlockState(below).is(SKYROCK)
                        && !level.getBlockState(below).is(CHERRY_MOSSY_SKYROCK)) {
                    continue;
                }
            }
            // The immutable copy keeps the result valid after the shared cursor moves.
            return new Surface(cursor.above().immutable(), 5);
        }
        return null;
    }

    /**
     * Scans a column from the island top down and returns the first recognised surface as the cell
     * above it, with its theme index, or null if none is found. Arid ground is tested first: a
     * sand-like or arid block lying on arid core, terracotta or mossy sandstone. Otherwise the
     * block is matched against each theme's top block. With skyAboveRequired set, the first match
     * whose cell above is not air ends the scan with null instead of searching lower.
     */
    private static Surface surfaceAt(
            WorldGenLevel level,
            BlockPos.MutableBlockPos cursor,
            int blockX,
            int blockZ,
            boolean skyAboveRequired
    ) {
        for (int y = SkyIslandShape.MAX_Y; y >= SkyIslandShape.MIN_Y; y--) {
            cursor.set(blockX, y, blockZ);
            BlockState state = level.getBlockState(cursor);
            // A sand-like block over a non-arid block falls through to the palette top test below,
            // applied to the same block.
            if (state.is(Blocks.SAND)
                    || state.is(Blocks.RED_SAND)
                    || state.is(ARID_MOSSY_SANDSTONE)
                    || state.is(PALETTES[2].core().getBlock())
                    || SkyAridTerracottaPalette.isTerracotta(state)) {
                BlockState ground = level.getBlockState(cursor.below());
                if (ground.is(PALETTES[2].core().getBlock())
                        || SkyAridTerracottaPalette.isTerracotta(ground)
                        || ground.is(ARID_MOSSY_SANDSTONE)) {
                    BlockPos surfacePosition = cursor.above();
                    if (skyAboveRequired && !level.getBlockState(surfacePosition).isAir()) {
                        return null;
                    }
                    return new Surface(surfacePosition, 2);
                }
            }
            // Palette tops are tested in theme order, so if two themes shared a top block the
            // lower index would win.
            for (int themeIndex = 0; themeIndex < SURFACE_BLOCKS.length;
                    themeIndex++) {
                if (!state.is(SURFACE_BLOCKS[themeIndex])) {
                    continue;
                }
                BlockPos surfacePosition = cursor.above();
                if (skyAboveRequired && !level.getBlockState(surfacePosition).isAir()) {
                    return null;
                }
                return new Surface(surfacePosition, themeIndex);
            }
        }
        return null;
    }

    /**
     * Builds the palette table from THEMES so the indexes line up.
     */
    private static SkyTerrainPalette[] makePalettes() {
        SkyTerrainPalette[] result = new SkyTerrainPalette[THEMES.length];
        for (int index = 0; index < THEMES.length; index++) {
            result[index] = SkyTerrainPalette.forTheme(THEMES[index]);
        }
        return result;
    }

    /**
     * Collects each palette's top block. It relies on PALETTES being built first, which the
     * declaration order ensures.
     */
    private static Block[] makeSurfaceBlocks() {
        Block[] result = new Block[PALETTES.length];
        for (int index = 0; index < PALETTES.length; index++) {
            result[index] = PALETTES[index].top().getBlock();
        }
        return result;
    }

    /**
     * Shared forest-density noise for tree decisions. Its fixed salt means every caller reads the
     * same field at a given wavelength.
     */
    private static double forestiness(
            long worldSeed,
            int blockX,
            int blockZ,
            int wavelength
    ) {
        return SkyTerrainPatterns.noise2(
                worldSeed, blockX, blockZ, wavelength, 0x3D61E37BL
        );
    }

    /**
     * A found surface: the placement cell directly above the ground block, and its theme index
     * into THEMES.
     */
    private record Surface(BlockPos position, int themeIndex) {}
}
