// Stand-in for Minecraft's net.minecraft.world.level.ItemLike (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
