// Stand-in for com.mojang.blaze3d.platform.Window of blaze3d, not the real one: no window, a fixed size.
package com.mojang.blaze3d.platform;

/** The game window: 854 by 480 pixels at GUI scale 2, the game's default size. */
public final class Window {
    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
