package net.zentavel.skylands.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;

/** The Sky Glider — a single, uncommon item whose canvas is stored in its custom data. */
public final class GliderItem extends Item {
    /**
     * Stacks to one, so the canvas stored in custom data always belongs to a single glider.
     */
    public GliderItem() {
        super(new Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    /** The canvas index from the stack's custom data, clamped to 0–27. */
    public static int canvas(final ItemStack stack) {
        // A missing tag or key reads as 0, and out-of-range values are pulled in, e.g. 40 becomes
        // 27 and -3 becomes 0.
        return Math.clamp(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
                .getInt("canvas"), 0, 27);
    }
}
