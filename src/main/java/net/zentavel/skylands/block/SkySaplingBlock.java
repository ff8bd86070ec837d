/*
 * A sapling that can also be planted on blocks in PlantSupport.SOILS and hands its growth to
 * SkySaplingGrowth along with its stored kind. Each growth step first raises STAGE from 0 to 1,
 * and only a later step at stage 1 runs the grow.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.worldgen.SkySaplingGrowth;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class SkySaplingBlock extends SaplingBlock {

    private final SkySaplingGrowth.Kind kind;

    public SkySaplingBlock(TreeGrower tree, SkySaplingGrowth.Kind kind, BlockBehaviour.Properties properties) {
        super(tree, properties);
        this.kind = kind;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(PlantSupport.SOILS) || super.mayPlaceOn(state, level, pos);
    }

    /**
     * At stage 0 this only marks the sapling as ready, so growing always takes at least two calls.
     */
    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.getValue(STAGE) == 0) {
            // UPDATE_CLIENTS syncs the stage change to clients without notifying neighbours.
            level.setBlock(pos, state.setValue(STAGE, 1), Block.UPDATE_CLIENTS);
            return;
        }
        SkySaplingGrowth.grow(level, pos, this, kind, random);
    }
}
