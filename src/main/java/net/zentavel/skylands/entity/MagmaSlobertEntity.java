package net.zentavel.skylands.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The magma slobert. Only its spawn egg and its renderer name it, so it is a plain mob with
 * no goals and the default mob attributes.
 */
public final class MagmaSlobertEntity extends Mob {
    public MagmaSlobertEntity(EntityType<MagmaSlobertEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes();
    }
}
