/*
 * A leaves block that keeps the inherited leaves behaviour but dims light passing through it by a
 * fixed amount and reports an empty visual shape; collision and outline shapes stay the inherited
 * ones.
 */
package net.zentavel.skylands.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LavicFungusBlock extends LeavesBlock {
    /**
     * simpleCodec rebuilds the block from its Properties alone, so no other construction data is
     * encoded.
     */
    public static final MapCodec<LavicFungusBlock> CODEC = simpleCodec(LavicFungusBlock::new);

    public LavicFungusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends LeavesBlock> codec() {
        return CODEC;
    }

    @Override
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos position) {
        // The same dimming of 10 applies in every state and position, so light of level 15
        // entering comes out at 5.
        return 10;
    }

    @Override
    protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos position, CollisionContext context) {
        return Shapes.empty();
    }
}
