// Stand-in for dev.kosmx.playerAnim.api.layered.ModifierLayer of playerAnimator, not the real one.
package dev.kosmx.playerAnim.api.layered;

import javax.annotation.Nullable;

/** A layer that holds the animation it was given (none when given null). */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    @Nullable
    private T animation;

    public void setAnimation(@Nullable T animation) {
        this.animation = animation;
    }

    @Nullable
    public T getAnimation() {
        return animation;
    }
}
