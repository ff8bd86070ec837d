package net.zentavel.skylands.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A sky grass block: on random ticks it decays to, or spreads over, its bare stone by
 * SpreadingSkyGrass.
 */
public class SkyGrassBlock extends SkySoilBlock {
    public SkyGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        SpreadingSkyGrass.tick(state, level, pos, random);
    }
}
