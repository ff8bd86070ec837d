package net.zentavel.skylands.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The sky automaton brute. Only its spawn egg and its renderer name it, so it is a plain mob with
 * no goals and the default mob attributes.
 */
public final class SkyAutomatonBruteEntity extends Mob {
    public SkyAutomatonBruteEntity(EntityType<SkyAutomatonBruteEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes();
    }
}
