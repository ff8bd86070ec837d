package net.zentavel.skylands.entity;

import net.zentavel.skylands.procedures.SmokeflowerProjProjectileHitsBlockProcedure;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** The thrown smoke flower: where it hits a block it leaves a cloud of smoke that hides. */
public final class SmokeFlowerProjEntity extends ThrownSkyProjectile {
    public SmokeFlowerProjEntity(EntityType<? extends SmokeFlowerProjEntity> type, Level level) {
        super(type, level);
    }

    private SmokeFlowerProjEntity(EntityType<? extends SmokeFlowerProjEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Thrown at speed 1.5. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new SmokeFlowerProjEntity(ModEntities.SMOKE_FLOWER_PROJ.get(), shooter, level), level, shooter,
                random, 1.5F);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.SMOKE_FLOWER.get());
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // The procedure works on the server level only, and clouds the hit point.
        SmokeflowerProjProjectileHitsBlockProcedure.execute(level(), getX(), getY(), getZ());
    }
}
