/*
 * Grows a sky cactus column by at most one block per call. It skips 30% of calls, and also skips
 * when the space above is outside build height or not empty. Otherwise it places a branch, plain
 * or top segment above, as long as the column is shorter than eight.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class SkyCactusGrowth {
    private static final TagKey<Block> SEGMENTS =
            TagKey.create(Registries.BLOCK, SkyLands.id("sky_cacti"));

    static void grow(ServerLevel level, BlockPos position, RandomSource random) {
        if (random.nextFloat() < 0.3F || position.getY() + 1 >= level.getMaxBuildHeight()
                || !level.isEmptyBlock(position.above())) {
            return;
        }
        int height = 1;
        // height counts the block at position plus each tagged segment directly below it; with
        // seven segments below, height reaches 8 and growth stops.
        while (height < 8 && level.getBlockState(position.below(height)).is(SEGMENTS)) {
            height++;
        }
        if (height >= 8) {
            return;
        }
        float branchChance = 0.36F;
        float plainChance = 0.616F;
        // Cumulative thresholds split one roll: below 0.36 branch (36%), below 0.616 plain
        // (25.6%), otherwise top (38.4%).
        float choice = random.nextFloat();
        BlockState next;
        if (choice < branchChance) {
            next = ModBlocks.SKY_CACTUS_BRANCH.get().defaultBlockState()
                    .setValue(FacingBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random));
        } else if (choice < plainChance) {
            next = ModBlocks.SKY_CACTUS.get().defaultBlockState();
        } else {
            next = ModBlocks.SKY_CACTUS_TOP.get().defaultBlockState()
                    .setValue(FacingBlock.FACING, Direction.Plane.HORIZONTAL.getRandomDirection(random));
        }
        // The flags push the new state to clients and notify neighbouring blocks.
        level.setBlock(position.above(), next, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
    }

    private SkyCactusGrowth() {}
}
