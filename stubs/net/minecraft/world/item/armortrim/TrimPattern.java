// Stand-in for net.minecraft.world.item.armortrim.TrimPattern of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.armortrim;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** A data-driven armor trim pattern: the template item that applies it and the name it shows. */
public record TrimPattern(ResourceLocation assetId, Holder<Item> templateItem, Component description, boolean decal) {
}
