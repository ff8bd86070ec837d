// Stand-in for net.minecraft.client.KeyMapping of Minecraft, not the real one: no keyboard; setDown presses and releases.
package net.minecraft.client;

/** A key binding: whether it is held, and the presses not yet consumed. */
public class KeyMapping {
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
    }

    public boolean isDown() {
        return isDown;
    }

    /** As the keyboard handler does: a press also counts one click. */
    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
