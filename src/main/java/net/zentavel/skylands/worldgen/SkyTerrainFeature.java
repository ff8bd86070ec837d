/*
 * Generates the floating-island terrain for one 16x16 chunk, then runs the theme decorators for
 * that chunk and its surroundings. The feature finds island sites in a 5x5 block of grid cells
 * around the chunk and themes each site by the biome sampled at its position. It also sorts the
 * sites into per-theme lists for decorators that reach past the chunk edge. For each column it
 * works out which island owns each height, picks a block top-down from air exposure, soil depth
 * and subregion noise, then fills lakes and caves and hangs spikes. Blocks are written only into
 * air.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.AttachedBlock;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

/**
 * Places the themed floating-island terrain of the chunk containing the
 * feature origin, then runs the theme decorators for that chunk.
 */
public final class SkyTerrainFeature extends Feature<SkyTerrainThemeConfiguration> {

    /** Grid cells searched on each side of the chunk's own cell. */
    private static final int LOOKBACK_CELLS = 2;

    /** An island with its palette and, once sampled, its column at one x/z. */
    private record ThemedIsland(SkyIslandShape.Island island, SkyTerrainPalette palette, SkyIslandShape.Column column) {
        /**
         * Used for the chunk-level list, where no x/z has been chosen yet; the column is sampled
         * later for each column the island touches.
         */
        private ThemedIsland(SkyIslandShape.Island island, SkyTerrainPalette palette) {
            this(island, palette, null);
        }
    }

    /**
     * Settings are decoded through the theme configuration codec.
     */
    public SkyTerrainFeature() { super(SkyTerrainThemeConfiguration.CODEC); }

    /**
     * Returns true only when this call or a decorator reports at least one placed block. Any
     * dimension other than the overworld returns false and places nothing.
     */
    @Override
    public boolean place(FeaturePlaceContext<SkyTerrainThemeConfiguration> context) {
        var level = context.level();
        if (!Level.OVERWORLD.equals(level.getLevel().dimension()))
            return false;
        long seed = level.getSeed();
        // floorDiv rounds toward negative infinity, so an origin x of -1 gives minX -16 rather
        // than 0, and the chunk box always starts on a multiple of 16.
        int minX = Math.floorDiv(context.origin().getX(), 16) * 16;
        int minZ = Math.floorDiv(context.origin().getZ(), 16) * 16;
        // The chunk's own grid cell, taken from the chunk's minimum corner; floorDiv keeps
        // negative coordinates in the correct cell.
        int gridX = Math.floorDiv(minX, SkyIslandShape.GRID);
        int gridZ = Math.floorDiv(minZ, SkyIslandShape.GRID);

        var overworld = level.getLevel();
        var source = overworld.getChunkSource();
        var biomes = source.getGenerator().getBiomeSource();
        // Reuse the generator's seed-bound climate sampler.
        var climate = source.randomState().sampler();

        // islands holds only the sites overlapping this chunk. The other lists feed decorators and
        // use wider boxes, because their structures can cross into this chunk from nearby islands.
        var islands = new ArrayList<ThemedIsland>();
        var lavicIslands = new ArrayList<SkyIslandShape.Island>();
        var lavicChains = new ArrayList<SkyTerrainLavicChains.Chain>();
        var aridArches = new ArrayList<SkyTerrainAridMegaArches.Arch>();
        var goldenRims = new ArrayList<SkyIslandShape.Island>();
        var aridNeighbourhoods = new ArrayList<SkyIslandShape.Island>();
        var glaciatedNeighbourhoods = new ArrayList<SkyIslandShape.Island>();
        // The scan goes dx outer and dz inner over 25 cells. That order fixes the order of
        // islands, which later decides who owns overlapping voxels.
        for (int dx = -LOOKBACK_CELLS; dx <= LOOKBACK_CELLS; dx++)
            for (int dz = -LOOKBACK_CELLS; dz <= LOOKBACK_CELLS; dz++) {
                if (!SkyIslandShape.hasSite(seed, gridX + dx, gridZ + dz))
                    continue;
                int siteX = SkyIslandShape.siteX(seed, gridX + dx, gridZ + dz);
                int siteZ = SkyIslandShape.siteZ(seed, gridX + dx, gridZ + dz);
                // Sites more than 260 blocks outside the chunk on any side are dropped before the
                // biome lookup. The upper bounds are 275 because the chunk itself reaches minX +
                // 15.
                if (siteX < minX - 260 || siteX > minX + 275 || siteZ < minZ - 260 || siteZ > minZ + 275)
                    continue;
                // The theme is the biome at the site's x/z at a fixed block height of 350,
                // converted to quart coordinates, using the generator's own climate sampler.
                var biome = biomes.getNoiseBiome(
                        QuartPos.fromBlock(siteX), QuartPos.fromBlock(350), QuartPos.fromBlock(siteZ), climate);
                String theme = themeOf(biome);
                if (theme == null)
                    continue;
                // Created on first need and then shared by every island of this site group that
                // overlaps the chunk.
                SkyTerrainPalette palette = null;
                var groupIslands = SkyIslandShape.sites(seed, gridX + dx, gridZ + dz, theme);
                if ("lavic".equals(theme))
                    lavicChains.addAll(SkyTerrainLavicChains.fromSite(
                            seed, gridX + dx, gridZ + dz, groupIslands,
                            (neighbourX, neighbourZ) -> {
                                int neighbourBlockX = SkyIslandShape.siteX(seed, neighbourX, neighbourZ);
                                int neighbourBlockZ = SkyIslandShape.siteZ(seed, neighbourX, neighbourZ);
                                var neighbourBiome = biomes.getNoiseBiome(
                                        QuartPos.fromBlock(neighbourBlockX), QuartPos.fromBlock(350),
                                        QuartPos.fromBlock(neighbourBlockZ), climate);
                                if (!"lavic".equals(themeOf(neighbourBiome)))
                                    return List.of();
                                return SkyIslandShape.sites(seed, neighbourX, neighbourZ, "lavic");
                            }));
                if ("arid".equals(theme))
                    aridArches.addAll(SkyTerrainAridMegaArches.fromSite(
                            seed, gridX + dx, gridZ + dz, groupIslands));
                for (var site : groupIslands) {
                    // Golden rims use a 32-block margin: the box runs from minX - 32 to minX + 47.
                    if ("golden".equals(theme) && site.intersects(
                            minX - 32, minZ - 32, minX + 15 + 32, minZ + 15 + 32)) goldenRims.add(site);
                    // Arid and glaciated boxes use a 34-block margin, so the far edge is minX + 15
                    // + 34 = minX + 49.
                    if ("arid".equals(theme) && site.intersects(
                            minX - 34, minZ - 34, minX + 49, minZ + 49)) aridNeighbourhoods.add(site);
                    if ("glaciated".equals(theme) && site.intersects(
                            minX - 34, minZ - 34, minX + 49, minZ + 49)) glaciatedNeighbourhoods.add(site);
                    // Lavic islands get the widest margin of 96 blocks, for spikes and volcanoes
                    // that reach far from their island.
                    if ("lavic".equals(theme) && site.intersects(
                            minX - 96, minZ - 96, minX + 111, minZ + 111)) lavicIslands.add(site);
                    // Only sites touching the chunk box itself contribute terrain voxels.
                    if (site.intersects(minX, minZ, minX + 15, minZ + 15)) {
                        if (palette == null) palette = SkyTerrainPalette.forTheme(theme);
                        islands.add(new ThemedIsland(site, palette));
                    }
                }
            }
        // With no island in the chunk, only decorators run. Foliage is added only when basalt
        // columns or glacial crystals placed blocks, and the return value counts every decorator
        // except the crystal vines.
        if (islands.isEmpty()) {
            int spikes = SkyTerrainLavicSpikes.decorate(
                    level, seed, minX, minZ, lavicIslands);
            int golden = SkyTerrainBasaltColumns.decorate(
                    level, seed, minX, minZ, goldenRims);
            int arid = SkyTerrainAridFormations.decorate(
                    level, seed, minX, minZ, aridNeighbourhoods);
            int megaArches = SkyTerrainAridMegaArches.decorate(
                    level, seed, minX, minZ, aridArches);
            int fracture = SkyTerrainLavicChains.decorate(
                    level, minX, minZ, lavicChains);
            int glacial = SkyTerrainGlacialCrystals.decorate(
                    level, seed, minX, minZ, glaciatedNeighbourhoods);
            if (golden > 0 || glacial > 0)
                SkyTerrainFoliage.decorate(level, context.chunkGenerator(), seed, minX, minZ);
            SkyTerrainCrystalVines.decorate(level, seed, minX, minZ);
            return spikes + golden + arid + megaArches + fracture + glacial > 0;
        }

        // A single mutable position is reused for every read and write.
        var cursor = new BlockPos.MutableBlockPos();
        int minY = SkyIslandShape.MIN_Y;
        int maxY = SkyIslandShape.MAX_Y;
        int height = maxY - minY + 1;
        // Indexed by y - minY and reused across columns. Each column rewrites only its scan band,
        // so reads below are kept inside scanMinY..scanMaxY.
        var ownerAt = new SkyTerrainPalette[height];
        // These block states are looked up by id on each call to place.
        var cherryMoss = BuiltInRegistries.BLOCK.get(SkyLands.id("cherry_mossy_skyrock")).defaultBlockState();
        var goldenMoss = BuiltInRegistries.BLOCK.get(SkyLands.id("golden_mossy_skyrock")).defaultBlockState();
        var swampMoss = BuiltInRegistries.BLOCK.get(SkyLands.id("swamp_mossy_skyrock")).defaultBlockState();
        var glaciatedMoss = BuiltInRegistries.BLOCK.get(
                SkyLands.id("glaciated_mossy_skyrock")).defaultBlockState();
        var aridMoss = BuiltInRegistries.BLOCK.get(
                SkyLands.id("mossy_sky_sandstone")).defaultBlockState();
        var aridGrassSurface = BuiltInRegistries.BLOCK.get(
                SkyLands.id("arid_grass_block")).defaultBlockState();
        // Cleared for each column before the solid runs are marked.
        boolean[] swampInterior = new boolean[height];
        int actualBlocks = 0;
        for (int x = minX; x < minX + 16; x++)
            for (int z = minZ; z < minZ + 16; z++) {
                // Collect the islands touching this column and their vertical extent.
                List<ThemedIsland> column = null;
                // Starting inverted lets the first island's extent replace both bounds.
                int columnMinY = maxY;
                int columnMaxY = minY;
                for (var entry : islands) {
                    var site = entry.island;
                    if (!site.touches(x, z))
                        continue;
                    if (column == null)
                        column = new ArrayList<>(4);
                    // Each island is sampled once per x/z here. The list order follows the 5x5
                    // cell scan, and that order decides which island owns an overlapping voxel
                    // below.
                    column.add(new ThemedIsland(site, entry.palette, site.column(x, z)));
                    columnMinY = Math.min(columnMinY, site.minY());
                    columnMaxY = Math.max(columnMaxY, site.maxY());
                }
                if (column == null)
                    continue;
                boolean aridColumn = false;
                boolean lavicColumn = false;
                boolean swampColumn = false;
                // A column counts as arid, lavic or swamp if any island touching it has that
                // palette. The subregion noise is then sampled only for columns that need it.
                for (var contribution : column) {
                    if (contribution.palette.isArid()) aridColumn = true;
                    if (contribution.palette.isLavic()) lavicColumn = true;
                    if (contribution.palette.isSwamp()) swampColumn = true;
                }
                var arid = aridColumn ? SkyTerrainSubregions.arid(seed, x, z) : null;
                // Shifting the noise by 0.5 moves the dune and highland thresholds both ways. With
                // aridCover 0.2, dunes need more than 0.46 + 0.038 = 0.498.
                double aridCover = arid == null ? 0 : SkyTerrainPatterns.noise2(
                        seed, x, z, 41, 1470353816L) - 0.5;
                boolean dunes = arid != null && arid.dunes() > 0.46 + 0.19 * aridCover;
                // Dunes take precedence: a column is never both dunes and rocky highlands.
                boolean rockyHighlands = arid != null && !dunes
                        && arid.rockyHighlands() > 0.48 + 0.18 * aridCover;
                // The strata warp and surface patch are computed only where highlands weight
                // exceeds 0.18, and are 0 elsewhere.
                double aridStrataWarp = arid != null && arid.rockyHighlands() > 0.18
                        ? SkyAridTerracottaPalette.warp(seed, x, z) : 0;
                double highlandSurfacePatch = arid != null && arid.rockyHighlands() > 0.18
                        ? SkyTerrainPatterns.noise2(seed, x, z, 21, 7514160L) : 0;
                var swamp = swampColumn ? SkyTerrainSubregions.swamp(seed, x, z) : null;
                // Left at 0 unless the column has enough mire or thicket weight.
                double wetlandPatch = swamp != null && (swamp.mire() > 0.25 || swamp.thickets() > 0.35)
                        ? SkyTerrainPatterns.noise2(seed, x, z, 18, 6568994L) : 0;
                // Non-lavic columns get NONE, so the molten and magma checks below fail without
                // sampling.
                var lavic = lavicColumn
                        ? SkyTerrainLavicHydrology.sample(
                                seed, x, z, SkyTerrainSubregions.lavic(seed, x, z))
                        : SkyTerrainLavicHydrology.NONE;
                // Clamp the scan to the terrain band.
                int scanMinY = Math.max(columnMinY, minY);
                int scanMaxY = Math.min(columnMaxY, maxY);
                // Skips columns whose islands lie wholly outside the terrain band.
                if (scanMinY > scanMaxY) continue;
                // The owner of a voxel is the first island in list order that is solid there; null
                // means air.
                for (int y = scanMinY; y <= scanMaxY; y++) {
                    SkyTerrainPalette owner = null;
                    for (var contribution : column) {
                        if (contribution.column.solid(y)) {
                            owner = contribution.palette;
                            break;
                        }
                    }
                    ownerAt[y - minY] = owner;
                }
                // Mark the lower 48% of every solid run in the column.
                Arrays.fill(swampInterior, false);
                for (int y = scanMinY; y <= scanMaxY; y++) {
                    if (ownerAt[y - minY] == null) continue;
                    // The inner while moves y past the run. The outer loop's y++ then skips the
                    // air block that ended the run, which needs no marking.
                    int min = y;
                    while (y <= scanMaxY && ownerAt[y - minY] != null) y++;
                    int max = y - 1;
                    // For a run from 100 to 125, shellEnd is 100 + (int)(25 * 0.48) = 112. A
                    // one-block run marks only itself.
                    int shellEnd = min + (int) ((max - min) * 0.48);
                    for (int yy = min; yy <= shellEnd; yy++)
                        swampInterior[yy - minY] = true;
                }

                // Counts consecutive air above the current height. Starting at 16 makes the
                // highest solid block of the band exposed.
                int airAbove = 16;
                int soilRemaining = 0;
                for (int y = scanMaxY; y >= scanMinY; y--) {
                    var owner = ownerAt[y - minY];
                    if (owner == null) {
                        airAbove++;
                        soilRemaining = 0;
                        continue;
                    }

                    // A block is exposed only under at least 9 air blocks, so anything under a gap
                    // of 8 or fewer is treated as covered.
                    boolean exposed = airAbove >= 9;
                    BlockState state;
                    if (exposed) {
                        if (owner.isArid() && dunes) {
                            // Sand only goes where solid blocks of the same owner support it.
                            int cover = 0;
                            // Counts up to 5 blocks of the same owner directly below. With cover 5
                            // and dunes 0.7, soilRemaining is min(4, 2 + 1) = 3 sand blocks under
                            // the top.
                            while (cover < 5 && y - cover - 1 >= scanMinY
                                    && ownerAt[y - minY - cover - 1] == owner)
                                cover++;
                            if (cover > 0) {
                                state = Blocks.SAND.defaultBlockState();
                                soilRemaining = Math.min(
                                        cover - 1, 2 + (int) (2 * arid.dunes()));
                            } else {
                                state = owner.core();
                                soilRemaining = 0;
                            }
                        } else if (owner.isArid() && rockyHighlands) {
                            // Needs two blocks of the same owner below. The y - scanMinY > 1 guard
                            // keeps both reads inside this column's band.
                            boolean transitionSupport = y - scanMinY > 1
                                    && ownerAt[y - minY - 1] == owner
                                    && ownerAt[y - minY - 2] == owner;
                            // The thresholds are tried from highest to lowest. A patch of 0.6
                            // without support falls past both sand cases and becomes mossy
                            // sandstone.
                            if (highlandSurfacePatch > 0.72) {
                                state = aridGrassSurface;
                            } else if (transitionSupport && highlandSurfacePatch > 0.49) {
                                state = Blocks.RED_SAND.defaultBlockState();
                            } else if (transitionSupport && highlandSurfacePatch > 0.34) {
                                state = Blocks.SAND.defaultBlockState();
                            } else if (highlandSurfacePatch > 0.24) {
                                state = aridMoss;
                            } else if (highlandSurfacePatch > 0.14) {
                                state = owner.core();
                            } else {
                                state = SkyAridTerracottaPalette
                                        .stone(y, aridStrataWarp);
                            }
                            // Only the grass surface gets soil blocks under it; the other highland
                            // surfaces go straight to core.
                            soilRemaining = state.is(aridGrassSurface.getBlock()) ? 2 : 0;
                        } else {
                            state = owner.top();
                            soilRemaining = 2;
                        }
                    } else if (soilRemaining > 0) {
                        // Under a dune surface the soil layers stay sand instead of the palette
                        // soil.
                        state = owner.isArid() && dunes
                                ? Blocks.SAND.defaultBlockState()
                                : owner.soil();
                        soilRemaining--;
                    } else {
                        state = owner.core();
                    }
                    airAbove = 0;

                    // Only exposed swamp top blocks are recoloured. With mire 1 and thickets 0,
                    // intensity is 0.65 and the threshold falls to 0.93 - 0.143 = 0.787.
                    if (exposed && owner.isSwamp() && swamp != null
                            && state.is(owner.top().getBlock())) {
                        double intensity = swamp.mire() * 0.65 + swamp.thickets() * 0.2;
                        double dye = SkyTerrainPatterns.unit(
                                sample(seed, x, y, z, 6568995L));
                        if (wetlandPatch + 0.20 * dye > 0.93 - 0.22 * intensity)
                            state = swamp.mire() > swamp.thickets()
                                    ? Blocks.MUD.defaultBlockState()
                                    : swampMoss;
                    }

                    // Lake beds: the first lake whose floor is at this height decides the material.
                    for (var contribution : column) {
                        SkyIslandShape.LakeSample seaSurface = contribution.column.lake();
                        if (seaSurface == null || y != seaSurface.top()) continue;
                        if (seaSurface.water()) {
                            switch (seaSurface.theme()) {
                                case "swamp" -> state = SkyTerrainPatterns
                                        .wetlandClay(seed, x, z)
                                        ? Blocks.CLAY.defaultBlockState()
                                        : Blocks.MUD.defaultBlockState();
                                case "golden", "cherry" -> state = SkyTerrainPatterns
                                        .patch(seed, x, z, 26, 389680L) > 0.22
                                        ? Blocks.SAND.defaultBlockState()
                                        : owner.core();
                                default -> state = owner.core();
                            }
                        } else if (seaSurface.theme().equals("swamp")
                                && seaSurface.blend() < 0.54
                                && SkyTerrainPatterns.patch(seed, x, z, 15, 4569362L) > 0.13) {
                            state = Blocks.MUD.defaultBlockState();
                        } else if ((seaSurface.theme().equals("golden")
                                || seaSurface.theme().equals("cherry"))
                                && seaSurface.blend() < 0.43
                                && SkyTerrainPatterns.patch(seed, x, z, 26, 389680L) > 0.18) {
                            state = Blocks.SAND.defaultBlockState();
                        }
                        break;
                    }

                    // Applied after the lake bed, so a cave floor at the same height overrides the
                    // bed with core stone.
                    for (var contribution : column) {
                        SkyIslandShape.CaveSample cave = contribution.column.cave();
                        if (cave == null || !cave.inside() || y != cave.floorY()) continue;
                        // Cave floors stay core stone.
                        state = owner.core();
                        break;
                    }

                    // Molten metal or magma replaces only exposed top blocks with two solid blocks
                    // of the same owner below. Resetting soilRemaining turns the blocks under it
                    // into core instead of soil.
                    if (exposed && owner.isLavic() && state.is(owner.top().getBlock())
                            && y - scanMinY > 1 && ownerAt[y - minY - 1] == owner
                            && ownerAt[y - minY - 2] == owner) {
                        if (lavic.molten()) {
                            state = ModBlocks.MOLTEN_METAL.get().defaultBlockState();
                            soilRemaining = 0;
                        } else if (lavic.magma()) {
                            state = Blocks.MAGMA_BLOCK.defaultBlockState();
                            soilRemaining = 0;
                        }
                    }

                    // Covered core blocks get interior variation, and the first matching branch
                    // wins. Diorite comes from the lower-run mask; the moss branches need high 3D
                    // noise plus a hash mask, where &7 passes one position in eight and &3 one in
                    // four.
                    if (!exposed && state.is(owner.core().getBlock())) {
                        if ((owner.isSwamp() || owner.isGlaciated()) && swampInterior[y - minY])
                            state = Blocks.DIORITE.defaultBlockState();
                        else if (owner.isCherry() && SkyTerrainPatterns.noise3(
                                seed, x, y, z, 11, 29242L) > 0.66
                                && (sample(seed, x, y, z, 7486097L) & 7) == 0)
                            state = cherryMoss;
                        else if (owner.isSwamp() && SkyTerrainPatterns.noise3(
                                seed, x, y, z, 11, 35777L) > 0.66
                                && (sample(seed, x, y, z, 9159057L) & 3) == 0)
                            state = swampMoss;
                        else if (owner.isGolden() && SkyTerrainPatterns.noise3(
                                seed, x, y, z, 12, 24991L) > 0.65
                                && (sample(seed, x, y, z, 6397841L) & 7) == 0)
                            state = goldenMoss;
                        else if (owner.isGlaciated() && SkyTerrainPatterns.noise3(
                                seed, x, y, z, 12, 446233L) > 0.65
                                && (sample(seed, x, y, z, 7139736L) & 7) == 0)
                            state = glaciatedMoss;
                        else if (owner.isArid() && SkyTerrainPatterns.noise3(
                                seed, x, y, z, 13, 469633L) > 0.68
                                && (sample(seed, x, y, z, 7514137L) & 7) == 0)
                            state = aridMoss;
                    }

                    // Rocky highlands turn core stone into terracotta strata.
                    if (owner.isArid() && arid != null && arid.rockyHighlands() > 0.18
                            && state.is(owner.core().getBlock())) {
                        double transition = arid.rockyHighlands();
                        double mixed = SkyTerrainPatterns.noise2(
                                seed, x, z, 31, 7514162L);
                        if (mixed < 0.14 + 0.78 * transition)
                            state = SkyAridTerracottaPalette.stone(y, aridStrataWarp);
                    }

                    // Rare ore inside lavic skymetal.
                    if (state.is(ModBlocks.LAVIC_SKYMETAL.get())
                            && (sample(seed, x, y, z, 1872869586L) & 2047) == 0)
                        state = owner.ore();

                    // Sparse noise-gated ore in glaciated core stone.
                    if (owner.isGlaciated()
                            && state.is(owner.core().getBlock())
                            && SkyTerrainPatterns.noise3(seed, x, y, z, 5,
                            4377338L) > 0.56
                            && (sample(seed, x, y, z, 1120598778L) & 511) == 0)
                        state = owner.ore();

                    // Occasional ore on the underside of covered blocks with air below.
                    if (owner.hasUndersideCrystals() && y > scanMinY
                            && ownerAt[y - 1 - minY] == null && !exposed
                            && (sample(seed, x, y, z, 14836L) & 127) == 0) {
                        state = owner.ore();
                    }

                    // Existing non-air blocks are kept and not counted, so earlier writes at this
                    // position win.
                    cursor.set(x, y, z);
                    if (!level.getBlockState(cursor).isAir())
                        continue;
                    // Flag 2 sends the change to clients without neighbour updates.
                    if (level.setBlock(cursor, state, Block.UPDATE_CLIENTS)) {
                        actualBlocks++;
                        // Schedule a tick for a sparse subset of molten blocks.
                        if (state.is(ModBlocks.MOLTEN_METAL.get())
                                && (sample(seed, x, y, z, 6092569L) & 15) == 0)
                            level.scheduleTick(cursor,
                                    level.getFluidState(cursor).getType(), 2);
                    }
                }

                // Fill lakes from their floor up to the water level.
                for (var contribution : column) {
                    SkyIslandShape.LakeSample seaSurface = contribution.column.lake();
                    if (seaSurface == null || !seaSurface.water())
                        continue;
                    // A frozen lake is filled only where its bed height lies in the band and is
                    // owned by the lake's own island.
                    if (seaSurface.frozen()
                            && (seaSurface.top() - minY < 0
                                    || seaSurface.top() - minY >= ownerAt.length
                                    || ownerAt[seaSurface.top() - minY] != contribution.palette))
                        continue;
                    int surfaceY = seaSurface.waterY();
                    // Lakes within two blocks of the build limit are skipped entirely.
                    if (surfaceY >= level.getMaxBuildHeight() - 2)
                        continue;
                    var lake = seaSurface.theme().equals("lavic")
                            ? ModBlocks.MOLTEN_METAL.get().defaultBlockState()
                            : Blocks.WATER.defaultBlockState();
                    // Frozen lakes stop the liquid one block short so the ice plate takes the
                    // surface level.
                    int liquidTop = seaSurface.frozen() ? surfaceY - 1 : surfaceY;
                    for (int fill = seaSurface.top() + 1; fill <= liquidTop; fill++) {
                        cursor.set(x, fill, z);
                        if (!level.getBlockState(cursor).isAir())
                            continue;
                        if (level.setBlock(cursor, lake, Block.UPDATE_CLIENTS)) {
                            actualBlocks++;
                            // Outlet lakes schedule a one-tick update so their liquid can flow
                            // out.
                            if (seaSurface.outlet())
                                level.scheduleTick(cursor,
                                        level.getFluidState(cursor).getType(), 1);
                        }
                    }
                    if (seaSurface.frozen()) {
                        cursor.set(x, surfaceY, z);
                        if (level.getBlockState(cursor).isAir()) {
                            long salt = sample(seed, x, surfaceY, z, 4272255L);
                            // About one plate in sixteen is packed ice.
                            var icePlate = (salt & 15) == 0
                                    ? Blocks.PACKED_ICE.defaultBlockState()
                                    : Blocks.ICE.defaultBlockState();
                            if (level.setBlock(cursor, icePlate, Block.UPDATE_CLIENTS)) actualBlocks++;
                        }
                    }
                }

                // Fill the first cave this column is inside with molten metal up to its liquid level.
                for (var contribution : column) {
                    SkyIslandShape.CaveSample cave = contribution.column.cave();
                    if (cave == null || !cave.inside()) continue;
                    // Fills from just above the cave floor through liquidY; if liquidY is at or
                    // below the floor, nothing is filled.
                    for (int fill = cave.floorY() + 1; fill <= cave.liquidY(); fill++) {
                        cursor.set(x, fill, z);
                        if (!level.getBlockState(cursor).isAir()) continue;
                        if (level.setBlock(cursor, ModBlocks.MOLTEN_METAL.get().defaultBlockState(),
                                Block.UPDATE_CLIENTS))
                            actualBlocks++;
                    }
                    break;
                }

                // Hang spikes below solid blocks that have air underneath.
                for (int y = scanMinY + 1; y <= scanMaxY; y++) {
                    SkyTerrainPalette owner = ownerAt[y - minY];
                    if (owner == null || !owner.hasUndersideCrystals()
                            || ownerAt[y - 1 - minY] != null) continue;
                    // This salt differs from the underside-ore salt, so a block can both become
                    // ore and carry a spike. About one candidate in eight gets a spike.
                    long salt = sample(seed, x, y, z, 19074L);
                    if ((salt & 7) != 0) continue;
                    cursor.set(x, y - 1, z);
                    if (!level.getBlockState(cursor).isAir()) continue;
                    // Bits 20 and 21 of the salt choose one of the four horizontal facings.
                    BlockState crystal = owner.spike().setValue(AttachedBlock.FACING,
                            Direction.from2DDataValue((int) ((salt >>> 20) & 3)));
                    if (level.setBlock(cursor, crystal, Block.UPDATE_CLIENTS)) actualBlocks++;
                }
            }
        // Each decorator's placed-block count is added to the terrain count. Foliage runs only if
        // something was placed, while crystal vines always run.
        actualBlocks += SkyTerrainBasaltColumns.decorate(level, seed, minX, minZ, goldenRims);
        actualBlocks += SkyTerrainLavicSpikes.decorate(level, seed, minX, minZ, lavicIslands);
        actualBlocks += SkyTerrainAridFormations.decorate(level, seed, minX, minZ, aridNeighbourhoods);
        actualBlocks += SkyTerrainAridMegaArches.decorate(level, seed, minX, minZ, aridArches);
        actualBlocks += SkyTerrainGlacialCrystals.decorate(
                level, seed, minX, minZ, glaciatedNeighbourhoods);
        actualBlocks += SkyTerrainLavicVolcanoes.decorate(level, seed, minX, minZ, lavicIslands);
        actualBlocks += SkyTerrainLavicChains.decorate(level, minX, minZ, lavicChains);
        if (actualBlocks > 0)
            SkyTerrainFoliage.decorate(level, context.chunkGenerator(), seed, minX, minZ);
        SkyTerrainCrystalVines.decorate(level, seed, minX, minZ);
        return actualBlocks > 0;
    }

    /** Hashes a block position and a salt into a pseudo-random long. */
    private static long sample(long seed, int x, int y, int z, long channel) {
        long z2 = seed ^ channel
                ^ x * 0x9E3779B97F4A7C15L
                ^ y * 0xBF58476D1CE4E5B9L
                ^ z * 0x94D049BB133111EBL;
        z2 = (z2 ^ (z2 >>> 30)) * 0xBF58476D1CE4E5B9L;
        z2 = (z2 ^ (z2 >>> 27)) * 0x94D049BB133111EBL;
        return z2 ^ (z2 >>> 31);
    }

    /** @return theme name ("golden","glaciated","arid","lavic","swamp",
     * "cherry") for a floating-island biome, or null for any other biome. */
    static String themeOf(Holder<Biome> biome) {
        for (int i = 0; i < KEYS.size(); i++)
            if (biome.is(KEYS.get(i))) return THEMES[i];
        return null;
    }

    /**
     * Parallel to BIOME_IDS: entry i names the theme of biome i.
     */
    private static final String[] THEMES = {
        "golden", "glaciated", "arid", "lavic", "swamp", "cherry"
    };
    private static final String[] BIOME_IDS = {
        "floating_golden_islands", "floating_glaciated_islands",
        "floating_arid_islands", "floating_lavic_islands",
        "floating_swamp_islands", "floating_cherry_grove_islands"
    };

    /**
     * Static fields are set up in declaration order. BIOME_IDS must stay declared above this line,
     * or createKeys would read it while it is still null.
     */
    private static final List<ResourceKey<Biome>> KEYS = createKeys();

    private static List<ResourceKey<Biome>> createKeys() {
        var keys = new ArrayList<ResourceKey<Biome>>();
        for (String id : BIOME_IDS)
            keys.add(ResourceKey.create(Registries.BIOME, SkyLands.id(id)));
        // The copy is unmodifiable, so the shared list cannot change after class setup.
        return List.copyOf(keys);
    }
}
