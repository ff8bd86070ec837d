package net.zentavel.skylands.lighting;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Switch for split island/region sky lighting, read from the gameplay config on
 * every call.
 */
public final class SkyLandsSkyLight {
    /** Block tag marking high-island blocks for split sky lighting. */
    public static final TagKey<Block> HIGH_ISLAND_MARKERS = TagKey.create(
            Registries.BLOCK, SkyLands.id("split_skylight_island_markers"));

    private SkyLandsSkyLight() {}

    /**
     * Not cached: the config value is read on every call, so a config change applies from the next
     * call on.
     */
    public static boolean splitMode() {
        return GameplayConfig.EXPERIMENTAL_SKYLIGHT.get();
    }
}
