/*
 * Places at most one molten-metal pool per chunk. The choice uses a random source seeded from the
 * world seed and the chunk coordinates, so it is repeatable. Only about one chunk in nine tries,
 * making up to 80 attempts. Each attempt picks a radius, a position whose whole footprint stays
 * inside the chunk, and a height. It builds a basin shape, and then canPlace checks the
 * surrounding lavic skymetal before place writes anything. Even attempts look for an open cavern
 * and odd attempts for solid rock. Generation stops at the first attempt that passes.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainMoltenPools {
    private SkyTerrainMoltenPools() {
    }

    static void decorate(WorldGenLevel level, long worldSeed, int chunkX, int chunkZ) {
        RandomSource random = RandomSource.create(SkyTerrainPatterns.mix(worldSeed, chunkX, 0, chunkZ, 18737629809L));
        // The chunk proceeds only when nextInt(9) returns 0, about one chunk in nine.
        if (random.nextInt(9) != 0) {
            return;
        }
        for (int tries = 0; tries < 80; tries++) {
            int radius = 3 + random.nextInt(3);
            int extent = radius + 2;
            // The radius is 3 to 5, so extent is 5 to 7 and space is 6, 4 or 2. The centre then
            // lies between chunkX + extent and chunkX + 15 − extent, which keeps x ± extent inside
            // the chunk.
            int space = 16 - extent * 2;
            if (space <= 0) {
                continue;
            }
            int x = chunkX + extent + random.nextInt(space);
            int z = chunkZ + extent + random.nextInt(space);
            // The pool level is 286 to 493.
            int y = 286 + random.nextInt(208);
            // Alternate between pools in open caverns and pools sealed inside rock.
            boolean cavern = tries % 2 == 0;
            // Each attempt takes a fresh seed from the chunk random, so a rejected shape is not
            // reused.
            SkyTerrainMoltenBasin.Basin basin = SkyTerrainMoltenBasin.makeBasin(random.nextLong(), x, z, radius, extent);
            if (!canPlace(level, x, y, z, basin, cavern)) {
                continue;
            }
            place(level, x, y, z, basin);
            return;
        }
    }

    private static boolean rock(BlockState state) {
        return state.is(ModBlocks.LAVIC_SKYMETAL.get());
    }

    /**
     * The check needs lavic skymetal under the centre, and air at the centre exactly when cavern
     * is set. Every pool and rim cell needs writable rock one and two blocks down. Pool columns
     * must be rock up to their ceiling height, or air in a cavern. A sealed pool also needs a rock
     * cap just above its ceiling. The check returns false at the first failure and writes nothing.
     */
    private static boolean canPlace(WorldGenLevel level, int x, int y, int z, SkyTerrainMoltenBasin.Basin basin, boolean cavern) {
        BlockPos center = new BlockPos(x, y, z);
        if (!rock(level.getBlockState(center.below()))) {
            return false;
        }
        if (cavern != level.getBlockState(center).isAir()) {
            return false;
        }
        for (int dx = -basin.extent(); dx <= basin.extent(); dx++) {
            for (int dz = -basin.extent(); dz <= basin.extent(); dz++) {
                boolean pool = basin.inside(dx, dz);
                if (!pool && !basin.rim(dx, dz)) {
                    continue;
                }
                BlockPos column = center.offset(dx, 0, dz);
                if (!level.ensureCanWrite(column) || !level.ensureCanWrite(column.below(2))) {
                    return false;
                }
                if (!rock(level.getBlockState(column.below())) || !rock(level.getBlockState(column.below(2)))) {
                    return false;
                }
                if (!pool) {
                    continue;
                }
                for (int height = 0; height < basin.height(dx, dz); height++) {
                    BlockPos current = column.above(height);
                    if (!level.ensureCanWrite(current)) {
                        return false;
                    }
                    BlockState existing = level.getBlockState(current);
                    // Rock is always accepted, and air only when looking for a cavern.
                    if (!rock(existing) && (!cavern || !existing.isAir())) {
                        return false;
                    }
                }
                if (!cavern && !rock(level.getBlockState(column.above(basin.height(dx, dz))))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The first pass hollows each pool column to its ceiling height, turning rock into air. The
     * second pass replaces the floor layer just below with molten metal, where canPlace required
     * rock.
     */
    private static void place(WorldGenLevel level, int x, int y, int z, SkyTerrainMoltenBasin.Basin basin) {
        BlockState molten = ModBlocks.MOLTEN_METAL.get().defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockPos center = new BlockPos(x, y, z);
        for (int dx = -basin.extent(); dx <= basin.extent(); dx++) {
            for (int dz = -basin.extent(); dz <= basin.extent(); dz++) {
                if (!basin.inside(dx, dz)) {
                    continue;
                }
                BlockPos column = center.offset(dx, 0, dz);
                for (int height = 0; height < basin.height(dx, dz); height++) {
                    BlockPos current = column.above(height);
                    if (rock(level.getBlockState(current))) {
                        level.setBlock(current, air, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        for (int dx = -basin.extent(); dx <= basin.extent(); dx++) {
            for (int dz = -basin.extent(); dz <= basin.extent(); dz++) {
                if (basin.inside(dx, dz)) {
                    level.setBlock(center.offset(dx, -1, dz), molten, Block.UPDATE_CLIENTS);
                }
            }
        }
    }
}
