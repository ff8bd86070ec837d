// Stand-in for software.bernie.geckolib.util.GeckoLibUtil of GeckoLib, not the real one.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.InstancedAnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Always instanced; GeckoLib gives singletons per-id managers.
        return new InstancedAnimatableInstanceCache(animatable);
    }
}
