package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The fire wave of the igneus laser blade and the pale sword: it sets what it hits on fire. */
public final class FireWaveEntity extends ThrownSkyProjectile {
    public FireWaveEntity(EntityType<? extends FireWaveEntity> type, Level level) {
        super(type, level);
    }

    private FireWaveEntity(EntityType<? extends FireWaveEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Sent at speed 1.5. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new FireWaveEntity(ModEntities.FIRE_WAVE.get(), shooter, level), level, shooter, random, 1.5F);
    }

    /** Drawn as a fire charge. */
    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.FIRE_CHARGE);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // Burns for 5 seconds, as a hit with either fire blade does.
        if (!target.level().isClientSide()) target.igniteForSeconds(5.0F);
        super.doPostHurtEffects(target);
    }
}
