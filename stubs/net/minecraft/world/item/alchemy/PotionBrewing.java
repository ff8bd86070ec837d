// Stand-in for net.minecraft.world.item.alchemy.PotionBrewing of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Brewing recipes: NeoForge's input potion + reagent -> output form only. */
public class PotionBrewing {
    private final List<Recipe> recipes;

    PotionBrewing(List<Recipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    /** The brewed result, or EMPTY when no recipe takes this potion and reagent. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        for (Recipe recipe : recipes) {
            if (recipe.input().test(potion) && recipe.ingredient().test(ingredient)) {
                return recipe.output().copy();
            }
        }
        return ItemStack.EMPTY;
    }

    private record Recipe(Ingredient input, Ingredient ingredient, ItemStack output) {
    }

    public static class Builder {
        private final List<Recipe> recipes = new ArrayList<>();
        private final FeatureFlagSet enabledFeatures;

        public Builder(FeatureFlagSet enabledFeatures) {
            this.enabledFeatures = enabledFeatures;
        }

        /** NeoForge builder extension. */
        public void addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
            recipes.add(new Recipe(input, ingredient, output));
        }

        public PotionBrewing build() {
            return new PotionBrewing(recipes);
        }
    }
}
