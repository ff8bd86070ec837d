/*
 * Decides from the head slot whether a living entity is shielded from cold or from heat; either
 * check needs helmets enabled by the compatibility layer and the matching mod helmet worn.
 */
package net.zentavel.skylands.effect;

import net.zentavel.skylands.registry.ModItems;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class TemperatureEquipment {
    private TemperatureEquipment() {
    }

    public static boolean preventsFreezing(LivingEntity entity) {
        return TemperatureCompatibility.helmetsEnabled(entity)
                && entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.FROST_HELMET.get());
    }

    public static boolean preventsOverheating(LivingEntity entity) {
        return TemperatureCompatibility.helmetsEnabled(entity)
                && entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.FLAME_HELMET.get());
    }
}
