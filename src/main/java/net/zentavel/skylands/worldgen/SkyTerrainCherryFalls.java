/*
 * Places at most one spilling water source per chunk, seeded by world seed and chunk so the
 * outcome repeats. Roughly one chunk in 17 qualifies; it then tries up to 12 random columns,
 * looking for a cherry surface with air above and a horizontal neighbour that is open down a
 * sampled drop. The first source placed ends the search, and the return value counts sources
 * placed, 0 or 1.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainCherryFalls {
    private SkyTerrainCherryFalls() {
    }

    static int decorate(WorldGenLevel level, long seed, int cx, int cz) {
        RandomSource rng = RandomSource.create(
                SkyTerrainPatterns.mix(seed, cx, 0, cz, 6565655L));
        if (rng.nextInt(17) != 0) {
            return 0;
        }
        for (int attempt = 0; attempt < 12; attempt++) {
            // Columns lie 3 to 12 blocks in from the corner, so their neighbours can fall in the
            // band checked below.
            int x = cx + 3 + rng.nextInt(10);
            int z = cz + 3 + rng.nextInt(10);
            // Walks down from 507 to 289 past any non-cherry block; the first cherry surface ends
            // this column whether or not water is placed.
            for (int y = 507;
                 y > 288; y--) {
                BlockPos ground = new BlockPos(x, y, z);
                BlockState material = level.getBlockState(ground);
                // && binds tighter than ||, so plain grass counts only when it sits on skyrock or
                // cherry mossy skyrock.
                boolean cherrySurface =
                        material.is(ModBlocks.CHERRY_GRASS_BLOCK.get())
                                || material.is(Blocks.GRASS_BLOCK)
                                && (level.getBlockState(ground.below()).is(ModBlocks.SKYROCK.get())
                                || level.getBlockState(ground.below()).is(ModBlocks.CHERRY_MOSSY_SKYROCK.get()));
                if (!cherrySurface) {
                    continue;
                }
                BlockPos source = ground.above();
                // An occupied or unwritable cell above the surface abandons this column.
                if (!level.ensureCanWrite(source)
                        || !level.getBlockState(source).isAir()) {
                    break;
                }
                // The source needs an open side with a clear drop below it to spill over.
                for (Direction face : Direction.Plane.HORIZONTAL) {
                    BlockPos edge = source.relative(face);
                    // Neighbours outside 1..14 blocks from the corner are skipped.
                    if (edge.getX() < cx + 1
                            || edge.getX() > cx + 14
                            || edge.getZ() < cz + 1
                            || edge.getZ() > cz + 14) {
                        continue;
                    }
                    // Only the neighbour and the cells 3 and 6 below it are sampled, not the whole
                    // drop, and the water is counted only if setBlock succeeds.
                    if (level.getBlockState(edge).isAir()
                            && level.getBlockState(edge.below(3)).isAir()
                            && level.getBlockState(edge.below(6)).isAir()
                            && level.setBlock(source, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS)) {
                        // A one-tick delay makes the new source start flowing on the next tick.
                        level.scheduleTick(source, level.getFluidState(source).getType(), 1);
                        return 1;
                    }
                }
                break;
            }
        }
        return 0;
    }
}
