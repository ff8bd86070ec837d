/*
 * A single-stack drink. use starts the 32-tick drinking, and finishUsingItem then applies Cooling
 * on the server and deals with the bottle. Creative players keep the potion. Otherwise one item is
 * spent and a glass bottle is handed back, either as the returned stack or into the inventory, or
 * dropped if the inventory is full.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.registry.ModEffects;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** The cooling potion: drinking it gives Cooling, which keeps the sky heat off, for 3 minutes. */
public final class CoolingPotionItem extends Item {
    /**
     * 3600 ticks at 20 ticks per second is 180 seconds, or 3 minutes.
     */
    private static final int DURATION = 3600;

    public CoolingPotionItem() {
        // With a stack size of 1, drinking normally empties the stack, so the returned bottle
        // takes its place in the hand.
        super(new Properties().stacksTo(1));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // A potion's drinking time.
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Holding use for getUseDuration ticks is what leads to finishUsingItem.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        // The effect is added only on the server.
        if (!level.isClientSide()) {
            // Amplifier 0 is level I.
            user.addEffect(new MobEffectInstance(ModEffects.COOLING, DURATION, 0));
        }
        // Creative players keep the potion. Others are left the empty bottle.
        if (user instanceof Player player && player.getAbilities().instabuild) {
            return stack;
        }
        stack.shrink(1);
        // An emptied stack is replaced by the bottle in the hand.
        if (stack.isEmpty()) {
            return new ItemStack(Items.GLASS_BOTTLE);
        }
        // This runs only when items remain in the stack. The bottle goes into the inventory, or is
        // dropped if it does not fit; a non-player drinker gets no bottle.
        if (user instanceof Player player && !player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE))) {
            player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
        }
        return stack;
    }
}
