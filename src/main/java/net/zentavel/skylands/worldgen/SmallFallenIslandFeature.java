/*
 * Places a small, tilted rock fragment half-sunk into overworld ground, only at sites where
 * FallenIslandSkyLink.nearbyTheme reports a theme, and then hands its upper surface to
 * FallenIslandDecorFeature. place first makes a read-only pass over an elliptical footprint,
 * checking ground height, fluids, logs, leaves and block entities. That pass stores each column's
 * normalized distance and original ground height in two arrays, and a second pass writes blocks
 * from those arrays. groundSurface supplies the surface height for the centre and for every
 * column. place returns true only when at least one setBlock succeeded.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SmallFallenIslandFeature extends Feature<NoneFeatureConfiguration> {
    public SmallFallenIslandFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        // The feature does nothing outside the overworld or when the fallen-island config flag is
        // off.
        if (!Level.OVERWORLD.equals(level.getLevel().dimension()) || !GameplayConfig.GENERATE_FALLEN_ISLANDS.get()) {
            return false;
        }

        BlockPos origin = context.origin();
        RandomSource random = context.random();
        int cx = origin.getX();
        int cz = origin.getZ();
        // groundSurface returns Integer.MIN_VALUE when it finds no surface, so the lower-bound
        // test below also rejects that case; 225 matches the height cap inside groundSurface.
        int ground = groundSurface(level, cx, cz);
        if (ground < level.getMinBuildHeight() + 18 || ground > 225) return false;

        long seed = level.getSeed();
        ServerChunkCache source = level.getLevel().getChunkSource();
        String theme = FallenIslandSkyLink.nearbyTheme(seed, source.getGenerator().getBiomeSource(),
                source.randomState().sampler(), cx, cz);
        if (theme == null) return false;
        // Only about a third of lavic sites get a fragment.
        if ("lavic".equals(theme) && SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, cx, 0, cz, 0x41A9CCL)) >= 1.0 / 3.0) {
            return false;
        }

        BlockPos center = new BlockPos(cx, ground - 1, cz);
        BlockState floor = level.getBlockState(center);
        // The block just below the surface at the centre must be a solid full block, not fluid, a
        // log or leaves.
        if (!floor.getFluidState().isEmpty() || floor.is(BlockTags.LOGS)
                || floor.is(BlockTags.LEAVES) || !floor.isSolidRender(level, center)) {
            return false;
        }

        // Radii fall in 6..9 and height in 20..29, with a third (rounded) embedded; for example
        // totalHeight 24 gives embed 8 and exposed 16.
        int rx = 6 + random.nextInt(4);
        int rz = 6 + random.nextInt(4);
        int totalHeight = 20 + random.nextInt(10);
        int embed = (int) Math.round(totalHeight / 3.0);
        int exposed = totalHeight - embed;
        // A water-covered centre makes the whole fragment submerged, and every footprint column
        // must then match it.
        boolean submerged = level.getFluidState(new BlockPos(cx, ground, cz)).is(FluidTags.WATER);
        double leanX = (random.nextDouble() - 0.5) * 3.0;
        double leanZ = (random.nextDouble() - 0.5) * 3.0;

        // The box adds a 2-block margin sideways, 3 below the deepest embed and 4 above the
        // highest top, and must lie strictly inside build height.
        int minX = cx - rx - 2;
        int maxX = cx + rx + 2;
        int minZ = cz - rz - 2;
        int maxZ = cz + rz + 2;
        int minY = ground - embed - 3;
        int maxY = ground + exposed + 4;
        if (minY <= level.getMinBuildHeight() || maxY >= level.getMaxBuildHeight()) return false;
        // Only the eight corners of the box are tested for writability before any block is read or
        // written.
        for (int x : new int[]{minX, maxX}) {
            for (int z : new int[]{minZ, maxZ}) {
                if (!level.ensureCanWrite(new BlockPos(x, minY, z))
                        || !level.ensureCanWrite(new BlockPos(x, maxY, z))) {
                    return false;
                }
            }
        }

        // Both arrays are indexed by offset from minX and minZ; columns outside the footprint keep
        // originalGround 0 and are never read back.
        int[][] originalGround = new int[maxX - minX + 1][maxZ - minZ + 1];
        double[][] footprint = new double[maxX - minX + 1][maxZ - minZ + 1];
        BlockPos.MutableBlockPos clearance = new BlockPos.MutableBlockPos();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                double dx = x - cx;
                double dz = z - cz;
                // Noise centred on 0.5 shifts each offset so the ellipse edge is ragged; d below
                // 1.0 means the column is inside the footprint.
                double warpedX = dx + (SkyTerrainPatterns.noise2(seed, x, z, 5, 0x48A61L) - 0.5) * 2.0;
                double warpedZ = dz + (SkyTerrainPatterns.noise2(seed, x, z, 5, 0x48A62L) - 0.5) * 2.0;
                double d = Math.sqrt(warpedX * warpedX / (rx * rx) + warpedZ * warpedZ / (rz * rz));
                footprint[x - minX][z - minZ] = d;
                if (d >= 1.0) continue;
                int local = groundSurface(level, x, z);
                // Any footprint column more than 4 blocks above or below the centre ground aborts
                // the whole feature, as does a missing surface.
                if (local < level.getMinBuildHeight() + 5 || Math.abs(local - ground) > 4) return false;
                BlockPos p = new BlockPos(x, local - 1, z);
                BlockState state = level.getBlockState(p);
                if (!state.getFluidState().isEmpty() || state.is(BlockTags.LOGS)
                        || state.is(BlockTags.LEAVES)) {
                    return false;
                }
                if (level.getFluidState(new BlockPos(x, local, z)).is(FluidTags.WATER) != submerged) {
                    return false;
                }
                // The rim is lowered: d 0.9 gives a drop of 2, d 0.75 a drop of 1. The second pass
                // recomputes this and roughTop with the same seeds, so the heights checked here
                // must stay identical to the heights written there.
                int edgeDrop = d > 0.85 ? 2 : d > 0.69 ? 1 : 0;
                int roughTop = (int) Math.round((SkyTerrainPatterns.noise2(seed, x, z, 4, 0x541ABCL) - 0.5) * 2.4);
                int columnTop = ground + exposed + roughTop - edgeDrop;
                // Every cell from the surface up to the planned top must be free of logs, leaves
                // and block entities, and must be water when the fragment is submerged.
                for (int y = local; y < columnTop; y++) {
                    clearance.set(x, y, z);
                    BlockState existing = level.getBlockState(clearance);
                    if (existing.is(BlockTags.LOGS) || existing.is(BlockTags.LEAVES)
                            || existing.hasBlockEntity()) {
                        return false;
                    }
                    if (submerged && !existing.getFluidState().is(FluidTags.WATER)) return false;
                }
                originalGround[x - minX][z - minZ] = local;
            }
        }

        SkyTerrainPalette palette = SkyTerrainPalette.forTheme(theme);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        List<BlockPos> upperShelves = new ArrayList<>();
        int changed = 0;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                double dx = x - cx;
                double dz = z - cz;
                double d = footprint[x - minX][z - minZ];
                if (d >= 1.0) continue;
                // The lean moves the taper centre more near the rim (body small) than near the
                // middle. At the centre column, tip is 0 and taper is 1, so depth is about
                // totalHeight plus noise, and the fragment reaches roughly embed blocks below
                // ground.
                double body = 1.0 - d;
                int edgeDrop = d > 0.85 ? 2 : d > 0.69 ? 1 : 0;
                int roughTop = (int) Math.round((SkyTerrainPatterns.noise2(seed, x, z, 4, 0x541ABCL) - 0.5) * 2.4);
                int top = ground + exposed + roughTop - edgeDrop;
                double tipX = (dx + leanX * (1.0 - body)) / rx;
                double tipZ = (dz + leanZ * (1.0 - body)) / rz;
                double taper = Math.max(0.0, 1.0 - Math.sqrt(tipX * tipX + tipZ * tipZ));
                double secondary = SkyTerrainPatterns.noise2(seed, x, z, 4, 0x541C72L) - 0.5;
                double ridge = (SkyTerrainPatterns.noise2(seed, x, z, 7, 0x542EA2L) - 0.5) * 2.4;
                int depth = Math.max(1, (int) Math.round(totalHeight * Math.pow(taper, 0.8)
                        + secondary * 3.0 * taper + ridge * Math.sqrt(taper)));
                int bottom = top - depth;

                // Fluid cells (unless submerged), block entities, logs, leaves and bedrock are
                // left as they are inside the column.
                for (int y = bottom; y < top; y++) {
                    pos.set(x, y, z);
                    BlockState current = level.getBlockState(pos);
                    if ((!submerged && !current.getFluidState().isEmpty()) || current.hasBlockEntity()
                            || current.is(BlockTags.LOGS) || current.is(BlockTags.LEAVES)
                            || current.is(Blocks.BEDROCK)) {
                        continue;
                    }
                    // For top 80: y 79 gets the top block, 77–78 soil, and everything lower core.
                    BlockState result = y == top - 1 ? palette.top()
                            : y >= top - 3 ? palette.soil() : palette.core();
                    // Only core cells can become ore, and the salt includes the theme index so
                    // each theme gets its own vein pattern.
                    if (result == palette.core() && FallenIslandProcessor.isRareOreVein(pos,
                            0x146BC0L + SkyTerrainVegetation.themeIndex(theme) * 0x892F31L)) {
                        result = palette.ore();
                    }
                    if (level.setBlock(pos, result, Block.UPDATE_CLIENTS)) changed++;
                }
                // A column counts as a shelf for decoration only when its top stands at least 2
                // above the original ground.
                if (!submerged && top > originalGround[x - minX][z - minZ] + 1) {
                    upperShelves.add(new BlockPos(x, top, z));
                }

                int localGround = originalGround[x - minX][z - minZ];
                // Spikes hang from an overhanging underside more than 2 blocks above ground, only
                // in the ring 0.2 < d < 0.9, with a roughly 21% hashed chance. They go only into
                // air, or water when submerged, directly below a core block.
                if (bottom > localGround + 2 && d > 0.2 && d < 0.9) {
                    long h = SkyTerrainPatterns.mix(seed, x, bottom, z, 0x551CADL);
                    if (SkyTerrainPatterns.unit(h) < 0.21) {
                        pos.set(x, bottom - 1, z);
                        if (level.ensureCanWrite(pos)
                                && (level.getBlockState(pos).isAir()
                                || submerged && level.getFluidState(pos).is(FluidTags.WATER))
                                && level.getBlockState(pos.above()).is(palette.core().getBlock())) {
                            level.setBlock(pos, palette.spike(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
        // Submerged fragments and fragments where nothing was placed get no decoration.
        if (changed > 0 && !submerged) {
            FallenIslandDecorFeature.decorateFragment(level, context.chunkGenerator(), random,
                    theme, upperShelves, cx, cz);
        }
        return changed > 0;
    }

    /**
     * Scans down from min(225, heightmap − 1) to max(minBuild + 8, −32), skipping logs, leaves and
     * fluids, and returns one above the first solid full block. Returns Integer.MIN_VALUE when
     * nothing qualifies or when a solid block sits at 225 under a higher heightmap.
     */
    static int groundSurface(WorldGenLevel level, int x, int z) {
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        if (top > 225) {
            BlockPos atCap = new BlockPos(x, 225, z);
            if (level.getBlockState(atCap).isSolidRender(level, atCap)) return Integer.MIN_VALUE;
        }
        int start = Math.min(225, top - 1);
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int y = start; y >= Math.max(level.getMinBuildHeight() + 8, -32); y--) {
            probe.set(x, y, z);
            BlockState state = level.getBlockState(probe);
            if (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)
                    || !state.getFluidState().isEmpty()) {
                continue;
            }
            if (state.isSolidRender(level, probe)) return y + 1;
        }
        return Integer.MIN_VALUE;
    }
}
