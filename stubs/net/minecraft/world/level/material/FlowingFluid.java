// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid (not the real one).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A fluid with a source and a flowing form that spreads down and sideways on its ticks. */
public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    @Override
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.add(FALLING);
    }

    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    protected abstract boolean canConvertToSource(Level level);

    protected abstract void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state);


    protected abstract int getDropOff(LevelReader level);

    public FluidState getFlowing(int level, boolean falling) {
        return this.getFlowing().defaultFluidState().setValue(LEVEL, level).setValue(FALLING, falling);
    }

    public FluidState getSource(boolean falling) {
        return this.getSource().defaultFluidState().setValue(FALLING, falling);
    }

    @Override
    public boolean isSame(Fluid fluid) {
        return fluid == this.getSource() || fluid == this.getFlowing();
    }

    protected static int getLegacyLevel(FluidState state) {
        return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0);
    }

    /**
     * One flow step: a flowing cell re-reads what its neighbours give it (or dries up), then the
     * fluid spreads down, or sideways when it cannot go down.
     */
    @Override
    protected void tick(Level level, BlockPos pos, FluidState state) {
        if (!state.isSource()) {
            FluidState updated = this.getNewLiquid(level, pos);
            if (updated.isEmpty()) {
                level.setBlock(pos, updated.createLegacyBlock(), Block.UPDATE_ALL);
                return;
            }
            if (!updated.equals(state)) {
                state = updated;
                BlockState legacy = updated.createLegacyBlock();
                level.setBlock(pos, legacy, Block.UPDATE_CLIENTS);
                level.scheduleTick(pos, updated.getType(), this.getTickDelay(level));
                level.updateNeighborsAt(pos, legacy.getBlock());
            }
        }
        this.spread(level, pos, state);
    }

    protected void spread(Level level, BlockPos pos, FluidState state) {
        if (state.isEmpty()) {
            return;
        }
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        if (this.canFlowInto(level, below, belowState)) {
            this.spreadTo(level, below, belowState, this.getFlowing(8, true));
            // The game also spreads sideways from here when three or more neighbours are sources,
            // whereas this returns after flowing down.
            return;
        }
        int amount = state.getAmount() - this.getDropOff(level);
        if (state.getValue(FALLING)) {
            amount = 7;
        }
        if (amount <= 0) {
            return;
        }
        // The game sends sideways flow only toward the nearest drop within its slope-find
        // distance, or to every open side when none is near, whereas here each open side gets it.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(direction);
            BlockState sideState = level.getBlockState(side);
            if (this.canFlowInto(level, side, sideState)) {
                FluidState existing = sideState.getFluidState();
                if (!existing.isSource() && (existing.isEmpty() || !this.isSame(existing.getType()) || existing.getAmount() < amount)) {
                    this.spreadTo(level, side, sideState, this.getFlowing(amount, false));
                }
            }
        }
    }

    private boolean canFlowInto(Level level, BlockPos pos, BlockState state) {
        FluidState fluid = state.getFluidState();
        if (!fluid.isEmpty() && !this.isSame(fluid.getType())) {
            return false;
        }
        if (fluid.isSource()) {
            return false;
        }
        // The game also stops flow at blocking faces of block shapes and fills waterloggable
        // blocks, whereas here only these three kinds of block qualify.
        return state.isAir() || state.getBlock() instanceof LiquidBlock || state.canBeReplaced() && !state.blocksMotion();
    }

    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) {
        if (state.getFluidState().equals(fluid)) {
            return;
        }
        if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {
            this.beforeDestroyingBlock(level, pos, state);
        }
        level.setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL);
        level.scheduleTick(pos, fluid.getType(), this.getTickDelay(level));
    }

    /** What a flowing cell holds given its neighbours: falling from above, or one less than the fullest side. */
    protected FluidState getNewLiquid(Level level, BlockPos pos) {
        // The game tests two-source conversion before fluid above, so a cell under falling fluid
        // between two sources becomes a source there but stays falling here.
        FluidState above = level.getFluidState(pos.above());
        if (!above.isEmpty() && this.isSame(above.getType())) {
            return this.getFlowing(8, true);
        }
        int best = 0;
        int sources = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            FluidState side = level.getFluidState(pos.relative(direction));
            if (!side.isEmpty() && this.isSame(side.getType())) {
                if (side.isSource()) {
                    sources++;
                }
                best = Math.max(best, side.getAmount());
            }
        }
        if (sources >= 2 && this.canConvertToSource(level)) {
            BlockState below = level.getBlockState(pos.below());
            FluidState belowFluid = below.getFluidState();
            if (below.isSolid() || belowFluid.isSource() && this.isSame(belowFluid.getType())) {
                return this.getSource(false);
            }
        }
        int amount = best - this.getDropOff(level);
        return amount <= 0 ? Fluids.EMPTY.defaultFluidState() : this.getFlowing(amount, false);
    }
}
