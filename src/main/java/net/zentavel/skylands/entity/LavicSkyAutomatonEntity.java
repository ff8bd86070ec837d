/*
 * Sky automaton variant that equips the automaton sword when constructed and passes damage 1 and
 * knockback 0.5 to the shared attribute builder.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public final class LavicSkyAutomatonEntity extends AbstractSkyAutomaton {
    public LavicSkyAutomatonEntity(EntityType<LavicSkyAutomatonEntity> type, Level level) {
        super(type, level);
        // Calling get() here requires the sword to be registered before any such entity is built.
        setItemSlot(EquipmentSlot.MAINHAND, ModItems.AUTOMATON_SWORD.get().getDefaultInstance());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(1.0, 0.5);
    }
}
