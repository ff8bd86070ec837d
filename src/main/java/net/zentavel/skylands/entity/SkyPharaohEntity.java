/*
 * A hostile melee mob that targets whoever hurts it, or else the nearest player it can see, and
 * otherwise wanders. Each tick it runs the normal entity update first, then a tick procedure that
 * is given the level, its position and the entity itself. Animation runs through a GeckoLib
 * "action" controller with one triggerable animation. The EVOKE string serves as both the trigger
 * key and the animation name, so setAnimation must be passed exactly that string.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.procedures.SkyPharaohOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The hostile sky pharaoh. While it targets a player, its tick procedure now and then evokes a
 * husk beside it.
 */
public final class SkyPharaohEntity extends Monster implements GeoEntity {
    /**
     * This one string is the trigger key and the animation name inside the model's animation data.
     */
    private static final String EVOKE = "animation.model.evoke";

    /**
     * One cache per entity; getAnimatableInstanceCache returns it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SkyPharaohEntity(EntityType<SkyPharaohEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Melee runs at 1.2 × 0.25 = 0.3 speed. The false means it does not keep following a
        // target it can no longer see.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
        // Whoever hurts it becomes its target. This goal ranks above the nearest-player search.
        targetSelector.addGoal(2, new HurtByTargetGoal(this));
        // The true means a player must be in line of sight to be picked.
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // It wanders at 0.8 × 0.25 = 0.2 speed when no higher goal runs.
        goalSelector.addGoal(4, new RandomStrollGoal(this, 0.8));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        // Movement and AI update first, so the procedure reads this tick's position.
        super.tick();
        // tick runs on both logical sides, so any side check belongs to the procedure.
        SkyPharaohOnEntityTickUpdateProcedure.execute(level(), getX(), getY(), getZ(), this);
    }

    /** Plays a one-shot animation by its name; the tick procedure plays the evoke animation. */
    public void setAnimation(String animation) {
        // Only the EVOKE name is registered on the "action" controller.
        triggerAnim("action", animation);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0.25 is the base that the goal multipliers above scale.
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /**
     * A transition of 0 ticks starts the evoke animation without blending.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // This controller always returns STOP, so it plays only the triggered animation.
        controllers.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim(EVOKE, RawAnimation.begin().thenPlay(EVOKE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the per-entity cache.
        return cache;
    }
}
