// Stand-in for net.minecraft.world.item.crafting.Ingredient of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<ItemStack> items;
    @Nullable
    private final ICustomIngredient customIngredient;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
        this.customIngredient = null;
    }

    /** NeoForge: an ingredient with its own matching rule. */
    public Ingredient(ICustomIngredient customIngredient) {
        this.items = List.of();
        this.customIngredient = customIngredient;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (customIngredient != null) {
            return customIngredient.test(stack);
        }
        // With no items nothing matches, so EMPTY rejects every stack, even an empty one, whereas
        // the game's empty ingredient matches only an empty stack.
        for (ItemStack item : items) {
            if (stack.is(item.getItem())) {
                return true;
            }
        }
        return false;
    }
}
