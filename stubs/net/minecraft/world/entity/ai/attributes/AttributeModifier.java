// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    public enum Operation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL
    }
}
