// Stand-in for software.bernie.geckolib.animation.RawAnimation of GeckoLib, not the real one.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** A chain of named animation stages, each played once, looped, or played and held. */
public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, "play_once");
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, "loop");
    }

    public RawAnimation thenPlayAndHold(String animation) {
        return then(animation, "hold_on_last_frame");
    }

    private RawAnimation then(String animationName, String loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    public record Stage(String animationName, String loopType) {
    }

    @Override
    public String toString() {
        return "RawAnimation" + animationList;
    }
}
