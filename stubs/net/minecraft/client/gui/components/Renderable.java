// Stand-in for net.minecraft.client.gui.components.Renderable of Minecraft, not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
