// Stand-in for net.minecraft.world.item.component.Unbreakable of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
