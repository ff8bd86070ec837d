package net.zentavel.skylands.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A lightweight arrow entity with a separate horizontal knockback component.
 */
public abstract class SkyProjectile extends AbstractArrow {
    /** Spread per axis, drawn from the random passed to launch (a bow's spread at inaccuracy 1). */
    private static final double SPREAD = 0.0172275;

    /**
     * Kept apart from vanilla arrow knockback and saved under its own tag. Through the setter it
     * is never negative.
     */
    private int skyKnockback;

    protected SkyProjectile(EntityType<? extends SkyProjectile> type, Level level) {
        super(type, level);
    }

    protected SkyProjectile(EntityType<? extends SkyProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level, new ItemStack(Items.ARROW), null);
    }

    protected SkyProjectile(EntityType<? extends SkyProjectile> type, LivingEntity owner, Level level) {
        super(type, owner, level, new ItemStack(Items.ARROW), null);
        // Pickup is disallowed only for shots built with an owner. Shots built at a position keep
        // the default pickup rule.
        pickup = Pickup.DISALLOWED;
    }

    /**
     * Sends the shot from the shooter's eyes along its look at the given speed, with knockback 1.
     * The spread comes from the given random.
     */
    protected static void launch(SkyProjectile shot, Level level, LivingEntity shooter, RandomSource random,
            float speed) {
        Vec3 aim = shooter.getLookAngle();
        shot.shoot(aim.x + random.triangle(0.0, SPREAD), aim.y + random.triangle(0.0, SPREAD),
                aim.z + random.triangle(0.0, SPREAD), speed, 0.0F);
        shot.setKnockback(1);
        level.addFreshEntity(shot);
    }

    public void setKnockback(int value) {
        skyKnockback = Math.max(0, value);
    }

    /**
     * The push is horizontal along the flight direction, with a fixed 0.1 upward lift. For
     * example, knockback 2 against resistance 0.2 gives 2 * 0.6 * 0.8 = 0.96. Resistance of 1 or
     * more leaves only the lift.
     */
    protected void doKnockback(LivingEntity target, DamageSource source) {
        if (skyKnockback <= 0) return;
        Vec3 push = getDeltaMovement().multiply(1, 0, 1).normalize()
                .scale(skyKnockback * 0.6 * Math.max(0, 1 - target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
        target.push(push.x, 0.1, push.z);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("SkyKnockback", skyKnockback);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which means no extra knockback. The setter's clamp is bypassed
        // here, but doKnockback ignores values at or below 0.
        skyKnockback = tag.getInt("SkyKnockback");
    }

    @Override
    public void tick() {
        super.tick();
        // Dispose of projectiles after 1200 ticks so they don't accumulate.
        if (!level().isClientSide() && tickCount > 1200) discard();
    }
}
