// Stand-in for net.neoforged.neoforge.common.crafting.DataComponentIngredient of NeoForge, not the real one.
package net.neoforged.neoforge.common.crafting;

import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Matches the item of a reference stack and its data components: strict, the components must be
 * exactly the reference's; not strict, each component of the reference must be present with an
 * equal value, and other components are allowed.
 */
public class DataComponentIngredient implements ICustomIngredient {
    private final ItemStack reference;
    private final boolean strict;

    private DataComponentIngredient(ItemStack reference, boolean strict) {
        this.reference = reference;
        this.strict = strict;
    }

    public static Ingredient of(boolean strict, ItemStack stack) {
        return new DataComponentIngredient(stack.copyWithCount(1), strict).toVanilla();
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty() || !stack.is(reference.getItem())) return false;
        if (strict) return ItemStack.isSameItemSameComponents(reference, stack);
        for (DataComponentType<?> type : BuiltInRegistries.DATA_COMPONENT_TYPE) {
            Object expected = reference.get(type);
            if (expected != null && !Objects.equals(expected, stack.get(type))) return false;
        }
        return true;
    }
}
