// Stand-in for software.bernie.geckolib.animation.AnimationController of GeckoLib, not the real one.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;
import org.slf4j.Logger;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/** A named controller: its handler picks the animation; triggerable animations are kept by name. */
public class AnimationController<T extends GeoAnimatable> {
    private static final Logger LOGGER = LogUtils.getLogger();
    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected RawAnimation triggeredAnimation = null;
    protected RawAnimation currentRawAnimation;
    protected int transitionLength;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        currentRawAnimation = rawAnimation;
    }

    /** Starts the triggerable animation of that name; false when this controller has none of it. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        triggeredAnimation = anim;
        return true;
    }

    public void stopTriggeredAnimation() {
        triggeredAnimation = null;
    }

    /**
     * One frame: a triggered animation plays, else the handler picks one (or stops). Each of its stages
     * is looked up in the model's animation file (a missing one is logged as an error and skipped, as in
     * GeckoLib), and every bone a stage moves must be in the model.
     */
    public void process(GeoModel<T> model, AnimationState<T> state, BakedGeoModel bakedModel) {
        RawAnimation playing = triggeredAnimation;
        if (playing == null && stateHandler.handle(state) == PlayState.CONTINUE) playing = currentRawAnimation;
        if (playing == null) return;
        for (RawAnimation.Stage stage : playing.getAnimationStages()) {
            Animation animation = model.getAnimation(animatable, stage.animationName());
            if (animation == null) {
                LOGGER.error("Unable to find animation: {} for {}", stage.animationName(), animatable.getClass().getSimpleName());
                continue;
            }
            for (String bone : animation.boneNames()) {
                if (!bakedModel.boneNames().contains(bone)) throw new RuntimeException("Could not find bone: " + bone);
            }
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
