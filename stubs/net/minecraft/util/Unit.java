// Stand-in for net.minecraft.util.Unit of Minecraft, not the real one.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
