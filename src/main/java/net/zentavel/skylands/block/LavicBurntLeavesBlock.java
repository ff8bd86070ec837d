/*
 * Leaves block whose only changes from vanilla leaves are a fixed light reduction and an empty
 * visual shape; decay, persistence and collision come from LeavesBlock.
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

/** Lavic leaves that still block part of the light passing through them. */
public final class LavicBurntLeavesBlock extends LeavesBlock {
    public static final MapCodec<LavicBurntLeavesBlock> CODEC = simpleCodec(LavicBurntLeavesBlock::new);

    public LavicBurntLeavesBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override public MapCodec<? extends LeavesBlock> codec() { return CODEC; }

    /**
     * Light passing through loses 10 of its 15 levels, so full sunlight of 15 comes out at 5 below
     * one layer.
     */
    @Override
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) { return 10; }

    @Override
    protected VoxelShape getVisualShape(BlockState state, BlockGetter level,
                                        BlockPos pos, CollisionContext context) {
        // Only the visual shape is emptied; collision and selection shapes stay as LeavesBlock
        // defines them.
        return Shapes.empty();
    }
}
