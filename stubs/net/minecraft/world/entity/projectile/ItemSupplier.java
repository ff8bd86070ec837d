// Stand-in for net.minecraft.world.entity.projectile.ItemSupplier of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack getItem();
}
