/*
 * Shows the starter guide as a paged book over its container menu: page 0 draws the cover texture,
 * and pages 1 to PAGES.length draw paper with the title and body text for PAGES[page - 1]. The
 * side buttons call turn, which clamps the page and then refreshes which buttons are active.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.inventory.StarterGuideMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class StarterGuideScreen extends AbstractContainerScreen<StarterGuideMenu> {
    /**
     * Order here is reading order; each entry is the key stem for a page's .title and .body
     * translations, and the array length sets the last page number.
     */
    private static final String[] PAGES = {
            "islands", "glider", "freefall", "chests", "arenas", "village", "rewards", "equipment"
    };
    private static final ResourceLocation COVER = SkyLands.id("textures/screens/book_page0.png");
    private static final ResourceLocation PAPER = SkyLands.id("textures/screens/page.png");

    private int page;
    private Button previous;
    private Button next;

    public StarterGuideScreen(StarterGuideMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The background is drawn at this fixed 128 by 196 size, and both buttons are placed
        // relative to its edges.
        this.imageWidth = 128;
        this.imageHeight = 196;
    }

    @Override
    protected void init() {
        super.init();
        previous = addRenderableWidget(Button.builder(Component.translatable("guide.skylands.previous"),
                        button -> turn(-1))
                .bounds(leftPos - 24, topPos + 174, 20, 20)
                .build());
        next = addRenderableWidget(Button.builder(Component.translatable("guide.skylands.next"),
                        button -> turn(1))
                .bounds(leftPos + imageWidth + 4, topPos + 174, 20, 20)
                .build());
        // init runs again when the screen is resized, recreating both buttons, so their active
        // state is set each time from the page that was kept.
        updateButtons();
    }

    private void turn(int direction) {
        // The clamp keeps page within 0 to PAGES.length inclusive; with eight entries, turning
        // forward from page 8 gives clamp(9, 0, 8) = 8.
        page = Math.clamp(page + direction, 0, PAGES.length);
        updateButtons();
    }

    private void updateButtons() {
        // Buttons are disabled at the ends of the range, so turn is only reached with a direction
        // that moves the page.
        previous.active = page > 0;
        next.active = page < PAGES.length;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        graphics.blit(page == 0 ? COVER : PAPER,
                leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The cover has no text; labels are drawn in coordinates relative to the panel's top-left
        // corner.
        if (page == 0) return;
        String key = "guide.skylands." + PAGES[page - 1];
        graphics.drawWordWrap(font, Component.translatable(key + ".title"), 9, 9, 110, 0x153B21);
        graphics.drawWordWrap(font, Component.translatable(key + ".body"), 9, 36, 110, 0x153B21);
        // The counter shows the current page over the total, for example 3 / 8 on the freefall
        // page; the cover is never counted.
        graphics.drawCenteredString(font,
                Component.literal(page + " / " + PAGES.length),
                imageWidth / 2, 180, 0x153B21);
    }
}
