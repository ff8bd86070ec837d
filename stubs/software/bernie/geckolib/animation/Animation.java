// Stand-in for software.bernie.geckolib.animation.Animation of GeckoLib, not the real one.
package software.bernie.geckolib.animation;

import java.util.Set;

/** One animation of an .animation.json file; here only its name and the bones it moves are kept. */
public record Animation(String name, Set<String> boneNames) {
}
