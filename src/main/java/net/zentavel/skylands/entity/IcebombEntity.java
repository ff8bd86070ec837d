package net.zentavel.skylands.entity;

import net.zentavel.skylands.effect.VanillaFreezing;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The ice staff's bomb: thrown from the staff, it chills what it hits and breaks on blocks. */
public final class IcebombEntity extends ThrownSkyProjectile {
    public IcebombEntity(EntityType<? extends IcebombEntity> type, Level level) {
        super(type, level);
    }

    private IcebombEntity(EntityType<? extends IcebombEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Thrown at speed 1.5. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new IcebombEntity(ModEntities.ICEBOMB.get(), shooter, level), level, shooter, random, 1.5F);
    }

    /** Drawn as the cristalized ice the staff spends on it. */
    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModBlocks.CRISTALIZEDICE.get());
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // 100 ticks of chill, as the pearlecent sword gives.
        VanillaFreezing.chill(target, 100);
        super.doPostHurtEffects(target);
    }
}
