// Stand-in for net.neoforged.neoforge.client.gui.ConfigurationScreen of NeoForge, not the real one.
package net.neoforged.neoforge.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.mojang.datafixers.util.Function4;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * A mod's config screen: one button per registered config (client, common, ...), each opening that
 * config's section screen, built by the given function; Done returns to the parent.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;
    private final Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent,
            Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen) {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.mod = mod;
        this.parent = parent;
        this.sectionScreen = sectionScreen;
    }

    @Override
    protected void init() {
        int y = 32;
        for (ModConfig config : mod.getConfigs()) {
            Component title = Component.translatable("neoforge.configuration.uitext.type." + config.getType().name().toLowerCase(Locale.ROOT));
            addRenderableWidget(Button.builder(title, button -> minecraft.setScreen(sectionScreen.apply(this, config.getType(), config, title)))
                    .bounds(width / 2 - 100, y, 200, 20).build());
            y += 24;
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /**
     * One config section: a row per entry, a section's row opening the screen of that section.
     * Value rows show the value (editing values in this generic list is not modelled here).
     */
    public static class ConfigurationSectionScreen extends Screen {
        private final Screen parent;
        private final UnmodifiableConfig entries;
        private final String prefix;

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
            this(parent, ((ModConfigSpec) modConfig.getSpec()).getValues(), modConfig.getModId() + ".configuration.", title);
        }

        private ConfigurationSectionScreen(Screen parent, UnmodifiableConfig entries, String prefix, Component title) {
            super(title);
            this.parent = parent;
            this.entries = entries;
            this.prefix = prefix;
        }

        @Override
        protected void init() {
            List<Element> elements = new ArrayList<>();
            for (UnmodifiableConfig.Entry entry : entries.entrySet()) {
                if (entry.getRawValue() instanceof UnmodifiableConfig section) {
                    elements.add(createSection(entry.getKey(), section, section));
                } else if (entry.getRawValue() instanceof ModConfigSpec.ConfigValue<?> value) {
                    Button shown = Button.builder(Component.literal(String.valueOf(value.get())), button -> {}).build();
                    shown.active = false;
                    elements.add(new Element(Component.translatable(prefix + entry.getKey()), null, shown, false));
                }
            }
            int y = 30;
            for (Element element : elements) {
                element.widget().setX(width / 2 + 5);
                element.widget().setY(y);
                if (element.tooltip() != null) element.widget().setTooltip(Tooltip.create(element.tooltip()));
                addRenderableWidget(element.widget());
                y += 22;
            }
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                    .bounds(width / 2 - 100, height - 28, 200, 20).build());
        }

        /** The row of a section: a button that opens the section's own screen. */
        protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
            Component name = Component.translatable(prefix + key);
            // Only subsection is read in this stub, and subconfig is ignored. In NeoForge,
            // subconfig carries the specs of the section's entries into the new screen.
            return new Element(name, null, Button.builder(name, button ->
                    minecraft.setScreen(new ConfigurationSectionScreen(this, subsection, prefix, name))).bounds(0, 0, 150, 20).build(), false);
        }

        @Override
        public void onClose() {
            minecraft.setScreen(parent);
        }

        /** A row: its label, tooltip and widget. */
        public record Element(Component name, Component tooltip, AbstractWidget widget, boolean undoable) {
        }
    }
}
