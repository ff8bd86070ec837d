/*
 * Block entity for a chest whose slot count comes from its block's kind, and whose menu and side
 * access depend on the block's unlocked flag. On the server, startOpen and stopOpen feed a
 * ContainerOpenersCounter. Its open and close callbacks write the ANIMATION block state and play a
 * sound. The GeckoLib lid controller reads that state to pick an animation. Contents are saved
 * either as a loot-table reference or as the full item list.
 */
package net.zentavel.skylands.block.entity;

import java.util.stream.IntStream;

import net.zentavel.skylands.block.SkyChestBlock;
import net.zentavel.skylands.block.SkyChestKind;
import net.zentavel.skylands.inventory.SkyChestMenu;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.zentavel.skylands.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SkyChestBlockEntity extends RandomizableContainerBlockEntity implements GeoBlockEntity, WorldlyContainer {

    /**
     * Not final, because setItems and loadAdditional replace the list; its size follows
     * kind().size().
     */
    private NonNullList<ItemStack> items;
    /**
     * Wraps this container itself rather than the list, so it keeps working after items is
     * replaced.
     */
    public final InvWrapper itemHandler = new InvWrapper(this);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Calls onOpen when the count of viewers rises from zero and onClose when it falls back to
     * zero, so the animation state changes once per open session, not once per player.
     */
    private final ContainerOpenersCounter openers = new ContainerOpenersCounter() {
        @Override
        protected void onOpen(Level level, BlockPos pos, BlockState state) {
            changeOpen(level, pos, state, 1);
        }

        @Override
        protected void onClose(Level level, BlockPos pos, BlockState state) {
            changeOpen(level, pos, state, 2);
        }

        @Override
        protected void openerCountChanged(Level level, BlockPos pos, BlockState state, int previous, int count) {
        }

        @Override
        protected boolean isOwnContainer(Player player) {
            // Compares by reference, so a player counts only while their open menu is a
            // SkyChestMenu over this exact entity.
            return player.containerMenu instanceof SkyChestMenu menu && menu.container == SkyChestBlockEntity.this;
        }
    };

    public SkyChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SKY_CHEST.get(), pos, state);
        // kind() casts the block to SkyChestBlock, so building this for any other block's state
        // throws ClassCastException.
        this.items = NonNullList.withSize(kind().size(), ItemStack.EMPTY);
    }

    public SkyChestKind kind() {
        return ((SkyChestBlock) getBlockState().getBlock()).kind;
    }

    public boolean unlocked() {
        return ((SkyChestBlock) getBlockState().getBlock()).unlocked;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        return new SkyChestMenu(id, inventory, this);
    }

    @Override
    public boolean canOpen(Player player) {
        // Both must pass: a locked chest refuses every player, even one who would pass the base
        // lock check.
        return unlocked() && super.canOpen(player);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Starts from an empty list sized by the current kind, so slots absent from the tag end up
        // empty instead of keeping old stacks.
        items = NonNullList.withSize(kind().size(), ItemStack.EMPTY);
        // While a loot table is pending, stored items are not read; the table fills the list
        // later.
        if (!tryLoadLootTable(tag)) {
            ContainerHelper.loadAllItems(tag, items, registries);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Mirrors loading: a pending loot table is written instead of the items.
        if (!trySaveLootTable(tag)) {
            ContainerHelper.saveAllItems(tag, items, registries);
        }
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        // A locked chest exposes no slots on any face, so automation cannot reach it; for a
        // 27-slot kind, an unlocked chest exposes slots 0 to 26.
        return unlocked() ? IntStream.range(0, getContainerSize()).toArray() : new int[0];
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack) {
        return unlocked();
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, ItemStack stack, Direction side) {
        return unlocked();
    }

    @Override
    public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction side) {
        return unlocked();
    }

    @Override
    public void startOpen(Player player) {
        // Counted only on the server and never for spectators, so a spectator viewing the chest
        // triggers no animation or sound.
        if (level != null && !level.isClientSide() && !isRemoved() && !player.isSpectator()) {
            openers.incrementOpeners(player, level, worldPosition, getBlockState());
        }
    }

    @Override
    public void stopOpen(Player player) {
        if (level != null && !level.isClientSide() && !isRemoved() && !player.isSpectator()) {
            openers.decrementOpeners(player, level, worldPosition, getBlockState());
        }
    }

    // Animation state 1 plays the opening lid, 2 the closing lid.
    private void changeOpen(Level level, BlockPos pos, BlockState state, int animation) {
        // UPDATE_ALL sends the new state to clients, whose lid controller reads ANIMATION.
        level.setBlock(pos, state.setValue(SkyChestBlock.ANIMATION, animation), Block.UPDATE_ALL);
        // A null player means every nearby player hears it, including the one who opened the
        // chest.
        level.playSound(null, pos, animation == 1 ? ModSounds.SKY_CHEST_OPEN.get() : ModSounds.SKY_CHEST_CLOSE.get(),
                SoundSource.BLOCKS, 0.5F, 1);
    }

    public void recheckOpen() {
        if (level == null || level.isClientSide() || isRemoved()) {
            return;
        }
        openers.recheckOpeners(level, worldPosition, getBlockState());
        // After the recount, a chest with no viewers still showing the open state is switched to
        // closing (2), without a sound.
        if (openers.getOpenerCount() == 0 && getBlockState().getValue(SkyChestBlock.ANIMATION) == 1) {
            level.setBlock(worldPosition, getBlockState().setValue(SkyChestBlock.ANIMATION, 2), Block.UPDATE_ALL);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null && !level.isClientSide()) {
            level.scheduleTick(worldPosition, getBlockState().getBlock(), 5);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length is zero ticks. State 0 loops animation "0". States 1 and 2 play
        // the animation named by the number and hold its last frame, so ANIMATION 2 plays "2" and
        // leaves the lid shut.
        controllers.add(new AnimationController<>(this, "lid", 0, state -> {
            int animation = getBlockState().getValue(SkyChestBlock.ANIMATION);
            return state.setAndContinue(animation == 0 ? RawAnimation.begin().thenLoop("0")
                    : RawAnimation.begin().thenPlayAndHold(animation + ""));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
