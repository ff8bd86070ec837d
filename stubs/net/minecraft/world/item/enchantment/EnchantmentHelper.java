// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }
}
