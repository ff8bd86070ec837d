/*
 * Standard sky automaton: its constructor equips the automaton sword, and it builds its attributes
 * with damage 1 and knockback 0.5.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A hostile sky automaton that spawns holding an automaton sword.
 */
public final class SkyAutomatonEntity extends AbstractSkyAutomaton {
    public SkyAutomatonEntity(EntityType<SkyAutomatonEntity> type, Level level) {
        super(type, level);
        // Because the sword is set in the constructor, every instance gets a new default sword
        // stack in its main hand.
        setItemSlot(EquipmentSlot.MAINHAND, ModItems.AUTOMATON_SWORD.get().getDefaultInstance());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(1.0, 0.5);
    }
}
