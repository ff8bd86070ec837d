/*
 * Adds lily pads and sugar cane around lakes in chunks of the Cherry biome. decorate tries up to
 * 50 random columns from a generator seeded by the world seed and chunk position. It scans each
 * column downward to the first water or sand that has air above, then asks hasShore or
 * touchesWater whether that surface lies at a lake edge. Both helpers only read blocks inside the
 * same 16-by-16 chunk and skip positions outside it.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lake finishing details for the Cherry biome.  Sugar cane is placed on sand
 * next to water, and lily pads on open water that has a shore nearby.
 */
final class SkyTerrainLakeDecorations {
    private SkyTerrainLakeDecorations() {}

    static void decorate(WorldGenLevel level, long worldSeed, int chunkX, int chunkZ) {
        // Seeding from the world seed and chunk position makes the choices repeatable for a given
        // world and chunk.
        RandomSource random = RandomSource.create(SkyTerrainPatterns.mix(
                worldSeed, chunkX, 0, chunkZ, 1276262913L));
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // chunkX and chunkZ serve as the chunk's minimum block coordinates. The biome at the chunk
        // centre, at height 385, decides whether the whole chunk is skipped.
        if (!level.getBiome(cursor.set(
                chunkX + 8, 385, chunkZ + 8))
                .is(SkyBiomes.CHERRY)) {
            return;
        }

        for (int attempt = 0; attempt < 50; attempt++) {
            // Offsets run from 1 to 14, so the one-block neighbours read by touchesWater stay
            // inside the chunk.
            int x = chunkX + 1 + random.nextInt(14);
            int z = chunkZ + 1 + random.nextInt(14);
            if (!level.getBiome(cursor.set(x, 385, z))
                    .is(SkyBiomes.CHERRY)) continue;

            // Only water or sand with air above ends the scan. Other surfaces with air above, such
            // as grass, are passed over.
            for (int y = 506;
                    y >= 282; y--) {
                cursor.set(x, y, z);
                BlockState surface = level.getBlockState(cursor);
                if (surface.is(Blocks.WATER)
                        && level.getBlockState(cursor.above()).isAir()) {
                    // A pad is tried on about one in seven water surfaces, and only where hasShore
                    // finds non-water two blocks away.
                    if (random.nextInt(7) == 0
                            && hasShore(level, x, y, z, chunkX, chunkZ)) {
                        BlockPos lily = cursor.above().immutable();
                        BlockState state = Blocks.LILY_PAD.defaultBlockState();
                        if (level.ensureCanWrite(lily) && state.canSurvive(level, lily)) {
                            level.setBlock(lily, state, Block.UPDATE_CLIENTS);
                        }
                    }
                    // The first water surface ends the column whether or not a pad was placed, so
                    // pads only go on the topmost water.
                    break;
                }
                if (surface.is(Blocks.SAND)
                        && level.getBlockState(cursor.above()).isAir()) {
                    // Sand with no water beside it also ends the column, so no lower sand is
                    // tried.
                    if (!touchesWater(level, x, y, z, chunkX, chunkZ)) break;
                    BlockPos base = cursor.above().immutable();
                    if (random.nextInt(3) == 0 && level.ensureCanWrite(base)) {
                        BlockState cane = Blocks.SUGAR_CANE.defaultBlockState();
                        if (cane.canSurvive(level, base)) {
                            // Cane is 1 to 3 blocks tall. Growth stops at the first position that
                            // is not air or cannot be written.
                            int height = 1 + random.nextInt(3);
                            for (int i = 0; i < height; i++) {
                                BlockPos target = base.above(i);
                                if (!level.ensureCanWrite(target)
                                        || !level.getBlockState(target).isAir()) {
                                    break;
                                }
                                level.setBlock(target, cane, Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns true when any of the four horizontal neighbours at the sand's height is water.
     * Neighbours outside the chunk count as dry.
     */
    private static boolean touchesWater(WorldGenLevel level, int x, int y, int z,
                                        int chunkX, int chunkZ) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            int nx = x + direction.getStepX();
            int nz = z + direction.getStepZ();
            if (nx >= chunkX && nx < chunkX + 16 && nz >= chunkZ && nz < chunkZ + 16
                    && level.getBlockState(new BlockPos(nx, y, nz))
                    .is(Blocks.WATER)) return true;
        }
        return false;
    }

    /**
     * Probes two blocks out in each horizontal direction at the water's height and returns true at
     * the first in-chunk block that is not water. For example, at x = chunkX + 1 the western probe
     * lands at chunkX - 1 and is skipped.
     */
    private static boolean hasShore(WorldGenLevel level, int x, int y, int z,
                                    int chunkX, int chunkZ) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            int nx = x + direction.getStepX() * 2;
            int nz = z + direction.getStepZ() * 2;
            if (nx < chunkX || nx >= chunkX + 16 || nz < chunkZ || nz >= chunkZ + 16) continue;
            BlockState state = level.getBlockState(new BlockPos(nx, y, nz));
            if (!state.is(Blocks.WATER)) return true;
        }
        return false;
    }
}
