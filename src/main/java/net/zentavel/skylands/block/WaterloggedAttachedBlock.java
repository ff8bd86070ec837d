/*
 * Adds a WATERLOGGED flag on top of the face and facing properties of AttachedBlock. Placement
 * sets the flag when the clicked spot holds water. getFluidState then reports a water source for
 * the block. updateShape schedules water ticks so the held water spreads the way a source block
 * would.
 */
package net.zentavel.skylands.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An attached block that can stand in water. A waterlogged one leaves its water behind when it is
 * removed.
 */
public class WaterloggedAttachedBlock extends AttachedBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WaterloggedAttachedBlock(BlockBehaviour.Properties properties, Function<BlockState, VoxelShape> shape) {
        super(properties, shape);
        // defaultBlockState already carries the parent's FLOOR and NORTH defaults, so this only
        // adds WATERLOGGED false to them.
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super first keeps FACE and FACING in the definition. Without them, the parent's
        // setValue calls on those properties would fail.
        super.createBlockStateDefinition(builder);
        builder.add(WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        // The parent returns null when no face can support the block, which cancels placement.
        // That null has to pass through rather than be dereferenced.
        if (state == null) return null;
        // Placed into a water source or flowing water, the block keeps the water.
        return state.setValue(WATERLOGGED,
                context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged block reports a still water source, since getSource(false) means not
        // falling. Otherwise it reports the parent's fluid state, which is empty for a plain
        // block.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // The held water keeps flowing into its neighbours.
        if (state.getValue(WATERLOGGED)) {
            // The tick goes to the water fluid, not to the block, and uses water's own delay. The
            // held water therefore flows out after each neighbour change, just as a free source
            // would.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }
}
