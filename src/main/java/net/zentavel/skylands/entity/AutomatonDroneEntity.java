package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The automaton drone. It fights like the other automatons, holding an automaton sword.
 */
public final class AutomatonDroneEntity extends AbstractSkyAutomaton {
    public AutomatonDroneEntity(EntityType<AutomatonDroneEntity> type, Level level) {
        super(type, level);
        // Set in the constructor, so every newly created instance holds the sword.
        setItemSlot(EquipmentSlot.MAINHAND, ModItems.AUTOMATON_SWORD.get().getDefaultInstance());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The base damage of 1.0 is before the sword's bonus.
        return attributes(1.0, 0.5);
    }
}
