// Stand-in for net.neoforged.neoforge.client.gui.IConfigScreenFactory of NeoForge, not the real one.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** Builds a mod's config screen when the mod list's Config button is pressed. */
@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
