/*
 * Adds one brewing recipe in which the hot radish turns an awkward potion into the warmth potion.
 * register builds both ingredients and the output, then adds them to the event's builder. The
 * private constructor leaves register as the class's only use.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/** The brewing stand recipe for {@link ModItems#WARMTH_POTION}: awkward potion + hot radish. */
public final class WarmthBrewing {
    private WarmthBrewing() {}

    public static void register(RegisterBrewingRecipesEvent event) {
        // Matches the awkward potion by its data components

        Ingredient awkwardPotion = DataComponentIngredient.of(false,
            PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
        // The arguments are the base potion, the reagent in the top slot, and the resulting
        // potion.
        event.getBuilder().addRecipe(awkwardPotion,
            Ingredient.of(ModItems.HOT_RADISH.get()),
            new ItemStack(ModItems.WARMTH_POTION.get()));
    }
}
