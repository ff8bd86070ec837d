// Stand-in for net.minecraft.world.item.UseAnim of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH
}
