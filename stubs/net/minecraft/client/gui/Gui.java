// Stand-in for net.minecraft.client.gui.Gui of Minecraft, not the real one: the in-game HUD, with only the layers mods add.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Gui {
    /** Stand-in: the HUD's layers (the game's own vanilla layers are not modelled). */
    public final LayeredDraw layers = new LayeredDraw();

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        layers.render(graphics, deltaTracker);
    }
}
