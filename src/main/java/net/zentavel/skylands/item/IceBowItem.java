/*
 * Lets a player draw this bow like a vanilla bow and, on release, fire an ice arrow, spending one
 * regular arrow unless the player has the instabuild ability. use only starts the draw when ammo
 * is found or instabuild is set. releaseUsing repeats that check on the server, then shoots, takes
 * one arrow and costs one durability.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.entity.IceArrowEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** The Ice Bow — shoots an ice arrow, using regular arrows as ammo. */
public final class IceBowItem extends Item {
    public IceBowItem() {
        super(new Properties().durability(128).rarity(Rarity.UNCOMMON));
    }

    /**
     * Scans the main inventory list in order, then the offhand, and returns the first arrow stack
     * found, so an inventory arrow is used before an offhand one; EMPTY means no ammo.
     */
    private ItemStack ammo(final Player player) {
        for (final ItemStack stack : player.getInventory().items) {
            if (stack.is(Items.ARROW))
                return stack;
        }
        if (player.getOffhandItem().is(Items.ARROW))
            return player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    @Override
    public UseAnim getUseAnimation(final ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(final ItemStack stack, final LivingEntity user) {
        // 72000 ticks makes the draw last until the player lets go.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player,
            final InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Without ammo the draw never starts, so releaseUsing is not reached.
        if (!player.getAbilities().instabuild && ammo(player).isEmpty())
            return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void releaseUsing(final ItemStack stack, final Level level, final LivingEntity user, final int remaining) {
        // Only the server spawns the arrow, and only players carry ammo and abilities.
        if (level.isClientSide() || !(user instanceof Player player))
            return;
        ItemStack ammo = ammo(player);
        // Checked again because the arrow stack may have been used or moved during the draw.
        if (!player.getAbilities().instabuild && ammo.isEmpty())
            return;
        // remaining is never read, so a short tap fires the same shot as a full draw.
        IceArrowEntity.shoot(level, user, level.getRandom());
        if (!player.getAbilities().instabuild)
            ammo.shrink(1);
        stack.hurtAndBreak(1, user, LivingEntity.getSlotForHand(user.getUsedItemHand()));
    }
}
