package net.zentavel.skylands.item;

import net.zentavel.skylands.registry.ModEffects;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Gives Warmth, which keeps freezing off. The potion form is drunk and lasts 3 minutes; the hot
 * radish is eaten as food and warms for 30 seconds.
 */
public final class WarmthFoodItem extends Item {
    private final boolean potion;

    public WarmthFoodItem(boolean potion) {
        // The radish has a carrot's food values: 3 hunger points and 3 x 0.6 x 2 = 3.6
        // saturation.
        super(potion ? new Properties().stacksTo(1)
                : new Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6f).build()));
        this.potion = potion;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return potion ? UseAnim.DRINK : super.getUseAnimation(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // A potion's drinking time. The radish keeps the food eating time.
        return potion ? 32 : super.getUseDuration(stack, user);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!potion) {
            return super.use(level, player, hand);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        if (!level.isClientSide()) {
            user.addEffect(new MobEffectInstance(ModEffects.WARMTH, potion ? 3600 : 600, 0));
        }
        // The radish is eaten as plain food.
        if (!potion) {
            return super.finishUsingItem(stack, level, user);
        }
        // Creative players keep the potion. Others are left the empty bottle.
        if (user instanceof Player player && player.getAbilities().instabuild) {
            return stack;
        }
        stack.shrink(1);
        if (stack.isEmpty()) {
            return new ItemStack(Items.GLASS_BOTTLE);
        }
        if (user instanceof Player player && !player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE))) {
            player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
        }
        return stack;
    }
}
