// Stand-in for dev.kosmx.playerAnim.core.data.KeyframeAnimation of playerAnimator, not the real one.
package dev.kosmx.playerAnim.core.data;

import java.util.HashMap;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;

/** A loaded animation; its name is kept in the extra data, as the library does. Keyframes are not read. */
public class KeyframeAnimation implements IPlayable {
    public final HashMap<String, Object> extraData = new HashMap<>();

    public KeyframeAnimation(String name) {
        extraData.put("name", name);
    }

    @Override
    public IAnimation playAnimation() {
        return new KeyframeAnimationPlayer(this);
    }
}
