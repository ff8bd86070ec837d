// Stand-in for net.minecraft.world.item.enchantment.Enchantment of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** A data-driven enchantment; the stand-in keeps only its name and maximum level. */
public record Enchantment(Component description, int maxLevel) {
}
