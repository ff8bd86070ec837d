// Stand-in for net.minecraft.world.item.Rarity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
