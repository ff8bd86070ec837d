// Stand-in for dev.kosmx.playerAnim.api.IPlayable of playerAnimator, not the real one.
package dev.kosmx.playerAnim.api;

import dev.kosmx.playerAnim.api.layered.IAnimation;

/** An animation that can be played: each call gives a fresh player of it. */
public interface IPlayable {
    IAnimation playAnimation();
}
