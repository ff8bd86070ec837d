// Stand-in for software.bernie.geckolib.animation.PlayState of GeckoLib, not the real one.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
