// Stand-in for net.minecraft.client.gui.Gui of Minecraft, not the real one: the in-game HUD, with only the layers mods add.
package net.minecraft.client.gui;

import javax.annotation.Nullable;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    /** Stand-in: the HUD's layers (the game's own vanilla layers are not modelled). */
    public final LayeredDraw layers = new LayeredDraw();
    private final ChatComponent chat = new ChatComponent();
    /** The action bar's message (public here: what a player reads off the screen). */
    @Nullable
    public Component overlayMessageString;

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        layers.render(graphics, deltaTracker);
    }

    public void setOverlayMessage(Component component, boolean animateColor) {
        this.overlayMessageString = component;
    }

    public ChatComponent getChat() {
        return chat;
    }
}
