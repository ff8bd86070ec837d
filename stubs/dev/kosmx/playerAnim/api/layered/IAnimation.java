// Stand-in for dev.kosmx.playerAnim.api.layered.IAnimation of playerAnimator, not the real one.
package dev.kosmx.playerAnim.api.layered;

/** Something on a player's animation stack. Posing the model is rendering: not done here. */
public interface IAnimation {
}
