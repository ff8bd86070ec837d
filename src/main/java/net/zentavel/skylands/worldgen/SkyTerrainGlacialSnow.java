/*
 * Scans every column of the chunk at x0,z0 from near the top limit down to MIN_Y. On each
 * glaciated ground, log, wood or leaf block with writable air above, it may place a snow layer of
 * depth 1 to 3 on that air. The scan keeps going after the first hit, so lower surfaces under
 * overhangs can get snow too.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Scatters snow layers on top of glaciated ground, logs and leaves. */
final class SkyTerrainGlacialSnow {
    private SkyTerrainGlacialSnow() {
    }

    static void decorate(WorldGenLevel level, long seed, int x0, int z0) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        // Scanning starts one below min(maxBuildHeight − 2, 560), which keeps the snow cell at
        // most maxBuildHeight − 2.
        int top = Math.min(level.getMaxBuildHeight() - 2, 560);
        for (int x = x0; x < x0 + 16; x++) {
            for (int z = z0; z < z0 + 16; z++) {
                for (int y = top - 1; y >= SkyIslandShape.MIN_Y; y--) {
                    mutable.set(x, y, z);
                    BlockState below = level.getBlockState(mutable);
                    boolean leaves = below.is(ModBlocks.GLACIATED_LEAVES.get());
                    boolean ground = below.is(ModBlocks.GLACIATED_GRASS_BLOCK.get())
                            || below.is(ModBlocks.GLACIATED_SKYROCK.get())
                            || below.is(ModBlocks.GLACIATED_MOSSY_SKYROCK.get())
                            || below.is(ModBlocks.GLACIATED_LOG.get())
                            || below.is(ModBlocks.GLACIATED_WOOD.get());
                    if (leaves || ground) {
                        BlockPos above = mutable.above();
                        if (!level.getBlockState(above).isAir() || !level.ensureCanWrite(above)) {
                            continue;
                        }
                        long key = SkyTerrainPatterns.mix(seed, x, y, z, 3937019L);
                        double roll = SkyTerrainPatterns.unit(key);
                        // A hash of the seed and position lets leaves get snow 81% of the time and
                        // other ground 94%.
                        if (roll >= (leaves ? 0.81D : 0.94D)) {
                            continue;
                        }
                        // Depth starts at 1, gains 1 when a second hash is above 0.84 and 1 more
                        // when a third is above 0.96, so 3 layers are rare.
                        int depth = 1 + (SkyTerrainPatterns.unit(key ^ 0x59342L) > 0.84D ? 1 : 0)
                                + (SkyTerrainPatterns.unit(key ^ 0x75A61L) > 0.96D ? 1 : 0);
                        BlockState snow = Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, depth);
                        // The snow block's own survival rule decides at the end whether the layer
                        // is placed.
                        if (snow.canSurvive(level, above)) {
                            level.setBlock(above, snow, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }
}
