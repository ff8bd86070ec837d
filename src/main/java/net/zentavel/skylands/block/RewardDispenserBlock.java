/*
 * Connects a reward dispenser in the world to its block entity. Placement, rotation and mirroring
 * keep a horizontal FACING. A click with the kind's currency hands the held stack to the entity's
 * deposit, and any other click shows the entity's status; both calls happen only on the server.
 * Scheduled ticks call finish. Replacing the block with a different one makes the entity drop what
 * it stores. Each of these calls is skipped when the position holds no RewardDispenserBlockEntity.
 */
package net.zentavel.skylands.block;

import com.mojang.serialization.MapCodec;

import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The reward dispenser block of one kind. Paying the kind's currency goes to the block entity,
 * which drops its rewards in front of FACING on a later scheduled tick.
 */
public final class RewardDispenserBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Supplies the currency item that useItemOn checks the held stack against.
     */
    public final RewardDispenserKind kind;
    private final MapCodec<RewardDispenserBlock> codec;

    public RewardDispenserBlock(RewardDispenserKind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        // The kind is not part of the block properties, so the codec captures it.
        codec = simpleCodec(p -> new RewardDispenserBlock(kind, p));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<RewardDispenserBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the placer's look direction, so the front faces whoever set it down.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // As in FacingBlock, the mirror is turned into a rotation of FACING, so mirroring reuses
        // rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves the block out of the baked chunk model, so its look comes
        // from a block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RewardDispenserBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything but the kind's currency falls through to useWithoutItem.
        if (!stack.is(kind.currency.get()))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The client skips deposit but still reports success, so the hand swings at once.
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, which keeps the
        // interaction from going further.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof RewardDispenserBlockEntity dispenser)
            dispenser.deposit(player, stack);
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Uses the same client and server split as useItemOn, so status is always read from the
        // server's copy of the block entity.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof RewardDispenserBlockEntity dispenser)
            dispenser.showStatus(player);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The block entity schedules these ticks for its pending rewards.
        if (level.getBlockEntity(pos) instanceof RewardDispenserBlockEntity dispenser)
            dispenser.finish();
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // A state change on the same block, such as a new FACING, drops nothing.
        if (!state.is(next.getBlock())) {
            // The stored contents must be dropped before super.onRemove, because that call removes
            // the block entity at this position and it could no longer be read.
            if (level.getBlockEntity(pos) instanceof RewardDispenserBlockEntity dispenser)
                dispenser.dropStored();
            super.onRemove(state, level, pos, next, moved);
        }
    }
}
