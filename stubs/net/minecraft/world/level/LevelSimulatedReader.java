// Stand-in for Minecraft's net.minecraft.world.level.LevelSimulatedReader (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

public interface LevelSimulatedReader {
}
