/*
 * Collects a currency item from players toward a 32-item round, then rolls random rewards from an
 * item tag and releases them as item entities after a delay. deposit fills pending and schedules a
 * block tick 43 ticks ahead; finish spawns the pending stacks once game time reaches readyAt, and
 * retries through schedulePending if the tick is early or a spawn fails. deposited, readyAt and
 * pending are saved to NBT, and onLoad reschedules release. dropStored refunds everything as
 * drops. Two GeckoLib controllers play a looping idle animation and one-shot insert and dispense
 * animations.
 */
package net.zentavel.skylands.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.RewardDispenserBlock;
import net.zentavel.skylands.block.RewardDispenserKind;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class RewardDispenserBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Currency accepted toward the current round; reaching 32 resets it to 0, so between calls it
     * stays in 0..31.
     */
    private int deposited;
    /**
     * Game time from which pending rewards may be released; 0 once nothing is waiting.
     */
    private long readyAt;

    /**
     * Rewards rolled but not yet spawned; while this is non-empty, deposit refuses currency and
     * only shows the busy status.
     */
    private final List<ItemStack> pending = new ArrayList<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RewardDispenserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.REWARD_DISPENSER.get(), pos, state);
    }

    public RewardDispenserKind kind() {
        // Only valid while the block here is a RewardDispenserBlock; any other block makes the
        // cast throw.
        return ((RewardDispenserBlock) getBlockState().getBlock()).kind;
    }

    public void showStatus(Player player) {
        // Passing true shows the message on the action bar; with 20 deposited the needs message
        // receives 12.
        player.displayClientMessage(pending.isEmpty()
                ? Component.translatable("message.skylands.dispenser_needs",
                32 - deposited, kind().currency.get().getDescription())
                : Component.translatable("message.skylands.dispenser_busy"), true);
    }

    public void deposit(Player player, ItemStack held) {
        // Runs only on the server; a wrong item or an empty stack returns with no message.
        if (level == null || level.isClientSide() || isRemoved()
                || !held.is(kind().currency.get()) || held.isEmpty()) return;
        if (!pending.isEmpty()) {
            showStatus(player);
            return;
        }
        // Resolves the reward tag to its items, without air; a tag that doesn't exist yields an
        // empty list, which refuses the deposit below.
        List<Item> rewards = BuiltInRegistries.ITEM.getTag(kind().rewards)
                .map(tag -> tag.stream().map(Holder::value)
                        .filter(item -> item != Items.AIR).toList())
                .orElse(List.of());
        if (rewards.isEmpty()) {
            player.displayClientMessage(
                    Component.translatable("message.skylands.dispenser_empty"), true);
            return;
        }
        // With 20 deposited and 64 held, 12 are taken and 52 stay in hand; with 5 held, all 5 go
        // in for a total of 25.
        int accepted = Math.min(32 - deposited, held.getCount());
        deposited += accepted;
        held.shrink(accepted);
        if (deposited == 32) {
            // nextInt(5) gives 0..4, so 2 to 6 rewards, each picked independently, so duplicates
            // can occur.
            int count = 2 + level.random.nextInt(5);
            for (int i = 0; i < count; i++) {
                pending.add(new ItemStack(rewards.get(level.random.nextInt(rewards.size()))));
            }
            deposited = 0;
            readyAt = level.getGameTime() + 43L;
            level.scheduleTick(worldPosition, getBlockState().getBlock(), 43);
            // Stopping first lets the animation restart from the beginning if it is still playing.
            stopTriggeredAnim("action", null);
            triggerAnim("action", "dispense");
            if (player instanceof ServerPlayer serverPlayer) {
                // Grants every remaining criterion at once; nothing happens if the server has no
                // advancement with that id.
                var advancement = serverPlayer.server.getAdvancements()
                        .get(SkyLands.id("gambling"));
                if (advancement != null) {
                    var progress = serverPlayer.getAdvancements().getOrStartProgress(advancement);
                    for (String criterion : progress.getRemainingCriteria()) {
                        serverPlayer.getAdvancements().award(advancement, criterion);
                    }
                }
            }
        } else {
            stopTriggeredAnim("action", null);
            triggerAnim("action", "insert");
            showStatus(player);
        }
        setChanged();
    }

    public void finish() {
        if (level == null || level.isClientSide() || isRemoved() || pending.isEmpty()) return;
        // The tick arrived before readyAt, for example after a reload, so it waits out the rest of
        // the delay.
        if (level.getGameTime() < readyAt) {
            schedulePending();
            return;
        }
        Direction facing = getBlockState().getValue(RewardDispenserBlock.FACING);
        while (!pending.isEmpty()) {
            // Spawns 0.8 blocks out toward the facing side and 0.6 up, using a copy so the pending
            // stack is kept until the spawn succeeds.
            ItemEntity entity = new ItemEntity(level,
                    worldPosition.getX() + 0.5 + facing.getStepX() * 0.8,
                    worldPosition.getY() + 0.6,
                    worldPosition.getZ() + 0.5 + facing.getStepZ() * 0.8,
                    pending.get(0).copy());
            entity.setPickUpDelay(5);
            // A refused spawn stops the loop and retries on a later tick; stacks already spawned
            // have been removed, so nothing is dropped twice.
            if (!level.addFreshEntity(entity)) {
                schedulePending();
                return;
            }
            pending.remove(0);
            setChanged();
        }
        readyAt = 0L;
        setChanged();
    }

    private void schedulePending() {
        if (level != null && !level.isClientSide() && !pending.isEmpty()) {
            // The delay is clamped to 1..43: with readyAt 10 ticks away it is 10, with readyAt
            // already past it is 1.
            level.scheduleTick(worldPosition, getBlockState().getBlock(),
                    (int) Math.max(1L, Math.min(43L, readyAt - level.getGameTime())));
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Restarts release for rewards that were pending when the data was saved.
        schedulePending();
    }

    public void dropStored() {
        // Refunds the deposited currency as one stack and copies of each pending reward, then
        // clears all state so a second call drops nothing.
        if (level == null || level.isClientSide()) return;
        if (deposited > 0) {
            Block.popResource(level, worldPosition,
                    new ItemStack(kind().currency.get(), deposited));
        }
        for (ItemStack stack : pending) Block.popResource(level, worldPosition, stack.copy());
        deposited = 0;
        pending.clear();
        readyAt = 0L;
        setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Keeps a loaded count inside 0..31, the range deposit maintains.
        deposited = Math.max(0, Math.min(31, tag.getInt("Deposited")));
        readyAt = tag.getLong("ReadyAt");
        pending.clear();
        ListTag list = tag.getList("PendingRewards", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            // Entries that parse to an empty stack are skipped.
            ItemStack stack = ItemStack.parseOptional(registries, list.getCompound(i));
            if (!stack.isEmpty()) pending.add(stack);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Deposited", deposited);
        tag.putLong("ReadyAt", readyAt);
        ListTag list = new ListTag();
        for (ItemStack stack : pending) list.add(stack.save(registries));
        tag.put("PendingRewards", list);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle controller loops animation "0"; the action controller plays nothing until
        // deposit triggers "insert" or "dispense", which play once.
        controllers.add(new AnimationController<>(this, "idle", 0,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("0"))));
        controllers.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim("insert", RawAnimation.begin().thenPlay("1"))
                .triggerableAnim("dispense", RawAnimation.begin().thenPlay("2")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
