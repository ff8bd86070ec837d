/*
 * Shared tick logic for grass blocks that decay into, and spread over, a stone matching their
 * flavour. tick first checks covered: a grass block with an opaque, slab, stair or fluid block
 * above it, or with light below 4 above it, reverts to its bare stone. Otherwise, if the light
 * above is at least 9, it makes four random tries at nearby positions and turns each matching
 * stone with an open, bright top into a copy of its own state.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class SpreadingSkyGrass {

    private SpreadingSkyGrass() {
    }

    /** Exposed stone that grass of this flavour decays back to when buried or shaded. */
    static BlockState bareStone(BlockState grassState) {
        // Glaciated and swamp grass both fall back to glaciated skyrock, lavic grass to lavic
        // skymetal, arid grass to sky sandstone, and any other block to plain skyrock.
        Block block = grassState.getBlock();
        if (block == ModBlocks.GLACIATED_GRASS_BLOCK.get() || block == ModBlocks.SWAMP_GRASS_BLOCK.get()) {
            return ModBlocks.GLACIATED_SKYROCK.get().defaultBlockState();
        }
        if (block == ModBlocks.LAVIC_SKYMETAL_GRASS.get()) {
            return ModBlocks.LAVIC_SKYMETAL.get().defaultBlockState();
        }
        if (block == ModBlocks.ARID_GRASS_BLOCK.get()) {
            return ModBlocks.SKY_SANDSTONE.get().defaultBlockState();
        }
        return ModBlocks.SKYROCK.get().defaultBlockState();
    }

    /**
     * Slabs and stairs count as cover even though they are not full solid blocks, and any fluid
     * does too.
     */
    private static boolean physicallyCovered(BlockState above, ServerLevel level, BlockPos pos) {
        return above.is(BlockTags.SLABS) || above.is(BlockTags.STAIRS)
                || above.isSolidRender(level, pos)
                || !above.getFluidState().isEmpty();
    }

    static boolean covered(BlockState state, ServerLevel level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        // Arid grass under any cactus part is never treated as covered, so the cactus does not
        // turn its soil back into sandstone.
        if (state.is(ModBlocks.ARID_GRASS_BLOCK.get())
                && (aboveState.getBlock() instanceof SkyCactusSpeciesBlock
                || aboveState.is(ModBlocks.SKY_CACTUS.get())
                || aboveState.is(ModBlocks.SKY_CACTUS_BRANCH.get())
                || aboveState.is(ModBlocks.SKY_CACTUS_TOP.get()))) {
            return false;
        }
        // Raw light below 4 above the block also counts as cover, even with open air above.
        return physicallyCovered(aboveState, level, above)
                || level.getMaxLocalRawBrightness(above) < 4;
    }

    static void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos above = pos.above();
        if (covered(state, level, pos)) {
            level.setBlock(pos, bareStone(state), Block.UPDATE_CLIENTS);
            return;
        }
        // Between light 4 and 8 the grass survives but does not spread.
        if (level.getMaxLocalRawBrightness(above) < 9) {
            return;
        }

        Block stone = bareStone(state).getBlock();
        // Each try picks an offset of -1, 0 or 1 on every axis, so targets lie in the 3×3×3 cube
        // around the block; a try that lands on the grass block itself fails the stone check and
        // is skipped.
        for (int i = 0; i < 4; i++) {
            BlockPos target = pos.offset(
                    random.nextInt(3) - 1,
                    random.nextInt(3) - 1,
                    random.nextInt(3) - 1);
            // Only stone of this grass's own flavour is converted; arid grass, for example,
            // spreads onto sky sandstone and never onto skyrock.
            if (!level.getBlockState(target).is(stone)) {
                continue;
            }
            BlockPos targetAbove = target.above();
            BlockState coverage = level.getBlockState(targetAbove);
            if (physicallyCovered(coverage, level, targetAbove)
                    || level.getMaxLocalRawBrightness(targetAbove) < 9) {
                continue;
            }
            BlockState placed = state;
            // Grass with a FACING property gets a random horizontal facing on each spread.
            if (state.hasProperty(FacingBlock.FACING)) {
                placed = state.setValue(FacingBlock.FACING, Direction.from2DDataValue(random.nextInt(4)));
            }
            level.setBlock(target, placed, Block.UPDATE_CLIENTS);
        }
    }
}
