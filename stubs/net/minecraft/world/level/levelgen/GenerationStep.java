// Stand-in for Minecraft's net.minecraft.world.level.levelgen.GenerationStep (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    /** The feature steps of chunk generation, in order. */
    public enum Decoration {
        RAW_GENERATION,
        LAKES,
        LOCAL_MODIFICATIONS,
        UNDERGROUND_STRUCTURES,
        SURFACE_STRUCTURES,
        STRONGHOLDS,
        UNDERGROUND_ORES,
        UNDERGROUND_DECORATION,
        FLUID_SPRINGS,
        VEGETAL_DECORATION,
        TOP_LAYER_MODIFICATION
    }
}
