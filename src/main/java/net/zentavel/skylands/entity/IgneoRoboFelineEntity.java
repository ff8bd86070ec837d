/*
 * A hostile mob that wanders and looks around, and runs a separate touch procedure whenever a
 * player touches it. The touch procedure runs after the default touch handling. Its animation runs
 * through one GeckoLib controller named "action", which idles and plays only the "attack"
 * animation when triggered. setAnimation is how other code fires that animation. createAttributes
 * adds a movement speed of 0.25 to the monster defaults.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.procedures.IgneoRoboFelinePlayerCollidesWithThisEntityProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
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
 * The igneo robo feline wanders, and hurts the players that touch it (see its touch procedure).
 */
public final class IgneoRoboFelineEntity extends Monster implements GeoEntity {
    /**
     * One cache per entity, built from this instance so GeckoLib can keep this entity's animation
     * state. getAnimatableInstanceCache returns it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public IgneoRoboFelineEntity(EntityType<IgneoRoboFelineEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // A lower number means higher priority, so strolling (4) wins over looking around (5) when
        // they conflict. The 0.8 multiplies movement speed, so 0.25 × 0.8 = 0.2.
        goalSelector.addGoal(4, new RandomStrollGoal(this, 0.8));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void playerTouch(Player player) {
        // The default touch handling runs first, then the procedure.
        super.playerTouch(player);
        // The procedure is given the level, this entity and the touching player.
        IgneoRoboFelinePlayerCollidesWithThisEntityProcedure.execute(level(), this, player);
    }

    /** Plays a one-shot animation by its name; the touch procedure plays "attack". */
    public void setAnimation(String animation) {
        // The name is looked up among the controller's triggerable animations, and only "attack"
        // is registered below.
        triggerAnim("action", animation);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0.25 is added to the monster defaults; the goals above scale this value.
        return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /**
     * A transition of 0 ticks means a triggered animation starts without blending.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // This controller always returns STOP, so it plays only the triggered animation.
        controllers.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", RawAnimation.begin().thenPlay("attack")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the same cache created with the entity.
        return cache;
    }
}
