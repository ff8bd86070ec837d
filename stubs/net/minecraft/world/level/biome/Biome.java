// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

/** A biome; here only its base temperature (plains 0.8, snowy plains 0.0, desert 2.0). */
public final class Biome {
    private final float baseTemperature;

    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }
}
