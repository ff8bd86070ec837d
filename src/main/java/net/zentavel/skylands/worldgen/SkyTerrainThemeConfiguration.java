/*
 * Carries the single theme string that a terrain feature reads, with a codec to read and write it
 * in data.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** Feature configuration naming the terrain theme to apply. */
public record SkyTerrainThemeConfiguration(String theme) implements FeatureConfiguration {
    /**
     * Maps the record to an object with one required string field named theme.
     */
    public static final Codec<SkyTerrainThemeConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.fieldOf("theme").forGetter(SkyTerrainThemeConfiguration::theme)
    ).apply(instance, SkyTerrainThemeConfiguration::new));
}
