// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.dimension;

/**
 * The kind of a dimension: sky light, lowest y and height. The overworld here runs from y -64 up to
 * (not including) y 512, as the mod's floating islands need.
 */
public record DimensionType(boolean hasSkyLight, int minY, int height) {
    /** The stand-in overworld (y -64 .. 511, sky light). */
    public static final DimensionType OVERWORLD = new DimensionType(true, -64, 576);
}
