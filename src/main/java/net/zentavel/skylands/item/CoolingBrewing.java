/*
 * Registers one brewing recipe: adding frost berries to an awkward potion yields a cooling potion.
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

public final class CoolingBrewing {
    private CoolingBrewing() {
    }

    public static void register(RegisterBrewingRecipesEvent event) {
        // Passing false makes the match non-strict, so a potion matches if it carries the awkward
        // potion contents, even with other components present.
        Ingredient awkwardPotion = DataComponentIngredient.of(
            false,
            PotionContents.createItemStack(Items.POTION, Potions.AWKWARD)
        );
        event.getBuilder().addRecipe(
            awkwardPotion,
            Ingredient.of(ModItems.FROST_BERRIES.get()),
            new ItemStack(ModItems.COOLING_POTION.get())
        );
    }
}
