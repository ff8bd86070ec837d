/*
 * Tracks heat and cold exposure for each server player and turns it into effects, freezing and
 * fire damage. About once a second the tick handler samples biome, time and hazards into an
 * Exposure record kept per player. Every tick it uses those cached flags to build or drain heat,
 * freeze, and add or remove the hot and cold effects. Open cacti of the matching kind nearby
 * shelter players in arid and lavic biomes.
 */
package net.zentavel.skylands.effect;

import java.util.Map;
import java.util.WeakHashMap;

import net.zentavel.skylands.block.SkyCactusSpeciesBlock;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class SkyTemperatures {
    /**
     * Windows within the 24000-tick day; times 12000 to 12999 and 23000 to 23999 count as neither
     * day nor night.
     */
    private static final int DAY_START = 0;
    private static final int DAY_END = 12_000;
    private static final int NIGHT_START = 13_000;
    private static final int NIGHT_END = 23_000;
    /**
     * Heat is capped here, and only a capped value counts as full heat.
     */
    public static final int HEAT_THRESHOLD = 280;
    private static final int HEAT_DAMAGE_GRACE = 40;
    /**
     * Damage lands at full-heat ticks 40, 94, 148 and so on.
     */
    private static final int HEAT_DAMAGE_INTERVAL = 54;
    /**
     * Weak keys let an entry go once its player object is no longer referenced elsewhere.
     */
    private static final Map<ServerPlayer, Exposure> EXPOSURE = new WeakHashMap<>();

    private SkyTemperatures() {}

    /**
     * The heat counter stays within 0 to 280; the three flags are refreshed only on sampling
     * ticks.
     */
    private static final class Exposure {
        int heat;
        int fullHeatTicks;
        boolean sheltered;
        boolean hot;
        boolean cold;
    }

    public static boolean isDay(long dayTime) {
        // floorMod keeps negative times in range: 25000 and 1000 both give 1000, which is day.
        long time = Math.floorMod(dayTime, 24_000L);
        return time >= DAY_START && time < DAY_END;
    }

    public static boolean isNight(long dayTime) {
        long time = Math.floorMod(dayTime, 24_000L);
        return time >= NIGHT_START && time < NIGHT_END;
    }

    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Runs before the game mode check, so creative and spectator players are synced too.
        TemperatureSettingsPayload.syncIfChanged(player);

        if (player.isCreative() || player.isSpectator()) {
            player.removeEffect(ModEffects.TOO_HOT);
            player.removeEffect(ModEffects.TOO_COLD);
            // Dropping the record means heat starts again from zero when the player returns to
            // survival.
            EXPOSURE.remove(player);
            return;
        }

        Exposure exposure = EXPOSURE.computeIfAbsent(player, ignored -> new Exposure());
        boolean externalHeat = TemperatureCompatibility.externalHeat();
        boolean externalCold = TemperatureCompatibility.externalCold();
        // When another source handles a hazard, this class strips its own effect for that hazard
        // every tick.
        if (externalHeat) {
            player.removeEffect(ModEffects.TOO_HOT);
        }
        if (externalCold) {
            player.removeEffect(ModEffects.TOO_COLD);
        }
        // tickCount up to 1 also samples, so a newly spawned player gets flags at once.
        if (player.tickCount % 20 == 0 || player.tickCount <= 1) {
            boolean arid = player.level().getBiome(player.blockPosition()).is(SkyBiomes.ARID);
            boolean lavic = player.level().getBiome(player.blockPosition()).is(SkyBiomes.LAVIC);
            long time = player.level().getDayTime();
            exposure.hot = TemperatureHazards.hot(player.level(), player.blockPosition(), time, player);
            exposure.cold = TemperatureHazards.cold(player.level(), player.blockPosition(), time);
            // The cactus search runs only in arid or lavic biomes with an active hazard; cold asks
            // for a cactus that protects against cold.
            exposure.sheltered = (arid || lavic)
                    && ((!externalHeat && exposure.hot) || (!externalCold && exposure.cold))
                    && nearProtectiveCactus(player.level(), player.blockPosition(), exposure.cold, time);
            if (arid && exposure.cold && player.level() instanceof ServerLevel level) {
                // Three snowflakes spread 2.4 blocks sideways around the player's upper body.
                level.sendParticles(
                        ParticleTypes.SNOWFLAKE,
                        player.getX(),
                        player.getY() + 1.1,
                        player.getZ(),
                        3,
                        2.4,
                        1.0,
                        2.4,
                        0.003
                );
            }
        }
        boolean inGlaciated = player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED);
        // Too cold is cleared when the glaciated option is off, when the player is outside
        // glaciated and not cold or sheltered, or when warmth, gear or powder snow counts against
        // it.
        if (!externalCold && player.hasEffect(ModEffects.TOO_COLD)
                && ((inGlaciated && GameplayConfig.SPEC.isLoaded()
                && !GameplayConfig.GLACIATED_TOO_COLD.get())
                || (!inGlaciated && (!exposure.cold || exposure.sheltered))
                || player.hasEffect(ModEffects.WARMTH)
                || TemperatureEquipment.preventsFreezing(player)
                || player.isInPowderSnow)) {
            player.removeEffect(ModEffects.TOO_COLD);
        }

        boolean hot = !externalHeat
                && exposure.hot
                && !exposure.sheltered
                && !player.hasEffect(ModEffects.COOLING)
                && !TemperatureEquipment.preventsOverheating(player);
        boolean cold = !externalCold
                && exposure.cold
                && !exposure.sheltered
                && !TemperatureEquipment.preventsFreezing(player);
        if (cold && !player.isInPowderSnow) {
            VanillaFreezing.tickBiomeCold(player);
        }
        if (hot) {
            // Heat climbs 1 per tick, or 2 in lavic, so it reaches 280 after 280 or 140 ticks.
            exposure.heat = Math.min(
                    HEAT_THRESHOLD,
                    exposure.heat + (player.level().getBiome(player.blockPosition()).is(SkyBiomes.LAVIC) ? 2 : 1)
            );
        } else {
            // Draining 3 per tick empties a full counter in 94 ticks.
            exposure.heat = Math.max(0, exposure.heat - 3);
        }

        if (hot && exposure.heat >= HEAT_THRESHOLD) {
            exposure.fullHeatTicks++;
            // Every 20 ticks the 45-tick effect is renewed before it lapses, and it is added at
            // once if missing.
            if (player.tickCount % 20 == 0 || !player.hasEffect(ModEffects.TOO_HOT)) {
                player.addEffect(new MobEffectInstance(ModEffects.TOO_HOT, 45, 0, true, false, true));
            }
            if (exposure.fullHeatTicks >= HEAT_DAMAGE_GRACE
                    && (exposure.fullHeatTicks - HEAT_DAMAGE_GRACE) % HEAT_DAMAGE_INTERVAL == 0) {
                player.hurt(player.damageSources().onFire(), 2.0F);
            }
        } else {
            // Any tick without full heat resets the grace count.
            exposure.fullHeatTicks = 0;
            if (player.hasEffect(ModEffects.TOO_HOT)) {
                player.removeEffect(ModEffects.TOO_HOT);
            }
        }
    }

    /**
     * Scans a 9-block-high column of radius 6 (x squared plus z squared at most 36) and returns on
     * the first cactus of the needed kind that is open at that time with a clear top.
     */
    public static boolean nearProtectiveCactus(LevelReader level, BlockPos origin, boolean needWarmth, long dayTime) {
        for (int y = -4; y <= 4; y++) {
            for (int x = -6; x <= 6; x++) {
                for (int z = -6; z <= 6; z++) {
                    if (x * x + z * z > 36) {
                        continue;
                    }
                    BlockPos at = origin.offset(x, y, z);
                    BlockState state = level.getBlockState(at);
                    if (state.getBlock() instanceof SkyCactusSpeciesBlock cactus) {
                        if (cactus.protectsCold() == needWarmth && cactus.opensAt(dayTime) && cactus.hasOpenTop(level, at)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
