// Stand-in for net.minecraft.world.DifficultyInstance of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
    }
}
