// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A biome: its base temperature (plains 0.8, snowy plains 0.0, desert 2.0) and the features it
 * generates. The stand-in reads these two parts of a biome file.
 */
public final class Biome {
    public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("temperature").forGetter(Biome::getBaseTemperature),
            BiomeGenerationSettings.CODEC.forGetter(Biome::getGenerationSettings)
    ).apply(instance, Biome::new));

    private final float baseTemperature;
    private final BiomeGenerationSettings generationSettings;

    public Biome(float baseTemperature, BiomeGenerationSettings generationSettings) {
        this.baseTemperature = baseTemperature;
        this.generationSettings = generationSettings;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public BiomeGenerationSettings getGenerationSettings() {
        return generationSettings;
    }
}
