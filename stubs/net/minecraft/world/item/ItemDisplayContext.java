// Stand-in for net.minecraft.world.item.ItemDisplayContext of Minecraft, not the real one.
package net.minecraft.world.item;

/** Where an item is being drawn. */
public enum ItemDisplayContext {
    NONE,
    GUI
}
