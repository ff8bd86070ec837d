package net.zentavel.skylands.item;

import java.util.function.BiConsumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An item thrown on right-click: the thrower spawns its projectile, one item is spent (not in
 * creative) and the item cools down for the given number of ticks.
 */
public class SkyThrowableItem extends Item {
    private final int cooldown;
    private final BiConsumer<Level, Player> thrower;

    public SkyThrowableItem(Item.Properties properties, int cooldown, BiConsumer<Level, Player> thrower) {
        super(properties);
        this.cooldown = cooldown;
        this.thrower = thrower;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The throw, the spent item and the cooldown are server-only. The client still gets
        // success so the arm swings.
        if (!level.isClientSide()) {
            thrower.accept(level, player);
            player.getCooldowns().addCooldown(this, cooldown);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
