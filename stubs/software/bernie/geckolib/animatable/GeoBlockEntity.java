// Stand-in for software.bernie.geckolib.animatable.GeoBlockEntity of GeckoLib, not the real one.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

/** A block entity with GeckoLib animations. Triggers act on the animatable's own manager (one side here). */
public interface GeoBlockEntity extends GeoAnimatable {
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }

    default void stopTriggeredAnim(@Nullable String controllerName, @Nullable String animName) {
        getAnimatableInstanceCache().getManagerForId(0).stopTriggeredAnimation(controllerName, animName);
    }
}
