// Stand-in for net.minecraft.util.ColorRGBA of Minecraft, not the real one.
package net.minecraft.util;

public record ColorRGBA(int rgba) {
}
