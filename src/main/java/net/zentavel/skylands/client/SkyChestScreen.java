/*
 * Draws the screen for a sky chest menu. The menu's slot count of 44 picks between two fixed
 * layouts, each with its own texture, panel size and title position. The background is one
 * stretched texture, and the title is trimmed to fit the panel.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.inventory.SkyChestMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class SkyChestScreen extends AbstractContainerScreen<SkyChestMenu> {
    private final ResourceLocation texture;

    public SkyChestScreen(SkyChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // A 44-slot menu uses the 220×192 layout. Any other size falls back to the 190×178 one.
        imageWidth = menu.size == 44 ? 220 : 190;
        imageHeight = menu.size == 44 ? 192 : 178;
        texture = SkyLands.id("textures/screens/" + (menu.size == 44 ? "proto_chest_gui" : "golden_chest") + ".png");
        titleLabelX = menu.size == 44 ? 83 : 15;
        titleLabelY = 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render so they appear on top of the slots.
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The texture size passed is equal to the panel size, so the whole image is drawn 1:1 from
        // its top-left corner.
        graphics.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Text width is limited to the panel width minus the title's X offset and an 8-pixel
        // margin. With the 44-slot layout that is 220−83−8=129 pixels. The title is drawn in dark
        // grey without a shadow.
        graphics.drawString(font, font.plainSubstrByWidth(title.getString(), imageWidth - titleLabelX - 8), titleLabelX, titleLabelY, 0x3C3C3C, false);
    }
}
