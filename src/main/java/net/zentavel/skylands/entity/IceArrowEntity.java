package net.zentavel.skylands.entity;

import net.zentavel.skylands.effect.VanillaFreezing;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The ice bow's arrow: it flies and sticks like an arrow and chills what it hits. */
public final class IceArrowEntity extends SkyProjectile implements ItemSupplier {
    /** Spread per axis, drawn from the random passed to shoot (a bow's spread at inaccuracy 1). */
    private static final double SPREAD = 0.0172275;

    public IceArrowEntity(EntityType<? extends IceArrowEntity> type, Level level) {
        super(type, level);
    }

    private IceArrowEntity(EntityType<? extends IceArrowEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /**
     * Fired from the shooter's eyes along its look, at a fully drawn bow's speed of 3. The spread
     * comes from the given random.
     */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        IceArrowEntity arrow = new IceArrowEntity(ModEntities.ICE_ARROW.get(), shooter, level);
        Vec3 aim = shooter.getLookAngle();
        arrow.shoot(aim.x + random.triangle(0.0, SPREAD), aim.y + random.triangle(0.0, SPREAD),
                aim.z + random.triangle(0.0, SPREAD), 3.0F, 0.0F);
        arrow.setKnockback(1);
        level.addFreshEntity(arrow);
    }

    @Override
    public ItemStack getItem() {
        // Drawn as the arrow it was shot with.
        return new ItemStack(Items.ARROW);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        super.doPostHurtEffects(target);
        // 100 ticks of chill, as the pearlecent sword gives.
        VanillaFreezing.chill(target, 100);
        doKnockback(target, damageSources().arrow(this, getOwner()));
    }
}
