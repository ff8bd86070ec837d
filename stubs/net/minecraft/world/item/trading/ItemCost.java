// Stand-in for net.minecraft.world.item.trading.ItemCost of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemCost(Item item, int count) {
    public ItemStack itemStack() {
        return new ItemStack(item, count);
    }
}
