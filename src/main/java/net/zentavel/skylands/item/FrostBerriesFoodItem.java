package net.zentavel.skylands.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/** Frost berries: eaten like sweet berries, and brewed into the cooling potion. */
public final class FrostBerriesFoodItem extends Item {
    public FrostBerriesFoodItem() {
        // Sweet berries' food values: 2 hunger points and 2 x 0.1 x 2 = 0.4 saturation.
        super(new Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).build()));
    }
}
