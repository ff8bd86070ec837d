// Stand-in for software.bernie.geckolib.cache.object.BakedGeoModel of GeckoLib, not the real one.
package software.bernie.geckolib.cache.object;

import java.util.Set;

/** A model read from its .geo.json file; here only the names of its bones are kept (nothing is drawn). */
public record BakedGeoModel(Set<String> boneNames) {
}
