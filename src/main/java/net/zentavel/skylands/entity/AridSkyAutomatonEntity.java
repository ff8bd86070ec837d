/*
 * Sky automaton variant that strolls slower, at 0.6 instead of 0.8, and hits harder, passing
 * damage 8 and knockback 0.8 to the shared attribute builder.
 */
package net.zentavel.skylands.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public final class AridSkyAutomatonEntity extends AbstractSkyAutomaton {
    public AridSkyAutomatonEntity(EntityType<AridSkyAutomatonEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected double strollSpeed() {
        return 0.6;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(8.0, 0.8);
    }
}
