package net.zentavel.skylands.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A segment of the old sky cactus: on random ticks it grows the column by SkyCactusGrowth.
 */
public class SkyCactusBlock extends FacingBlock {
    public SkyCactusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        SkyCactusGrowth.grow(level, pos, random);
    }
}
