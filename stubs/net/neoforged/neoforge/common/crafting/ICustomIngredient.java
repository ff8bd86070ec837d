// Stand-in for net.neoforged.neoforge.common.crafting.ICustomIngredient of NeoForge, not the real one.
package net.neoforged.neoforge.common.crafting;


import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** An ingredient with its own matching rule, wrapped into a vanilla Ingredient by toVanilla. */
public interface ICustomIngredient {
    boolean test(ItemStack stack);

    default Ingredient toVanilla() {
        return new Ingredient(this);
    }
}
