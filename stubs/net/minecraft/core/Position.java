// Stand-in for net.minecraft.core.Position of Minecraft, not the real one.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
