// Stand-in for net.minecraft.world.DifficultyInstance of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
    }

    public Difficulty getDifficulty() {
        return base;
    }
}
