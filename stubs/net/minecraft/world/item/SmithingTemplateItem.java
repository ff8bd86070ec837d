// Stand-in for net.minecraft.world.item.SmithingTemplateItem of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlag;

public class SmithingTemplateItem extends Item {
    private final Component appliesTo;
    private final Component ingredients;
    private final Component upgradeDescription;

    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription, Component baseSlotDescription,
            Component additionsSlotDescription, List<ResourceLocation> baseSlotEmptyIcons, List<ResourceLocation> additionalSlotEmptyIcons,
            FeatureFlag... requiredFeatures) {
        // This stub drops the slot descriptions, the empty-slot icons and the required features,
        // which Minecraft passes to the item properties.
        super(new Item.Properties());
        this.appliesTo = appliesTo;
        this.ingredients = ingredients;
        this.upgradeDescription = upgradeDescription;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(upgradeDescription);
        tooltip.add(Component.empty());
        // The section titles here carry no gray style, unlike Minecraft's.
        tooltip.add(Component.translatable("item.minecraft.smithing_template.applies_to"));
        tooltip.add(Component.literal(" ").append(appliesTo));
        tooltip.add(Component.translatable("item.minecraft.smithing_template.ingredients"));
        tooltip.add(Component.literal(" ").append(ingredients));
    }
}
