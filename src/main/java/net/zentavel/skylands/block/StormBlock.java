/*
 * A storm block with two states: LOCKED, which makes it unbreakable and deaf to redstone, and
 * ACTIVE. Using a DIAMOND_LEVEL_1_KEY from either hand on a locked block uses up the key, plays a
 * sound and unlocks it, after which ACTIVE follows the redstone signal. A legacy variant starts
 * unlocked and inactive, and on a scheduled tick replaces itself with an unlocked standard storm
 * block. The block entity only ticks on the client.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.block.entity.StormBlockEntity;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class StormBlock extends Block implements EntityBlock {

    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final BooleanProperty LOCKED = BooleanProperty.create("locked");

    /**
     * Marks the legacy variant; it skips redstone syncing and key unlocking, and converts itself
     * on tick.
     */
    private final boolean legacyDisabled;

    public StormBlock(boolean legacyDisabled, BlockBehaviour.Properties properties) {
        super(properties);
        this.legacyDisabled = legacyDisabled;
        // A standard block starts locked and active; a legacy block starts unlocked and inactive.
        registerDefaultState(stateDefinition.any()
                .setValue(ACTIVE, !legacyDisabled)
                .setValue(LOCKED, !legacyDisabled));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE, LOCKED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StormBlockEntity(pos, state);
    }

    /** Item form that places an unlocked storm block. */
    public static ItemStack unlockedItem() {
        // The item carries LOCKED=false in its block state component, which getStateForPlacement
        // reads back when the block is placed.
        ItemStack stack = new ItemStack(ModBlocks.STORM_BLOCK.get());
        stack.set(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY.with(LOCKED, false));
        return stack;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state) {
        return state.getValue(LOCKED)
                ? new ItemStack(ModBlocks.STORM_BLOCK.get())
                : unlockedItem();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockItemStateProperties components = context.getItemInHand().get(DataComponents.BLOCK_STATE);
        // The block is locked unless the held item says LOCKED is false; a missing component, or
        // one without a LOCKED value, gives a locked block.
        boolean locked = components == null || !Boolean.FALSE.equals(components.get(LOCKED));
        // A locked block is always active; an unlocked one is active only if it is powered at
        // placement.
        return defaultBlockState()
                .setValue(LOCKED, locked)
                .setValue(
                        ACTIVE,
                        locked || context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected float getDestroyProgress(
            BlockState state, Player player, BlockGetter world, BlockPos pos) {
        // Locked blocks can't be mined; unlocked ones break twice as fast.
        if (state.getValue(LOCKED)) return 0.0F;
        // Doubled progress is capped at 1.0, the most a single tick can count.
        return Math.min(
                1.0F, super.getDestroyProgress(state, player, world, pos) * 2.0F);
    }

    @Override
    protected void tick(
            BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Legacy blocks turn into an unlocked standard storm block.
        if (legacyDisabled) {
            // Re-reads the world so the conversion happens only while this legacy block is still
            // in place.
            if (level.getBlockState(pos).is(this)) {
                level.setBlock(
                        pos,
                        ModBlocks.STORM_BLOCK.get()
                                .defaultBlockState()
                                .setValue(LOCKED, false)
                                .setValue(ACTIVE, level.hasNeighborSignal(pos)),
                        Block.UPDATE_ALL);
            }
            return;
        }
        // A locked but inactive block drops its lock and follows redstone.
        if (state.getValue(LOCKED) && !state.getValue(ACTIVE)) {
            level.setBlock(
                    pos,
                    state.setValue(LOCKED, false)
                            .setValue(ACTIVE, level.hasNeighborSignal(pos)),
                    Block.UPDATE_ALL);
        }
    }

    @Override
    protected void onPlace(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState oldState,
            boolean isMoving) {
        // Sync an unlocked block's active state with redstone when it is placed.
        if (!level.isClientSide() && !state.getValue(LOCKED) && !oldState.is(this)) {
            // Reuses the redstone check from neighborChanged to set ACTIVE. The oldState check
            // stops the ACTIVE change that neighborChanged writes from running this again.
            neighborChanged(state, level, pos, this, pos, isMoving);
        }
    }

    @Override
    protected void neighborChanged(
            BlockState state,
            Level level,
            BlockPos pos,
            Block neighborBlock,
            BlockPos neighborPos,
            boolean isMoving) {
        // Legacy and locked blocks ignore redstone, so a locked block stays active whatever the
        // signal.
        if (!level.isClientSide() && !legacyDisabled && !state.getValue(LOCKED)) {
            boolean powered = level.hasNeighborSignal(pos);
            // The block is written only when ACTIVE actually differs, so repeated neighbour
            // updates cause no redundant block changes.
            if (powered != state.getValue(ACTIVE)) {
                level.setBlock(pos, state.setValue(ACTIVE, powered), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // The server gets no ticker; only the client ticks the storm block entity, and only for
        // the matching type.
        return level.isClientSide()
                        && type.equals(ModBlockEntities.STORM_BLOCK.get())
                ? (lvl, pos, st, be) -> StormBlockEntity.clientTick(
                        lvl, pos, st, (StormBlockEntity) be)
                : null;
    }

    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit) {
        // Any other case defers to the default interaction, which lets useWithoutItem handle a key
        // held in the off hand.
        if (legacyDisabled || !state.getValue(LOCKED)
                || !stack.is(ModItems.DIAMOND_LEVEL_1_KEY.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client reports success at once; the unlock itself happens on the server.
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;
        // If the block cannot be set, the key is kept and the interaction fails.
        if (!level.setBlock(
                pos,
                state.setValue(LOCKED, false)
                        .setValue(ACTIVE, level.hasNeighborSignal(pos)),
                Block.UPDATE_ALL)) {
            return ItemInteractionResult.FAIL;
        }
        // Creative players keep the key.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        // A null player makes the sound play for everyone nearby, the key user included.
        level.playSound(
                null,
                pos,
                ModSounds.MECHANISM_DEACTIVATION.get(),
                SoundSource.BLOCKS,
                1.0F,
                1.0F);
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit) {
        if (legacyDisabled || !state.getValue(LOCKED)) return InteractionResult.PASS;

        // Lets a player unlock with the key in the off hand while the main hand holds something
        // else or is empty.
        ItemStack offhand = player.getOffhandItem();
        if (offhand.is(ModItems.DIAMOND_LEVEL_1_KEY.get())) {
            ItemInteractionResult result = useItemOn(
                    offhand,
                    state,
                    level,
                    pos,
                    player,
                    InteractionHand.OFF_HAND,
                    hit
            );
            // Only a failed unlock reports failure; every other result counts as success.
            return result == ItemInteractionResult.FAIL
                    ? InteractionResult.FAIL
                    : InteractionResult.sidedSuccess(level.isClientSide());
        }
        if (!level.isClientSide()) {
            // With no key, the player gets an action-bar message naming the key the lock needs.
            player.displayClientMessage(
                    Component.translatable(
                            "message.skylands.storm_locked",
                            ModItems.DIAMOND_LEVEL_1_KEY.get().getDescription()
                    ),
                    true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
