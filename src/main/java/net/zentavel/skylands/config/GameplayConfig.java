/*
 * Declares the gameplay and world-generation settings as one NeoForge ModConfigSpec, built once in
 * the static initializer and exposed through public static value handles. A single Builder walks a
 * tree of sections. Each push opens a named section with its own translation key, values defined
 * inside it take that section's path, and each pop closes it, so the order of push, define and pop
 * calls decides every key's full path. The density helper defines the six island-density values
 * with a shared comment and range, and a loop defines the six sky-biome weights from a name array.
 * SPEC is built last, after every handle has been assigned.
 */
package net.zentavel.skylands.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class GameplayConfig {
    /**
     * Built from the same builder that defines every handle below, so each handle reads its value
     * from this spec.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue STAMINA_ENABLED;
    public static final ModConfigSpec.DoubleValue GLIDER_DURATION;
    public static final ModConfigSpec.DoubleValue STAMINA_REFILL;

    public static final ModConfigSpec.BooleanValue GLACIATED_TOO_COLD;
    public static final ModConfigSpec.BooleanValue LAVIC_TOO_HOT;
    public static final ModConfigSpec.BooleanValue ARID_DAY_TOO_HOT;
    public static final ModConfigSpec.BooleanValue ARID_NIGHT_TOO_COLD;
    public static final ModConfigSpec.BooleanValue NETHER_TOO_HOT;
    public static final ModConfigSpec.BooleanValue OVERWORLD_COLD_FREEZING;
    public static final ModConfigSpec.BooleanValue COLD_SWEAT_INTEGRATION;
    public static final ModConfigSpec.BooleanValue LSO_INTEGRATION;
    public static final ModConfigSpec.BooleanValue FROSTIFUL_INTEGRATION;
    public static final ModConfigSpec.BooleanValue SCORCHFUL_INTEGRATION;
    public static final ModConfigSpec.BooleanValue TEMPERATURE_HELMETS_ENABLED;
    public static final ModConfigSpec.BooleanValue GENERATE_FALLEN_ISLANDS;
    public static final ModConfigSpec.BooleanValue GENERATE_SURFACE_CAVES;
    public static final ModConfigSpec.IntValue SURFACE_CAVE_FREQUENCY;
    public static final ModConfigSpec.BooleanValue EXPERIMENTAL_SKYLIGHT;
    public static final ModConfigSpec.BooleanValue LIMIT_SKY_WATER;
    public static final ModConfigSpec.BooleanValue LIMIT_SKY_MOLTEN_METAL;
    public static final ModConfigSpec.IntValue WATERFALL_SKY_START_Y;
    public static final ModConfigSpec.IntValue WATERFALL_MIN_LENGTH;
    public static final ModConfigSpec.IntValue WATERFALL_MAX_LENGTH;
    /**
     * Sized to match the six names in the biomeIds array of the static block, so index i holds the
     * weight for biomeIds[i] (0 is glaciated, 5 is golden). The array is created as a field
     * initializer, which runs before the static block in text order, so the loop can fill it.
     * Adding a name without enlarging the array would throw during class initialization.
     */
    public static final ModConfigSpec.IntValue[] SKY_BIOME_WEIGHTS = new ModConfigSpec.IntValue[6];

    /**
     * The SKY_* handles sit in the skyBiomes subsection and the OUTSIDE_* handles in otherBiomes,
     * and all six are created by density().
     */
    public static final ModConfigSpec.IntValue SKY_SMALL;
    public static final ModConfigSpec.IntValue SKY_MEDIUM;
    public static final ModConfigSpec.IntValue SKY_LARGE;
    public static final ModConfigSpec.IntValue OUTSIDE_SMALL;
    public static final ModConfigSpec.IntValue OUTSIDE_MEDIUM;
    public static final ModConfigSpec.IntValue OUTSIDE_LARGE;

    static {
        // One builder is shared by every definition. Comment, translation and worldRestart calls
        // configure whatever the next define or push in the same chain creates.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Opens the glider section, so the three values below are stored as glider.staminaEnabled,
        // glider.gliderDurationSeconds and glider.staminaRefillSeconds.
        builder.translation("skylands.configuration.glider").push("glider");
        STAMINA_ENABLED = builder
                .comment("Enable glider stamina. Disable for unlimited gliding and no stamina HUD. Freefall is unchanged. In multiplayer the server's setting applies; your local setting is for your singleplayer worlds.")
                .translation("skylands.configuration.staminaEnabled")
                .define("staminaEnabled", true);
        // Accepts 1.0 to 3600.0 seconds with a default of 12.5, so a stored zero or negative
        // duration fails the range check.
        GLIDER_DURATION = builder
                .comment("Seconds to drain a full unenchanted glider stamina bar at 20 ticks/second. Default 12.5 preserves the old drain rate; the exhaustion cutoff ends usable flight slightly earlier. Lightweight still reduces drain at each level.")
                .translation("skylands.configuration.gliderDurationSeconds")
                .defineInRange("gliderDurationSeconds", 12.5D, 1.0D, 3600.0D);
        // The lower bound of 0.1 rather than 0 keeps the refill time strictly positive.
        STAMINA_REFILL = builder
                .comment("Seconds to refill an empty stamina bar when not actively gliding. Default 6 preserves the old refill rate and exhaustion recovery threshold.")
                .translation("skylands.configuration.staminaRefillSeconds")
                .defineInRange("staminaRefillSeconds", 6.0D, 0.1D, 600.0D);
        // Closes glider, so temperatureHazards opens at the top level instead of inside it.
        builder.pop();

        // Values here are stored as temperatureHazards.<key>, and the integration subsection below
        // nests one level deeper.
        builder.translation("skylands.configuration.temperatureHazards").push("temperatureHazards");
        GLACIATED_TOO_COLD = builder
                .comment("Apply SkyLands Too Cold in Glaciated Sky. Enabled by default.",
                        "Disabling this does not prevent ordinary vanilla powdered-snow freezing.")
                .translation("skylands.configuration.glaciatedTooCold")
                .define("glaciatedTooCold", true);
        LAVIC_TOO_HOT = builder
                .comment("Apply SkyLands Too Hot in Lavic Sky. Enabled by default.")
                .translation("skylands.configuration.lavicTooHot")
                .define("lavicTooHot", true);
        ARID_DAY_TOO_HOT = builder
                .comment("Apply SkyLands Too Hot during clear days in Arid Sky. Enabled by default.",
                        "Rain and thunderstorms still prevent daytime Arid heat exposure.")
                .translation("skylands.configuration.aridDayTooHot")
                .define("aridDayTooHot", true);
        ARID_NIGHT_TOO_COLD = builder
                .comment("Apply SkyLands Too Cold during cold Arid Sky nights. Enabled by default.")
                .translation("skylands.configuration.aridNightTooCold")
                .define("aridNightTooCold", true);
        // Defaults to false, unlike the four sky-biome hazard toggles above, which default to
        // true.
        NETHER_TOO_HOT = builder
                .comment("Apply SkyLands Too Hot to players in the Nether. Disabled by default.",
                        "Uses the existing 14-second buildup, Cooling protection, and temperature damage.",
                        "Does not add fire or lava immunity. Server setting controls gameplay in multiplayer.")
                .translation("skylands.configuration.netherTooHot")
                .define("netherTooHot", false);
        // Also defaults to false, so both hazards outside the sky biomes are opt-in.
        OVERWORLD_COLD_FREEZING = builder
                .comment("Apply SkyLands biome freezing in naturally cold/snowy Overworld biomes. Disabled by default.",
                        "Detects cold biomes by base temperature (<=0.15) and the skylands:freezing_biomes biome tag.",
                        "Does not replace or double-apply vanilla powdered snow freezing.")
                .translation("skylands.configuration.overworldColdFreezing")
                .define("overworldColdFreezing", false);

        // Opened while temperatureHazards is still open, so these five values live under
        // temperatureHazards.integration. The section path is integration, but its translation key
        // ends in temperatureIntegration, and the file keys are short names that differ from the
        // field names.
        builder.translation("skylands.configuration.temperatureIntegration").push("integration");
        COLD_SWEAT_INTEGRATION = builder
                .comment("Let Cold Sweat handle both heat and cold instead of SkyLands' native hazards.",
                        "Automatically active only when Cold Sweat is installed. Takes priority over the other integrations.")
                .translation("skylands.configuration.coldSweatIntegration")
                .define("coldSweat", true);
        LSO_INTEGRATION = builder
                .comment("Let Legendary Survival Overhaul handle heat and cold instead of SkyLands' native hazards.",
                        "Automatically active when installed unless Cold Sweat integration is active.")
                .translation("skylands.configuration.lsoIntegration")
                .define("legendarySurvivalOverhaul", true);
        SCORCHFUL_INTEGRATION = builder
                .comment("Let Scorchful/Thermoo handle heat. Only active when installed and no complete system has priority.")
                .translation("skylands.configuration.scorchfulIntegration")
                .define("scorchful", true);
        FROSTIFUL_INTEGRATION = builder
                .comment("Let Frostiful/Thermoo handle cold. Only active when installed and no complete system has priority.")
                .translation("skylands.configuration.frostifulIntegration")
                .define("frostiful", true);
        // Stored inside the integration subsection as well, since it is defined before the closing
        // pops.
        TEMPERATURE_HELMETS_ENABLED = builder
                .comment("Give Frost and Flame Helmets temperature protection (also in integrated mods).",
                        "Disabling this keeps their armor statistics unchanged and hides their protection tooltips.")
                .translation("skylands.configuration.temperatureHelmetsEnabled")
                .define("temperatureHelmetsEnabled", true);
        // Two pops are needed: the first closes integration and the second closes
        // temperatureHazards. Dropping either would nest every later section inside it.
        builder.pop();
        builder.pop();

        // islandDensity holds two subsections that both use the keys small, medium and large. The
        // paths stay unique as islandDensity.skyBiomes.small and islandDensity.otherBiomes.small,
        // while the distinct translation names passed to density keep the labels apart.
        builder.translation("skylands.configuration.islandDensity").push("islandDensity");
        builder.translation("skylands.configuration.skyBiomes").push("skyBiomes");
        SKY_SMALL = density(builder, "small", "skySmallDensity");
        SKY_MEDIUM = density(builder, "medium", "skyMediumDensity");
        SKY_LARGE = density(builder, "large", "skyLargeDensity");
        builder.pop();
        builder.translation("skylands.configuration.otherBiomes").push("otherBiomes");
        OUTSIDE_SMALL = density(builder, "small", "outsideSmallDensity");
        OUTSIDE_MEDIUM = density(builder, "medium", "outsideMediumDensity");
        OUTSIDE_LARGE = density(builder, "large", "outsideLargeDensity");
        // pop(2) closes otherBiomes and then islandDensity in one call, returning to the top level
        // before biomeSelection opens.
        builder.pop(2);
        builder.translation("skylands.configuration.biomeSelection").push("biomeSelection");
        // The order sets the index into SKY_BIOME_WEIGHTS. Each name becomes both the key under
        // biomeSelection and the suffix of its translation key, so index 3 is stored as
        // biomeSelection.arid with the key skylands.configuration.biomeWeight.arid.
        String[] biomeIds = {"glaciated", "lavic", "swamp", "arid", "cherry", "golden"};
        for (int i = 0; i < biomeIds.length; i++) {
            // Every weight shares one comment, defaults to 100, accepts 0 to 300 and is marked
            // worldRestart.
            SKY_BIOME_WEIGHTS[i] = builder
                    .comment("Relative selection weight: 100=baseline, 200=double, 0=disabled. Golden Sky is additionally thinned by 50% at its default setting; 200% restores the Golden sites.",
                            "Only sky biomes matching sampled surface biomes are eligible. Rejected Golden sites without a compatible replacement are left without a sky biome; total island-region count may decrease.",
                            "World/server restart required; existing chunks do not change.")
                    .translation("skylands.configuration.biomeWeight." + biomeIds[i])
                    .worldRestart()
                    .defineInRange(biomeIds[i], 100, 0, 300);
        }
        builder.pop();
        // A section with a single value, stored as groundWorldgen.generateFallenIslands.
        builder.translation("skylands.configuration.groundWorldgen").push("groundWorldgen");
        GENERATE_FALLEN_ISLANDS = builder
                .comment("Allow very rare fallen SkyLands islands to generate on ordinary Overworld surfaces. Enabled by default; disable to keep surface terrain unchanged. Requires a world/server restart; affects newly generated chunks only.")
                .translation("skylands.configuration.generateFallenIslands")
                .worldRestart()
                .define("generateFallenIslands", true);
        builder.pop();
        builder.translation("skylands.configuration.surfaceCaves").push("surfaceCaves");
        // Stored as surfaceCaves.enabled. The generic key is unique only because of the
        // surrounding section, and the same holds for frequency below.
        GENERATE_SURFACE_CAVES = builder
                .comment("Generate occasional natural cave entrances, hillside tunnels and rare rock arches in floating islands.",
                        "Site-seeded density carving; no extra post-generation block carving pass.",
                        "Disable to restore the original Dev31 island cave geometry. Requires a world/server restart.")
                .translation("skylands.configuration.surfaceCavesEnabled")
                .worldRestart()
                .define("enabled", true);
        // Integer from 0 to 300 with a default of 100, defined in the same section as the enabled
        // toggle above.
        SURFACE_CAVE_FREQUENCY = builder
                .comment("Frequency relative to normal: 0 disables entrances, 100 is default, 200 is approximately twice as likely.",
                        "Capped at one entrance group per normal island; 300 is the maximum.",
                        "Changes affect newly generated chunks only. Restart after changing.")
                .translation("skylands.configuration.surfaceCavesFrequency")
                .worldRestart()
                .defineInRange("frequency", 100, 0, 300);
        builder.pop();
        // The section path is skylightExperiment, while the value key is experimentalSkylight,
        // giving skylightExperiment.experimentalSkylight.
        builder.translation("skylands.configuration.skylightExperiment").push("skylightExperiment");
        EXPERIMENTAL_SKYLIGHT = builder
                .comment("Enable split skylight beneath high SkyLands islands (default: true).",
                        "When enabled, upper islands remain opaque and caves remain shaded,",
                        "while an additional sky-light source restores daylight beneath Y=240.",
                        "Disable for entirely vanilla skylight. A world restart is required;",
                        "previously saved lighting may need relighting after switching modes.")
                .translation("skylands.configuration.experimentalSkylight")
                .worldRestart()
                .define("experimentalSkylight", true);
        builder.pop();

        // Unlike the world-generation values above, none of the five waterfall values is marked
        // worldRestart.
        builder.translation("skylands.configuration.skyWaterfalls").push("skyWaterfalls");
        LIMIT_SKY_WATER = builder
                .comment("Limit long, free-falling vanilla-water waterfalls that begin high above the Overworld.",
                        "No replacement water is registered. Natural water, waterlogging and shader textures remain vanilla.",
                        "WARNING: player-made waterfalls on extremely tall mountains may also be limited.")
                .translation("skylands.configuration.limitSkyWater")
                .define("limitSkyWater", true);
        LIMIT_SKY_MOLTEN_METAL = builder
                .comment("Limit long, free-falling SkyLands molten-metal waterfalls by the same mechanism.")
                .translation("skylands.configuration.limitSkyMoltenMetal")
                .define("limitSkyMoltenMetal", true);
        // Accepts -64 to 1024 with a default of 240.
        WATERFALL_SKY_START_Y = builder
                .comment("Only restrict columns whose top falling-liquid block is at or above this Y level.",
                        "This is NOT a horizontal cutoff plane. Low-altitude vanilla waterfalls remain unrestricted.")
                .translation("skylands.configuration.waterfallSkyStartY")
                .defineInRange("skyStartY", 240, -64, 1024);
        // Both length bounds share the range 4 to 128, and nothing here ties one to the other. A
        // file with min 50 and max 40 therefore passes validation.
        WATERFALL_MIN_LENGTH = builder
                .comment("Minimum number of consecutive falling-liquid blocks per high-sky waterfall.",
                        "A deterministic X/Z hash chooses a length between this and maxFallingLength.")
                .translation("skylands.configuration.waterfallMinLength")
                .defineInRange("minFallingLength", 30, 4, 128);
        // The default of 40 against the minimum's default of 30 gives a default span of 30 to 40
        // blocks.
        WATERFALL_MAX_LENGTH = builder
                .comment("Maximum number of consecutive falling-liquid blocks per high-sky waterfall.",
                        "When lower than minFallingLength, the two bounds are sorted automatically.")
                .translation("skylands.configuration.waterfallMaxLength")
                .defineInRange("maxFallingLength", 40, 4, 128);
        builder.pop();
        // Built only after the final pop, once every handle above has been defined. Each static
        // final field must be assigned exactly once before the block ends, which the compiler
        // enforces.
        SPEC = builder.build();
    }

    /**
     * Defines one island-density integer in whichever section is currently open. The path argument
     * is the key within that section (small, medium or large), and the translation argument is the
     * suffix after skylands.configuration. Every call yields a default of 100, a range of 0 to
     * 300, the same comment and the worldRestart flag. For example, SKY_MEDIUM is stored at
     * islandDensity.skyBiomes.medium with the key skylands.configuration.skyMediumDensity.
     */
    private static ModConfigSpec.IntValue density(
            ModConfigSpec.Builder builder,
            String path,
            String translation) {
        return builder
                .comment("Island/structure frequency relative to normal: 100 = default, "
                        + "50 = roughly half, 200 = roughly double, 300 = roughly triple, "
                        + "0 = disabled. Does not change island size, biome coverage, "
                        + "vegetation, ores or existing chunks. Large structures generate "
                        + "as a whole. Restart the world/server after changing; only newly "
                        + "generated chunks are affected.")
                .translation("skylands.configuration." + translation)
                .worldRestart()
                .defineInRange(path, 100, 0, 300);
    }

    /**
     * Not meant to be instantiated: all state is static and is set up during class initialization.
     */
    private GameplayConfig() {}
}
