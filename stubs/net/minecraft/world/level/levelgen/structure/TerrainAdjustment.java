// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.TerrainAdjustment (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure;

public enum TerrainAdjustment {
    NONE,
    BURY,
    BEARD_THIN,
    BEARD_BOX,
    ENCAPSULATE
}
