/*
 * Base class for the hostile sky automatons. Its constructor sets the experience reward, and
 * registerGoals wires up melee attack, retaliation, player targeting, strolling and looking
 * around. The stroll speed comes from an overridable hook that subclasses can change. Damage whose
 * direct source is a thrown potion or an effect cloud is turned away before Monster's handling.
 * The static builder gives every subclass the same base stats and takes only damage and knockback
 * from each one.
 */
package net.zentavel.skylands.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

/**
 * Common hostile behaviour for the sky automatons.
 */
public abstract class AbstractSkyAutomaton extends Monster {
    protected AbstractSkyAutomaton(EntityType<? extends AbstractSkyAutomaton> type, Level level) {
        super(type, level);
        this.xpReward = 10;
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // A lower priority number wins, so chasing a target at 1 takes over from strolling at 4.
        // Goal speed multiplies the movement attribute, so the chase runs at 0.2 × 1.2 = 0.24.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
        // At 2, retaliating against whoever hurt the mob outranks the nearest-player search at 3.
        targetSelector.addGoal(2, new HurtByTargetGoal(this));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, false, false));
        // This is called during super construction, before any subclass constructor body runs, so
        // an override must not read subclass fields.
        goalSelector.addGoal(4, new RandomStrollGoal(this, strollSpeed()));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    /**
     * Override this to change the wandering pace; at the default 0.8, strolling runs at 0.2 × 0.8
     * = 0.16.
     */
    protected double strollSpeed() {
        return 0.8;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.BONE_BLOCK_BREAK;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.BONE_BLOCK_BREAK;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Immune to thrown potions and lingering effect clouds.
        if (source.getDirectEntity() instanceof ThrownPotion || source.getDirectEntity() instanceof AreaEffectCloud) return false;
        return super.hurt(source, amount);
    }

    protected static AttributeSupplier.Builder attributes(double damage, double knockback) {
        // These are the base values that goal speed modifiers scale.
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.2).add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.ARMOR, 0.2).add(Attributes.ATTACK_DAMAGE, damage)
                .add(Attributes.FOLLOW_RANGE, 25.0).add(Attributes.KNOCKBACK_RESISTANCE, 0.2)
                .add(Attributes.ATTACK_KNOCKBACK, knockback)
                .add(Attributes.STEP_HEIGHT, 0.6);
    }
}
