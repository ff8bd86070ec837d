/*
 * A plain crafting material with an optional multi-line tooltip. When it is marked reusable,
 * crafting hands a fresh copy of it back instead of using it up.
 */
package net.zentavel.skylands.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class MaterialItem extends Item {
    /**
     * An empty key means no extra tooltip lines.
     */
    private final String tooltipKey;
    private final boolean reusable;

    public MaterialItem(Properties properties, String tooltipKey, boolean reusable) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.reusable = reusable;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        if (!this.tooltipKey.isEmpty()) {
            // The key is translated to plain text first so each newline can become its own tooltip
            // line.
            String raw = Component.translatable(this.tooltipKey).getString();
            for (String line : raw.split("\n")) {
                tooltip.add(Component.literal(line));
            }
        }
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return this.reusable || super.hasCraftingRemainingItem(stack);
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        // A reusable material gives back a new stack of one of itself, so it stays in the crafting
        // grid.
        return this.reusable ? new ItemStack(this) : super.getCraftingRemainingItem(stack);
    }
}
