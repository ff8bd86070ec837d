/*
 * Classifies a block position as too hot or too cold from its biome, dimension, time of day and
 * weather, each case gated by a gameplay toggle. On the client, heat toggles are read first from
 * the player's persistent data, where the settings payload stores the server's values, and
 * otherwise fall back to the local config. hot adds a veto when external heat applies, while
 * skyHotCandidate gives the biome answer alone. cold reads only the config.
 */
package net.zentavel.skylands.effect;

import javax.annotation.Nullable;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class TemperatureHazards {
    private static final TagKey<Biome> EXTRA_COLD_BIOMES = TagKey.create(Registries.BIOME, SkyLands.id("freezing_biomes"));

    private TemperatureHazards() {
    }

    public static boolean hot(Level level, BlockPos pos, long dayTime, @Nullable Player player) {
        if (TemperatureCompatibility.externalHeat(level, player)) return false;
        return skyHotCandidate(level, pos, dayTime, player);
    }

    public static boolean skyHotCandidate(Level level, BlockPos pos, long dayTime, @Nullable Player player) {
        Holder<Biome> biome = level.getBiome(pos);
        // Because && binds tighter than ||, this is three alternatives: any lavic spot, an arid
        // spot by day in clear weather, or anywhere in the Nether; each has its own toggle.
        return biome.is(SkyBiomes.LAVIC) && skyHeatEnabled(level, player, TemperatureSettingsPayload.CLIENT_LAVIC_HEAT, GameplayConfig.LAVIC_TOO_HOT)
                || biome.is(SkyBiomes.ARID) && SkyTemperatures.isDay(dayTime) && !level.isRaining() && !level.isThundering()
                && skyHeatEnabled(level, player, TemperatureSettingsPayload.CLIENT_ARID_DAY_HEAT, GameplayConfig.ARID_DAY_TOO_HOT)
                || Level.NETHER.equals(level.dimension()) && extraNetherHeat(level, player);
    }

    public static boolean cold(Level level, BlockPos pos, long dayTime) {
        Holder<Biome> biome = level.getBiome(pos);
        // Arid night is decided here and returns before the Overworld rule, so the exclusion list
        // below never sees it; an unloaded config counts as enabled.
        if (biome.is(SkyBiomes.ARID) && SkyTemperatures.isNight(dayTime)) {
            return !GameplayConfig.SPEC.isLoaded() || GameplayConfig.ARID_NIGHT_TOO_COLD.get();
        }
        if (Level.OVERWORLD.equals(level.dimension()) && GameplayConfig.SPEC.isLoaded() && GameplayConfig.OVERWORLD_COLD_FREEZING.get()) {
            if (biome.is(SkyBiomes.GLACIATED) || biome.is(SkyBiomes.ARID) || biome.is(SkyBiomes.LAVIC) || biome.is(SkyBiomes.GOLDEN) || biome.is(SkyBiomes.CHERRY) || biome.is(SkyBiomes.SWAMP)) {
                return false;
            }
            // A biome with base temperature 0.0 is cold, and one at 0.8 is cold only if it carries
            // the freezing tag.
            return biome.value().getBaseTemperature() <= 0.15F || biome.is(EXTRA_COLD_BIOMES);
        }
        return false;
    }

    private static boolean skyHeatEnabled(Level level, @Nullable Player player, String key, ModConfigSpec.BooleanValue setting) {
        if (level.isClientSide && player != null) {
            final CompoundTag data = player.getPersistentData();
            if (data.contains(key)) {
                return data.getBoolean(key);
            }
        }
        // Sky heat counts as on while the config is not yet loaded.
        return !GameplayConfig.SPEC.isLoaded() || setting.get();
    }

    private static boolean extraNetherHeat(Level level, @Nullable Player player) {
        if (level.isClientSide && player != null) {
            final CompoundTag data = player.getPersistentData();
            if (data.contains(TemperatureSettingsPayload.CLIENT_NETHER_HEAT)) {
                return data.getBoolean(TemperatureSettingsPayload.CLIENT_NETHER_HEAT);
            }
        }
        // Unlike sky heat, Nether heat counts as off while the config is not loaded.
        return GameplayConfig.SPEC.isLoaded() && GameplayConfig.NETHER_TOO_HOT.get();
    }
}
