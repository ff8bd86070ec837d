/*
 * Keeps a POWERED flag in step with the redstone signal reaching the block. Placement reads the
 * signal once. After that, each neighbour change on the server reads it again and writes the state
 * only when the value differs.
 */
package net.zentavel.skylands.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Launch pad for SkyLauncherJump. POWERED follows the redstone signal the block receives.
 */
public final class SkyLauncherBlock extends Block {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public SkyLauncherBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Reading the signal here means a pad placed next to a lit torch starts out powered,
        // without waiting for a neighbour update.
        return defaultBlockState().setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   BlockPos fromPos, boolean moved) {
        // Only the server writes the state, and clients get it through the UPDATE_CLIENTS flag
        // below.
        if (level.isClientSide()) return;
        boolean powered = level.hasNeighborSignal(pos);
        // Skipping unchanged values avoids a setBlock, and its client packet, on every neighbour
        // change. UPDATE_CLIENTS alone does not notify neighbours, so flipping POWERED starts no
        // new chain of neighbour updates.
        if (powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }
}
