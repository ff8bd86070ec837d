/*
 * A smithing template for a mod armor trim pattern. It reuses the vanilla armor trim tooltip texts
 * and empty-slot icons, and only the pattern name, under the skylands namespace, is its own. It
 * also returns itself as a crafting remainder, so a recipe that uses it gives the template back.
 */
package net.zentavel.skylands.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SmithingTemplateItem;

public final class SkyArmorTrimTemplateItem extends SmithingTemplateItem {
    /**
     * Vanilla empty-slot textures shown in the base slot; the material list below follows the same
     * idea for the additions slot.
     */
    private static final List<ResourceLocation> ARMOR_ICONS = List.of(
        icon("empty_armor_slot_helmet"),
        icon("empty_armor_slot_chestplate"),
        icon("empty_armor_slot_leggings"),
        icon("empty_armor_slot_boots")
    );
    private static final List<ResourceLocation> MATERIAL_ICONS = List.of(
        icon("empty_slot_ingot"),
        icon("empty_slot_redstone_dust"),
        icon("empty_slot_quartz"),
        icon("empty_slot_emerald"),
        icon("empty_slot_diamond"),
        icon("empty_slot_lapis_lazuli"),
        icon("empty_slot_amethyst_shard")
    );

    /**
     * Builds a minecraft-namespace item texture path, such as minecraft:item/empty_slot_ingot.
     */
    private static ResourceLocation icon(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", "item/" + path);
    }

    /**
     * The pattern name forms the translation key of the gray upgrade line, for example
     * trim_pattern.skylands. followed by the given name.
     */
    public SkyArmorTrimTemplateItem(String patternName) {
        super(
            Component.translatable("item.minecraft.smithing_template.armor_trim.applies_to").withStyle(ChatFormatting.BLUE),
            Component.translatable("item.minecraft.smithing_template.armor_trim.ingredients").withStyle(ChatFormatting.BLUE),
            Component.translatable("trim_pattern.skylands." + patternName).withStyle(ChatFormatting.GRAY),
            Component.translatable("item.minecraft.smithing_template.armor_trim.base_slot_description"),
            Component.translatable("item.minecraft.smithing_template.armor_trim.additions_slot_description"),
            ARMOR_ICONS,
            MATERIAL_ICONS
        );
    }

    /**
     * Always true for this item, so every crafting use leaves a remainder.
     */
    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        // A new single template is left in the grid, so a recipe using it does not use up the
        // template.
        return new ItemStack(this);
    }
}
