// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.PathComputationType (not the real one).
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}
