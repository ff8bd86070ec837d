/*
 * Declares the client's cloud and wind settings as a NeoForge ModConfigSpec. A static block
 * defines every value in two sections, "clouds" and "ambientEffects", then freezes them into SPEC.
 * The public static handles expose each setting: whether clouds show in sky or other biomes, their
 * range, height bands, density and particle cap, whether Cloud Blocks puff, and whether
 * high-altitude wind streaks appear.
 */
package net.zentavel.skylands.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Ambient cloud and wind effect settings.
 */
public final class CloudConfig {
    /**
     * SPEC is built last, after all the define calls, so it holds every value below.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue SKY_BIOME_CLOUDS;
    public static final ModConfigSpec.BooleanValue OUTSIDE_CLOUDS;
    public static final ModConfigSpec.BooleanValue CLOUD_BLOCK_PARTICLES;
    public static final ModConfigSpec.IntValue CLOUD_DISTANCE;
    public static final ModConfigSpec.DoubleValue CLOUD_DENSITY;
    public static final ModConfigSpec.IntValue MAX_CLOUD_PARTICLES;
    /**
     * The sky and outside Y pairs are ranged on their own, so nothing in the spec stops a min from
     * being above its max.
     */
    public static final ModConfigSpec.IntValue SKY_CLOUD_MIN_Y;
    public static final ModConfigSpec.IntValue SKY_CLOUD_MAX_Y;
    /**
     * The defaults 190 and 430 are 310 − 120 and 310 + 120, the ends of 310 + noise * 120 for
     * noise from −1 to 1.
     */
    public static final ModConfigSpec.IntValue OUTSIDE_CLOUD_MIN_Y;
    public static final ModConfigSpec.IntValue OUTSIDE_CLOUD_MAX_Y;
    public static final ModConfigSpec.BooleanValue HIGH_ALTITUDE_WIND;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // push nests the keys that follow under "clouds", so the stored key becomes
        // clouds.skyBiomeClouds, and so on until pop.
        builder.push("clouds");
        // comment and translation attach only to the next define call, and the translation key
        // labels the entry on the config screen.
        SKY_BIOME_CLOUDS = builder.comment("Show drifting clouds over Sky Lands biomes.")
                .translation("skylands.configuration.skyBiomeClouds").define("skyBiomeClouds", true);
        OUTSIDE_CLOUDS = builder.comment("Show drifting clouds over other Overworld biomes. "
                        + "Independent of the Sky biome setting.")
                .translation("skylands.configuration.outsideClouds").define("outsideClouds", false);
        // defineInRange takes the default, then the min, then the max: here a default of 256
        // blocks within 64 to 2048.
        CLOUD_DISTANCE = builder.comment("Horizontal cloud range in blocks. Spawning is limited to "
                        + "loaded chunks and your render distance.")
                .translation("skylands.configuration.cloudDistance").defineInRange("cloudDistance", 256, 64, 2048);

        SKY_CLOUD_MIN_Y = builder.comment("Minimum possible Sky biome cloud Y. Default 100 avoids low "
                        + "ground/underground clouds. Noise distribution is not uniform. Reversed min/max values are treated as swapped.")
                .translation("skylands.configuration.skyCloudMinY").defineInRange("skyCloudMinY", 100, -2048, 2048);
        SKY_CLOUD_MAX_Y = builder.comment("Maximum possible Sky biome cloud Y. Default 660 preserves the "
                        + "original upper bound; cosmetic particles can appear above the build ceiling.")
                .translation("skylands.configuration.skyCloudMaxY").defineInRange("skyCloudMaxY", 660, -2048, 2048);
        OUTSIDE_CLOUD_MIN_Y = builder.comment("Minimum possible cloud Y outside Sky biomes. Default 190 "
                        + "preserves the original 310 + noise * 120 formula.")
                .translation("skylands.configuration.outsideCloudMinY")
                .defineInRange("outsideCloudMinY", 190, -2048, 2048);
        OUTSIDE_CLOUD_MAX_Y = builder.comment("Maximum possible cloud Y outside Sky biomes. Default 430 "
                        + "preserves the original formula. Equal endpoints make a single cloud layer.")
                .translation("skylands.configuration.outsideCloudMaxY")
                .defineInRange("outsideCloudMaxY", 430, -2048, 2048);

        // This is a double multiplier: 1.0 keeps the default cluster size, 0.25 quarters it and
        // 2.0 doubles it.
        CLOUD_DENSITY = builder.comment("Clouds per cluster relative to the default. The particle limit "
                        + "still applies.").translation("skylands.configuration.cloudDensity")
                .defineInRange("cloudDensity", 1.0D, 0.25D, 2.0D);
        MAX_CLOUD_PARTICLES = builder.comment("Maximum ambient Sky Lands cloud particles tracked by this "
                        + "client. Lower this to reduce rendering cost.")
                .translation("skylands.configuration.maxCloudParticles")
                .defineInRange("maxCloudParticles", 192, 32, 512);
        CLOUD_BLOCK_PARTICLES = builder.comment("Show small puffs emitted by Cloud Blocks. Existing puffs "
                        + "fade naturally when disabled.")
                .translation("skylands.configuration.cloudBlockParticles").define("cloudBlockParticles", true);
        builder.pop();
        // The wind setting lives in its own section, keyed ambientEffects.highAltitudeWind.
        builder.push("ambientEffects");
        HIGH_ALTITUDE_WIND = builder.comment("Show the original lightweight wind streaks above Y=195 in the "
                        + "Overworld. Disable if you prefer another mod's wind visuals.")
                .translation("skylands.configuration.highAltitudeWind").define("highAltitudeWind", true);
        builder.pop();
        // build is called once, after the final pop has brought the builder back to its root
        // level.
        SPEC = builder.build();
    }

    /**
     * The constructor is private because the class only holds static config handles.
     */
    private CloudConfig() {
    }
}
