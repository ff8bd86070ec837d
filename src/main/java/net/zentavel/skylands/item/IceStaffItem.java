package net.zentavel.skylands.item;

import java.util.List;

import net.zentavel.skylands.entity.IcebombEntity;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A staff that shoots ice bombs, with cristalized ice used as ammo. Right-click starts a long use
 * and puts the staff on cooldown, and only on release is a bomb fired. Creative players need no
 * ammo and spend none. Both use and releaseUsing search for ammo the same way, so the stack
 * checked is the stack spent.
 */
public final class IceStaffItem extends Item {
    public IceStaffItem() {
        super(new Properties().durability(100).rarity(Rarity.RARE));
    }

    /**
     * Checks the offhand first, then the main inventory list in slot order. It returns the real
     * stack rather than a copy, so shrinking it removes the ice.
     */
    private ItemStack ammo(Player player) {
        if (player.getOffhandItem().is(ModBlocks.CRISTALIZEDICE.get().asItem())) {
            return player.getOffhandItem();
        }
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModBlocks.CRISTALIZEDICE.get().asItem())) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // A very long duration, so holding never ends the use by itself and only releasing fires.
        return 72000;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("item.skylands.ice_staff.tooltip"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Without ammo, survival players cannot even start charging.
        if (!player.getAbilities().instabuild && ammo(player).isEmpty()) {
            return InteractionResultHolder.fail(stack);
        }
        player.startUsingItem(hand);
        if (!level.isClientSide()) {
            // The cooldown starts at the beginning of the use, not at release.
            player.getCooldowns().addCooldown(this, 50);
        }
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseDuration) {
        // Firing and ammo use run only on the server, and only for players.
        if (level.isClientSide() || !(user instanceof Player player)) {
            return;
        }

        ItemStack ammo = ammo(player);
        // Checked again because the ammo may have been moved or used while charging.
        if (!player.getAbilities().instabuild && ammo.isEmpty()) {
            return;
        }

        IcebombEntity.shoot(level, player, level.getRandom());
        if (!player.getAbilities().instabuild) {
            ammo.shrink(1);
        }
        // Each shot costs one point of the 100 durability from the staff in the hand being used.
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
    }
}
