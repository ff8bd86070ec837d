// Stand-in for software.bernie.geckolib.animatable.SingletonGeoAnimatable of GeckoLib, not the real one.
package software.bernie.geckolib.animatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
}
