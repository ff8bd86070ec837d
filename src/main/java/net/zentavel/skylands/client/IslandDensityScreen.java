/*
 * A scrollable screen of six sliders edits island density settings in two groups, sky biomes and
 * other biomes, each with small, medium and large sizes. Slider positions map onto 0 to 300 in a
 * draft array that is filled from the config when the screen is built. Reset sets every draft
 * value to 100 and Cancel drops the draft. Done writes only the changed values and saves the
 * config spec. The mouse wheel and the page keys move the rows under a scissor-clipped viewport,
 * and a scrollbar appears when the content is taller than the viewport.
 */
package net.zentavel.skylands.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.lwjgl.glfw.GLFW;

public final class IslandDensityScreen extends Screen {
    private final Screen parent;
    /**
     * The array order sets each slider's index and its draft slot, and index % 3 picks the small,
     * medium or large label.
     */
    private final ModConfigSpec.IntValue[] settings = {
            GameplayConfig.SKY_SMALL, GameplayConfig.SKY_MEDIUM, GameplayConfig.SKY_LARGE,
            GameplayConfig.OUTSIDE_SMALL, GameplayConfig.OUTSIDE_MEDIUM, GameplayConfig.OUTSIDE_LARGE
    };
    private final int[] draft = new int[6];
    private final List<DensitySlider> sliders = new ArrayList<>();
    private final List<Button> footer = new ArrayList<>();
    /**
     * Pixel offset of the content. updatePositions keeps it between 0 and CONTENT_HEIGHT minus the
     * viewport height.
     */
    private int scroll;
    private static final int TOP = 42;
    private static final int CONTENT_HEIGHT = 210;

    public IslandDensityScreen(Screen parent) {
        super(Component.translatable("skylands.configuration.islandDensity"));
        this.parent = parent;
        // The draft is filled here rather than in init, so edits survive when init runs again, for
        // example after a resize.
        for (int i = 0; i < settings.length; i++) draft[i] = settings[i].getRaw();
    }

    @Override
    protected void init() {
        // Both lists are rebuilt on every init so they hold only the widgets of the current
        // layout.
        sliders.clear();
        footer.clear();
        int sliderWidth = Math.min(310, width - 24);
        for (int i = 0; i < draft.length; i++) {
            sliders.add(addRenderableWidget(new DensitySlider((width - sliderWidth) / 2, sliderWidth, i)));
        }
        // Three buttons with 4-pixel gaps are centred. For example, at width 400 the button width
        // is min(100, 122) = 100 and start is (400 - 308) / 2 = 46.
        int buttonWidth = Math.min(100, (width - 32) / 3);
        int start = (width - (buttonWidth * 3 + 8)) / 2;
        footer.add(addRenderableWidget(Button.builder(Component.translatable("skylands.configuration.resetDensity"), ignored -> {
            // Reset changes only the draft. The config is touched only when Done is pressed.
            Arrays.fill(draft, 100);
            for (DensitySlider slider : sliders) slider.refresh();
        }).bounds(start, height - 27, buttonWidth, 20).build()));
        footer.add(addRenderableWidget(Button
                .builder(Component.translatable("gui.cancel"), ignored -> onClose())
                .bounds(start + buttonWidth + 4, height - 27, buttonWidth, 20)
                .build()));
        footer.add(addRenderableWidget(Button
                .builder(Component.translatable("gui.done"), ignored -> {
                    // Only values that differ from the config are written before the spec is saved
                    // to disk.
                    for (int i = 0; i < settings.length; i++)
                        if (settings[i].getRaw() != draft[i]) settings[i].set(draft[i]);
                    GameplayConfig.SPEC.save();
                    onClose();
                }).bounds(start + (buttonWidth + 4) * 2, height - 27, buttonWidth, 20)
                .build()));
        // Must run after the sliders exist, because they are built at y = TOP and only get their
        // real rows here.
        updatePositions();
    }

    private int bottom() {
        // The viewport ends 60 pixels above the bottom, leaving room for the restart note and the
        // buttons. The floor of TOP + 1 keeps its height positive.
        return Math.max(TOP + 1, height - 60);
    }

    private void updatePositions() {
        // For example, at height 240, bottom is 180 and the viewport is 138, so scroll is limited
        // to 210 - 138 = 72.
        scroll = Math.clamp(scroll, 0, Math.max(0, CONTENT_HEIGHT - (bottom() - TOP)));
        for (DensitySlider slider : sliders) {
            // The second group of sliders sits below the "other biomes" heading.
            int offset = slider.index < 3 ? 20 + slider.index * 26 : 112 + 20 + (slider.index - 3) * 26;
            int y = TOP + offset - scroll;
            slider.setY(y);
            // A slider is shown only when its whole 20-pixel row fits, so partly clipped rows
            // cannot be clicked.
            slider.visible = y >= TOP && y + 20 <= bottom();
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // The wheel scrolls only when the cursor is over the viewport; one notch moves one
        // 26-pixel row.
        if (y >= TOP && y < bottom()) {
            scroll -= (int) Math.round(vertical * 26);
            updatePositions();
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 13, 0xFFFFFF);
        // The scissor clips the headings, sliders and scrollbar to the viewport. The footer
        // buttons are drawn after it is turned off.
        graphics.enableScissor(0, TOP, width, bottom());
        heading(graphics, "skyBiomes", TOP - scroll);
        heading(graphics, "otherBiomes", TOP + 112 - scroll);
        for (DensitySlider slider : sliders) slider.render(graphics, mouseX, mouseY, partialTick);
        int viewport = bottom() - TOP;
        if (CONTENT_HEIGHT > viewport) {
            int x = (width + Math.min(310, width - 24)) / 2 + 3;
            // The thumb height is proportional to viewport / content, with a minimum of 10. With a
            // viewport of 138 it is 138 * 138 / 210 = 90. The thumb then travels 48 pixels as
            // scroll goes from 0 to 72.
            int thumbHeight = Math.max(10, viewport * viewport / CONTENT_HEIGHT);
            int thumbY = TOP + scroll * (viewport - thumbHeight) / (CONTENT_HEIGHT - viewport);
            graphics.fill(x, TOP, x + 3, bottom(), 0xFF333333);
            graphics.fill(x, thumbY, x + 3, thumbY + thumbHeight, 0xFFAAAAAA);
        }
        graphics.disableScissor();
        graphics.drawCenteredString(font, Component.translatable("skylands.configuration.densityRestart"),
                width / 2, height - 48, 0xAAAAAA);
        for (Button button : footer) button.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xF0101010);
    }

    private void heading(GuiGraphics graphics, String key, int y) {
        graphics.drawCenteredString(font, Component.translatable("skylands.configuration." + key),
                width / 2, y, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != GLFW.GLFW_KEY_PAGE_DOWN && key != GLFW.GLFW_KEY_PAGE_UP)
            return super.keyPressed(key, scanCode, modifiers);
        // Page Down and Page Up move three rows (78 pixels). Other keys go to the default
        // handling.
        scroll += key == GLFW.GLFW_KEY_PAGE_DOWN ? 78 : -78;
        updatePositions();
        return true;
    }

    private final class DensitySlider extends AbstractSliderButton {
        private final int index;

        private DensitySlider(int x, int sliderWidth, int index) {
            // Starts at y = TOP; updatePositions moves it to its row.
            super(x, TOP, sliderWidth, 20, Component.empty(), draft[index] / 300.0);
            this.index = index;
            setTooltip(Tooltip.create(Component.translatable("skylands.configuration.densityHelp")));
            updateMessage();
        }

        private void refresh() {
            // Setting value directly skips applyValue, so the draft just written by reset is not
            // rounded again.
            value = draft[index] / 300.0;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            String key = switch (index % 3) {
                case 0 -> "smallDensityLabel";
                case 1 -> "mediumDensityLabel";
                default -> "largeDensityLabel";
            };
            setMessage(Component.translatable("skylands.configuration." + key, draft[index]));
        }

        @Override
        protected void applyValue() {
            // The 0..1 slider value is scaled to 0..300 and rounded; for example, 0.5 becomes 150.
            draft[index] = (int) Math.round(value * 300);
            updateMessage();
        }
    }
}
