// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureSpawnOverride (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure;

/** Mob spawns that replace the biome's inside a structure (none are used here). */
public record StructureSpawnOverride() {
}
