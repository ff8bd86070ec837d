/*
 * A scrollable screen edits the six sky biome weights with one slider per biome, each mapping onto
 * 0 to 300 percent in a draft array read from the config at construction. Reset sets every weight
 * to 100 and Cancel drops the draft. Done writes only the changed weights and saves the config
 * spec. The mouse wheel moves the 29-pixel rows inside a scissor-clipped area. The other widgets
 * are drawn outside that clip.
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

public final class SkyBiomeWeightsScreen extends Screen {
    private final Screen parent;
    private final int[] draft = new int[6];
    private final List<WeightSlider> sliders = new ArrayList<>();
    private int scroll;

    public SkyBiomeWeightsScreen(Screen parent) {
        super(Component.translatable("skylands.configuration.biomeSelection"));
        this.parent = parent;
        // Reading the config here, not in init, keeps unsaved edits when init runs again.
        for (int i = 0; i < 6; i++) draft[i] = GameplayConfig.SKY_BIOME_WEIGHTS[i].getRaw();
    }

    @Override
    protected void init() {
        sliders.clear();
        // Sliders are at most 320 pixels wide, with a 12-pixel margin on each side of narrow
        // screens.
        int w = Math.min(320, width - 24), x = (width - w) / 2;
        for (int i = 0; i < 6; i++) sliders.add(addRenderableWidget(new WeightSlider(x, w, i)));
        int b = Math.min(100, (width - 32) / 3), start = (width - 3 * b - 8) / 2;
        addRenderableWidget(Button.builder(Component.translatable("skylands.configuration.resetDensity"), v -> {
            Arrays.fill(draft, 100);
            for (WeightSlider s : sliders)
                s.refresh();
        }).bounds(start, height - 27, b, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), v -> onClose())
                .bounds(start + b + 4, height - 27, b, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), v -> {
            for (int i = 0; i < 6; i++)
                if (GameplayConfig.SKY_BIOME_WEIGHTS[i].getRaw() != draft[i])
                    GameplayConfig.SKY_BIOME_WEIGHTS[i].set(draft[i]);
            GameplayConfig.SPEC.save();
            onClose();
        }).bounds(start + 2 * (b + 4), height - 27, b, 20).build());
        // Places the sliders on their rows; until this runs they all sit at y = 52.
        reposition();
    }

    private int bottom() {
        // The clip area ends 64 pixels above the bottom to leave room for the help line and the
        // buttons.
        return Math.max(46, height - 64);
    }

    private void reposition() {
        // The content is six rows of 29 pixels, 174 in all. For example, at height 240 the bottom
        // is 176 and the viewport 128, so the most scroll is 46.
        scroll = Math.clamp(scroll, 0, Math.max(0, 174 - (bottom() - 48)));
        for (WeightSlider s : sliders) {
            int y = 52 + s.index * 29 - scroll;
            s.setY(y);
            // A slider is visible only when all 20 pixels of its row lie inside the clip, so
            // hidden rows cannot be clicked.
            s.visible = y >= 47 && y + 20 <= bottom();
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double h, double v) {
        if (y >= 47 && y < bottom()) {
            // One wheel notch scrolls exactly one row.
            scroll -= (int) Math.round(v * 29);
            reposition();
            return true;
        }
        return super.mouseScrolled(x, y, h, v);
    }

    @Override
    public void render(GuiGraphics gfx, int mx, int my, float pt) {
        renderBackground(gfx, mx, my, pt);
        gfx.drawCenteredString(font, title, width / 2, 14, 0xFFFFFF);
        gfx.enableScissor(0, 47, width, bottom());
        for (WeightSlider s : sliders) {
            s.render(gfx, mx, my, pt);
        }
        gfx.disableScissor();
        gfx.drawCenteredString(font, Component.translatable("skylands.configuration.biomeSelectionShortHelp"), width / 2,
                height - 47,
                0xAAAAAA);
        // Sliders were already drawn inside the scissor area; draw the remaining widgets unclipped.
        for (var widget : renderables)
            if (!(widget instanceof WeightSlider))
                widget.render(gfx, mx, my, pt);
    }

    @Override
    public void renderBackground(GuiGraphics gfx, int mx, int my, float pt) {
        gfx.fill(0, 0, width, height, 0xF0101010);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /**
     * Label keys in slider index order, matching the indices of SKY_BIOME_WEIGHTS.
     */
    private static final String[] BIOMES = {"glaciated", "lavic", "swamp", "arid", "cherry", "golden"};

    private final class WeightSlider extends AbstractSliderButton {
        private final int index;

        private WeightSlider(int x, int w, int i) {
            // The weight maps to the 0..1 slider position by dividing by 300; a weight of 100 sits
            // at one third.
            super(x, 52, w, 20, Component.empty(), draft[i] / 300.0);
            index = i;
            setTooltip(Tooltip.create(Component.translatable("skylands.configuration.biomeSelectionHelp")));
            updateMessage();
        }

        private void refresh() {
            value = draft[index] / 300.0;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // The label reads as the biome name followed by the draft value as a percent, such as
            // ": 150%".
            setMessage(Component.translatable("skylands.configuration.biomeWeight." + BIOMES[index])
                    .append(Component.literal(": " + draft[index] + "%")));
        }

        @Override
        protected void applyValue() {
            // Rounds the slider position to a whole percent between 0 and 300.
            draft[index] = (int) Math.round(value * 300);
            updateMessage();
        }
    }
}
