// Stand-in for software.bernie.geckolib.animatable.GeoEntity of GeckoLib, not the real one.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

/** An entity with GeckoLib animations. Triggers act on the animatable's own manager (one side here). */
public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
