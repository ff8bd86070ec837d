// Stand-in for net.neoforged.neoforge.items.IItemHandler of NeoForge, not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack getStackInSlot(int slot);
}
