package net.zentavel.skylands.entity;

import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The thrown eye of the sky. */
public final class EyeOftsProjectileEntity extends SkyProjectile implements ItemSupplier {
    /** Spread per axis, drawn from the random passed to shoot (a bow's spread at inaccuracy 1). */
    private static final double SPREAD = 0.0172275;

    public EyeOftsProjectileEntity(EntityType<? extends EyeOftsProjectileEntity> type, Level level) {
        super(type, level);
    }

    private EyeOftsProjectileEntity(EntityType<? extends EyeOftsProjectileEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /**
     * Thrown from the shooter's eyes along its look at speed 1.5. The spread comes from the
     * given random.
     */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        EyeOftsProjectileEntity projectile =
                new EyeOftsProjectileEntity(ModEntities.EYE_OFTS_PROJECTILE.get(), shooter, level);
        Vec3 aim = shooter.getLookAngle();
        projectile.shoot(aim.x + random.triangle(0.0, SPREAD), aim.y + random.triangle(0.0, SPREAD),
                aim.z + random.triangle(0.0, SPREAD), 1.5F, 0.0F);
        projectile.setKnockback(1);
        level.addFreshEntity(projectile);
    }

    @Override
    public ItemStack getItem() {
        // Drawn as the item it was thrown as.
        return getDefaultPickupItem();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.EYE_OF_THE_SKY.get());
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        super.doPostHurtEffects(target);
        doKnockback(target, damageSources().arrow(this, getOwner()));
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // It does not stay stuck like an arrow: the server removes it on impact.
        if (!level().isClientSide()) discard();
    }
}
