// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.feature.configurations;

/** Marker for a feature's settings. */
public interface FeatureConfiguration {
}
