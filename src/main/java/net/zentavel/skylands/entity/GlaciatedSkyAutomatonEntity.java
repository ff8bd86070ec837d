package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The glaciated sky automaton, the ice counterpart of the lavic one: it spawns holding an
 * automaton sword.
 */
public final class GlaciatedSkyAutomatonEntity extends AbstractSkyAutomaton {
    public GlaciatedSkyAutomatonEntity(EntityType<GlaciatedSkyAutomatonEntity> type, Level level) {
        super(type, level);
        // Set in the constructor, so every newly created instance holds the sword.
        setItemSlot(EquipmentSlot.MAINHAND, ModItems.AUTOMATON_SWORD.get().getDefaultInstance());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The stats of the other sword-holding variants. The base damage of 1.0 is before the
        // sword's bonus.
        return attributes(1.0, 0.5);
    }
}
