/*
 * One projectile entity with two ways in: a public constructor with no shooter and a private one
 * taking the shooter, which only shoot uses before handing the new entity to launch with its
 * speed.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The thrown eye of the sky. */
public final class EyeOftsProjectileEntity extends ThrownSkyProjectile {
    /**
     * Takes only the type and level, the shape an entity type factory needs, so the projectile can
     * be made without a shooter.
     */
    public EyeOftsProjectileEntity(EntityType<? extends EyeOftsProjectileEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Private, so an owned projectile only comes from shoot.
     */
    private EyeOftsProjectileEntity(EntityType<? extends EyeOftsProjectileEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Thrown at speed 1.5. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new EyeOftsProjectileEntity(ModEntities.EYE_OFTS_PROJECTILE.get(), shooter, level), level, shooter,
                random, 1.5F);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // Builds a new stack on every call, so no stack is shared between calls.
        return new ItemStack(ModItems.EYE_OF_THE_SKY.get());
    }
}
