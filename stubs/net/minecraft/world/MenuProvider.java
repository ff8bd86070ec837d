// Stand-in for net.minecraft.world.MenuProvider of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
