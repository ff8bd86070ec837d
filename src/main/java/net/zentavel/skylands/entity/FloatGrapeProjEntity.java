/*
 * Defines the thrown float grape: shoot builds it through the private shooter constructor and
 * passes it to launch, while the public constructor creates it from a type and level alone.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The thrown float grape. */
public final class FloatGrapeProjEntity extends ThrownSkyProjectile {
    /**
     * The type-and-level shape an entity type factory calls, with no shooter attached.
     */
    public FloatGrapeProjEntity(EntityType<? extends FloatGrapeProjEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Kept private, so only shoot creates an owned grape.
     */
    private FloatGrapeProjEntity(EntityType<? extends FloatGrapeProjEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Thrown at speed 1.5. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new FloatGrapeProjEntity(ModEntities.FLOAT_GRAPE_PROJ.get(), shooter, level), level, shooter,
                random, 1.5F);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // A new stack each call, one float grape.
        return new ItemStack(ModItems.FLOAT_GRAPE.get());
    }
}
