// Stand-in for net.minecraft.world.effect.MobEffect of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();

    /**
     * The color is dropped here, while the game's MobEffect keeps it and returns it from getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** Called on every tick where {@link #shouldApplyEffectTickThisTick} is true; false removes the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void onEffectAdded(LivingEntity entity, int amplifier) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount,
            AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeTemplate(id, amount, operation));
        return this;
    }

    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(template.id());
                instance.addPermanentModifier(new AttributeModifier(template.id(), template.amount() * (amplifier + 1), template.operation()));
            }
        });
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(template.id());
            }
        });
    }

    private record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    }
}
