/*
 * Implements a chest block with a block entity, built once per chest kind in a locked and an
 * unlocked variant. A locked chest opens with its kind's key, held in the main hand (useItemOn) or
 * the offhand (useWithoutItem). The key swaps the block in place for the registered "open_"
 * variant and copies the block entity's saved data across, rolling back if no chest entity
 * appears. Unlocked chests open their block entity's menu and feed comparators. onRemove drops
 * contents unless the replacement is a chest of the same kind, which is what lets the swap keep
 * the items.
 */
package net.zentavel.skylands.block;

import com.mojang.serialization.MapCodec;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.zentavel.skylands.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class SkyChestBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Integer state from 0 to 2, starting at 0; nothing in this class changes it.
     */
    public static final IntegerProperty ANIMATION = IntegerProperty.create("animation", 0, 2);
    /**
     * Shared by both variants of a kind; supplies the key item and the id used to find the open
     * variant.
     */
    public final SkyChestKind kind;
    public final boolean unlocked;
    /**
     * Built per instance because simpleCodec carries only the block properties; the lambda puts
     * back this block's kind and unlocked flag.
     */
    private final MapCodec<SkyChestBlock> codec;

    public SkyChestBlock(SkyChestKind kind, boolean unlocked, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        this.unlocked = unlocked;
        codec = simpleCodec(p -> new SkyChestBlock(kind, unlocked, p));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ANIMATION, 0));
    }

    @Override
    protected MapCodec<SkyChestBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ANIMATION);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation that the mirror implies for the current facing.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // No baked model; the chest is drawn by its block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SkyChestBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Unlocked chests let useWithoutItem open the menu.
        if (unlocked)
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Kinds without a key (PROTO) and any item other than the key skip the unlock path.
        if (kind.key == null || !stack.is(kind.key.get()))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The client reports success only; the swap itself happens on the server.
        if (level.isClientSide())
            return ItemInteractionResult.SUCCESS;
        if (!(level.getBlockEntity(pos) instanceof SkyChestBlockEntity old))
            return ItemInteractionResult.FAIL;
        // The open variant is looked up by name: GOLDEN_1 gives "open_golden_sky_level_1_chest" in
        // the mod namespace.
        Block target = BuiltInRegistries.BLOCK.get(SkyLands.id("open_" + kind.id));
        // Contents must be saved before setBlock, because replacing the block removes the old
        // entity. onRemove skips the drop because the kind matches, so this tag is then the only
        // copy of the items.
        CompoundTag saved = old.saveWithoutMetadata(level.registryAccess());
        BlockState next = target.defaultBlockState().setValue(FACING, state.getValue(FACING));
        // If setBlock refuses, nothing has changed and the key is kept.
        if (!level.setBlock(pos, next, Block.UPDATE_ALL))
            return ItemInteractionResult.FAIL;
        if (!(level.getBlockEntity(pos) instanceof SkyChestBlockEntity current)) {
            // Swap failed to produce a chest entity: put the locked chest and its contents back.
            level.setBlock(pos, state, Block.UPDATE_ALL);
            if (level.getBlockEntity(pos) instanceof SkyChestBlockEntity restored)
                restored.loadWithComponents(saved, level.registryAccess());
            return ItemInteractionResult.FAIL;
        }
        // setChanged marks the new entity to be saved with its loaded contents.
        current.loadWithComponents(saved, level.registryAccess());
        current.setChanged();
        // Capabilities cached at this position belong to the old block and must be refetched.
        level.invalidateCapabilities(pos);
        // The unlocked block now produces a comparator signal, so neighbours are told to recompute
        // it.
        level.updateNeighbourForOutputSignal(pos, target);
        // A null player sends the sound to everyone nearby, including the user.
        level.playSound(null, pos, ModSounds.CHEST_UNLOCK.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        // The key is used up except in creative mode.
        if (!player.getAbilities().instabuild)
            stack.shrink(1);
        player.openMenu(current);
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!unlocked) {
            ItemStack offhand = player.getOffhandItem();
            // A key in the offhand goes through the same unlock path. Only FAIL is reported as
            // failure; every other result counts as success.
            if (offhand.is(kind.key.get())) {
                ItemInteractionResult result = useItemOn(offhand, state, level, pos, player, InteractionHand.OFF_HAND, hit);
                return result == ItemInteractionResult.FAIL ? InteractionResult.FAIL : InteractionResult.sidedSuccess(level.isClientSide());
            }
            // Otherwise the server shows a locked message in the action bar, naming the key item.
            if (!level.isClientSide())
                player.displayClientMessage(Component.translatable("message.skylands.chest_locked", kind.key.get().getDescription()), true);
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SkyChestBlockEntity chest)
            player.openMenu(chest);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // Runs only when the block itself changes. Changes of facing or animation state keep the
        // entity and its items.
        if (!state.is(next.getBlock())) {
            // Contents are kept when the block is swapped for another chest of the same kind.
            boolean transferring = next.getBlock() instanceof SkyChestBlock chest && chest.kind == kind;
            if (!transferring && level.getBlockEntity(pos) instanceof SkyChestBlockEntity chestEntity) {
                Containers.dropContents(level, pos, chestEntity);
                // Comparators are refreshed after the items drop.
                level.updateNeighbourForOutputSignal(pos, this);
            }
            // The parent removes the block entity, so it runs even when contents are being
            // transferred.
            super.onRemove(state, level, pos, next, moved);
        }
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Only unlocked chests feed comparators.
        return unlocked;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // The signal is derived from how full the block entity is.
        return unlocked ? AbstractContainerMenu.getRedstoneSignalFromBlockEntity(level.getBlockEntity(pos)) : 0;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks only ask the block entity to recheck its open state.
        if (level.getBlockEntity(pos) instanceof SkyChestBlockEntity chest)
            chest.recheckOpen();
    }
}
