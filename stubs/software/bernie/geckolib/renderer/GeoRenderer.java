// Stand-in for software.bernie.geckolib.renderer.GeoRenderer of GeckoLib, not the real one.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.animatable.GeoAnimatable;

public interface GeoRenderer<T extends GeoAnimatable> {
}
