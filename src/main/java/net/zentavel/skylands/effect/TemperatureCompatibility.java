/*
 * Every 20 ticks, decides for each server player whether SkyLands heat or cold applies at their
 * position and whether a helmet, a potion effect or a nearby cactus protects against it, then
 * passes that to whichever external temperature system heatMode and coldMode select. Heat and cold
 * are chosen separately, so each side can go to a different system or stay with SKYLANDS. tick
 * rewrites every managed attribute modifier on each pass, giving 0.0 to those of inactive systems,
 * so a change of mode leaves no stale modifiers behind. External APIs are reached by reflection:
 * the resolved handles are cached in static fields, and each failure path logs one warning and
 * then does nothing.
 */
package net.zentavel.skylands.effect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Hands SkyLands biome heat and cold over to an installed temperature mod
 * (Cold Sweat, Legendary Survival Overhaul or Thermoo) when its integration is
 * enabled, translating exposure and protection into that mod's effects,
 * attributes and temperature values.
 */
public final class TemperatureCompatibility {
    /**
     * SKYLANDS means no external system handles that side; each other constant names the system
     * whose effects, attributes or temperature calls tick uses.
     */
    public enum Mode { SKYLANDS, COLD_SWEAT, LSO, THERMOO }

    /**
     * A modifier id is unique only within one attribute. HEAT_HELMET can therefore sit on three
     * different heat-resistance attributes without clashing, while HEAT_ENV and COLD_ENV on the
     * same world_temperature attribute stack as two separate modifiers.
     */
    private static final ResourceLocation HEAT_ENV = SkyLands.id("temperature/heat_environment");
    private static final ResourceLocation COLD_ENV = SkyLands.id("temperature/cold_environment");
    private static final ResourceLocation HEAT_HELMET = SkyLands.id("temperature/heat_helmet");
    private static final ResourceLocation COLD_HELMET = SkyLands.id("temperature/cold_helmet");
    private static final ResourceLocation HEAT_POTION = SkyLands.id("temperature/heat_potion");
    private static final ResourceLocation COLD_POTION = SkyLands.id("temperature/cold_potion");
    private static final ResourceLocation HEAT_CACTUS = SkyLands.id("temperature/heat_cactus");
    private static final ResourceLocation COLD_CACTUS = SkyLands.id("temperature/cold_cactus");
    /**
     * Each flag limits its failure path to one log line per run; warnedThermoo is shared by the
     * add and read paths, so whichever fails first silences the other.
     */
    private static boolean warnedColdSweat;
    private static boolean warnedThermoo;
    private static boolean warnedLso;
    private static boolean warnedLsoAcceleration;
    /**
     * Handles are looked up on first use and then reused; a null handle means the lookup has not
     * yet succeeded, and it is tried again on the next call.
     */
    private static Method thermooAddTemperature, thermooGetTemperature;
    private static Method coldSweatAdd, coldSweatGet;
    private static Method lsoWorldTemperature;
    private static Method lsoGetAttachment, lsoGetTarget, lsoGetCurrent, lsoSetTarget, lsoAddTemperature;
    private static Field lsoMinModification, lsoMaxModification;
    /**
     * The static CORE value read from the trait class, fetched together with coldSweatAdd and
     * coldSweatGet and passed to both.
     */
    private static Object coldSweatCore;

    private TemperatureCompatibility() {}

    /**
     * Treats every option as true until the config spec has loaded, so calls made before loading
     * get the enabled behaviour.
     */
    private static boolean setting(ModConfigSpec.BooleanValue setting) {
        return !GameplayConfig.SPEC.isLoaded() || setting.get();
    }

    /**
     * The first match wins: COLD_SWEAT is checked before LSO, and THERMOO needs two mod ids loaded
     * together plus its own toggle. If none match, SKYLANDS is returned.
     */
    public static Mode heatMode() {
        if (ModList.get().isLoaded("cold_sweat") && setting(GameplayConfig.COLD_SWEAT_INTEGRATION)) return Mode.COLD_SWEAT;
        if (ModList.get().isLoaded("legendarysurvivaloverhaul") && setting(GameplayConfig.LSO_INTEGRATION)) return Mode.LSO;
        if (ModList.get().isLoaded("scorchful") && ModList.get().isLoaded("thermoo")
            && setting(GameplayConfig.SCORCHFUL_INTEGRATION)) return Mode.THERMOO;
        return Mode.SKYLANDS;
    }

    /**
     * Same precedence as heatMode, but with the cold-side mod id and toggle for THERMOO, so heat
     * and cold can end up in different modes.
     */
    public static Mode coldMode() {
        if (ModList.get().isLoaded("cold_sweat") && setting(GameplayConfig.COLD_SWEAT_INTEGRATION)) return Mode.COLD_SWEAT;
        if (ModList.get().isLoaded("legendarysurvivaloverhaul") && setting(GameplayConfig.LSO_INTEGRATION)) return Mode.LSO;
        if (ModList.get().isLoaded("frostiful") && ModList.get().isLoaded("thermoo")
            && setting(GameplayConfig.FROSTIFUL_INTEGRATION)) return Mode.THERMOO;
        return Mode.SKYLANDS;
    }

    public static boolean externalHeat() {
        return heatMode() != Mode.SKYLANDS;
    }

    public static boolean externalCold() {
        return coldMode() != Mode.SKYLANDS;
    }

    /**
     * Falls back to the mode check when running on the server, when player is null, or when the
     * synced key is absent.
     */
    public static boolean externalHeat(Level level, Player player) {
        // On the client, the value synced into the player's persistent data takes
        // precedence over the local config.
        if (level.isClientSide && player != null && player.getPersistentData().contains("skylands_external_heat_enabled")) {
            return player.getPersistentData().getBoolean("skylands_external_heat_enabled");
        }
        return externalHeat();
    }

    /**
     * Uses the same client-first lookup as externalHeat with its own synced key; otherwise the
     * config toggle decides, and it reads as true while the config is unloaded.
     */
    public static boolean helmetsEnabled(LivingEntity entity) {
        if (entity.level().isClientSide && entity instanceof Player player
            && player.getPersistentData().contains("skylands_temperature_helmets_enabled")) {
            return player.getPersistentData().getBoolean("skylands_temperature_helmets_enabled");
        }
        return setting(GameplayConfig.TEMPERATURE_HELMETS_ENABLED);
    }

    public static void tick(PlayerTickEvent.Post event) {
        // The pattern match skips client-side players, and the modulo limits the work to every
        // 20th tick of each player.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 20 != 0) return;
        // Spectators and creative players have every managed modifier removed, so nothing carries
        // over from survival play.
        if (player.isSpectator() || player.isCreative()) {
            clearAttributes(player);
            return;
        }

        Mode heat = heatMode(), cold = coldMode();
        // With neither side external, the only work is clearing leftovers when either of those two
        // mod ids is loaded.
        if (heat == Mode.SKYLANDS && cold == Mode.SKYLANDS) {
            if (ModList.get().isLoaded("thermoo") || ModList.get().isLoaded("legendarysurvivaloverhaul"))
                clearAttributes(player);
            return;
        }

        // ARID counts as both hot and cold sky, so whether it heats or chills is left to the
        // TemperatureHazards checks for this position and time.
        boolean hotSky = player.level().getBiome(player.blockPosition()).is(SkyBiomes.LAVIC)
            || player.level().getBiome(player.blockPosition()).is(SkyBiomes.ARID);
        boolean coldSky = player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED)
            || player.level().getBiome(player.blockPosition()).is(SkyBiomes.ARID);
        long dayTime = player.level().getDayTime();
        boolean heatExposure = hotSky && TemperatureHazards.skyHotCandidate(player.level(), player.blockPosition(), dayTime, player);
        // This groups as coldSky && ((GLACIATED && option) || hazard check), so GLACIATED with the
        // option on always counts as cold exposure; otherwise the time-dependent hazard decides.
        boolean coldExposure = coldSky && (player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED)
            && setting(GameplayConfig.GLACIATED_TOO_COLD)
            || TemperatureHazards.cold(player.level(), player.blockPosition(), dayTime));
        // Cactus protection counts only while the matching exposure exists, and a warming cactus
        // never counts in GLACIATED.
        boolean coolCactus = heatExposure && SkyTemperatures.nearProtectiveCactus(player.level(), player.blockPosition(), false, dayTime);
        boolean warmCactus = coldExposure
            && !player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED)
            && SkyTemperatures.nearProtectiveCactus(player.level(), player.blockPosition(), true, dayTime);
        boolean helmetHeat = TemperatureEquipment.preventsOverheating(player);
        boolean helmetCold = TemperatureEquipment.preventsFreezing(player);
        boolean potionHeat = player.hasEffect(ModEffects.COOLING), potionCold = player.hasEffect(ModEffects.WARMTH);
        // Any one of helmet, potion effect or cactus is enough to protect a side.
        boolean protectsHeat = helmetHeat || potionHeat || coolCactus;
        boolean protectsCold = helmetCold || potionCold || warmCactus;

        // Each effect lasts 50 ticks, longer than the 20-tick interval, so it is refreshed before
        // it lapses while protection holds and runs out about 30 ticks after protection stops.
        if (heat == Mode.COLD_SWEAT || cold == Mode.COLD_SWEAT) {
            if (cold == Mode.COLD_SWEAT && protectsCold) nativeEffect(player, "cold_sweat:warmth", 3);
            if (heat == Mode.COLD_SWEAT && protectsHeat) nativeEffect(player, "cold_sweat:frigidness", 3);
        }
        if (heat == Mode.LSO || cold == Mode.LSO) {
            if (cold == Mode.LSO && protectsCold) nativeEffect(player, "legendarysurvivaloverhaul:cold_resistance", 3);
            if (heat == Mode.LSO && protectsHeat) nativeEffect(player, "legendarysurvivaloverhaul:heat_resistance", 3);
            // The drink effects follow the potion effects alone, on top of the resistance effect
            // that any form of protection grants.
            if (cold == Mode.LSO && potionCold) nativeEffect(player, "legendarysurvivaloverhaul:hot_drink", 3);
            if (heat == Mode.LSO && potionHeat) nativeEffect(player, "legendarysurvivaloverhaul:cold_drink", 3);
        }

        boolean lavic = player.level().getBiome(player.blockPosition()).is(SkyBiomes.LAVIC);
        boolean glaciated = player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED);
        // Every attribute call below runs whatever the mode, passing 0.0 when its condition fails
        // so attribute() removes the modifier. Heat exposure yields 0.4 in LAVIC and 1.5
        // otherwise, which means ARID, since exposure needs LAVIC or ARID.
        attribute(player, "cold_sweat:world_temperature", HEAT_ENV,
            heat == Mode.COLD_SWEAT && heatExposure && !protectsHeat ? (lavic ? 0.4 : 1.5) : 0.0);
        // Mirrors the heat case: -0.4 in GLACIATED and -1.7 otherwise, which here means ARID.
        attribute(player, "cold_sweat:world_temperature", COLD_ENV,
            cold == Mode.COLD_SWEAT && coldExposure && !protectsCold ? (glaciated ? -0.4 : -1.7) : 0.0);
        attribute(player, "cold_sweat:cold_resistance", COLD_HELMET, cold == Mode.COLD_SWEAT && protectsCold ? 1.0 : 0.0);
        attribute(player, "cold_sweat:heat_resistance", HEAT_HELMET, heat == Mode.COLD_SWEAT && protectsHeat ? 1.0 : 0.0);
        // Protection shifts base temperature by +14 for cold and -14 for heat; in ARID both can be
        // present at once if both sides are protected.
        attribute(player, "cold_sweat:base_temperature", COLD_POTION, cold == Mode.COLD_SWEAT && protectsCold ? 14.0 : 0.0);
        attribute(player, "cold_sweat:base_temperature", HEAT_POTION, heat == Mode.COLD_SWEAT && protectsHeat ? -14.0 : 0.0);
        // Each flag is masked by its side's mode, so a side handled by another system never moves
        // the core value.
        if (heat == Mode.COLD_SWEAT || cold == Mode.COLD_SWEAT)
            adjustColdSweatCore(player,
                heat == Mode.COLD_SWEAT && heatExposure,
                cold == Mode.COLD_SWEAT && coldExposure,
                heat == Mode.COLD_SWEAT && protectsHeat,
                cold == Mode.COLD_SWEAT && protectsCold);
        // These amounts are added on every 20-tick pass: 220 in LAVIC and 160 in ARID, with
        // negatives for cold. A protected side goes to recovery instead.
        if (heat == Mode.THERMOO && heatExposure && !protectsHeat)
            addThermooTemperature(player, lavic ? 220 : 160);
        if (cold == Mode.THERMOO && coldExposure && !protectsCold)
            addThermooTemperature(player, glaciated ? -220 : -160);
        if ((heat == Mode.THERMOO && protectsHeat) || (cold == Mode.THERMOO && protectsCold))
            recoverThermooTemperature(player,
                heat == Mode.THERMOO && protectsHeat,
                cold == Mode.THERMOO && protectsCold);

        // Helmet and potion each add 10 under separate ids, so wearing both gives 20; cactus
        // protection uses the environment-resistance attributes instead.
        attribute(player, "thermoo:generic.heat_resistance", HEAT_HELMET, heat == Mode.THERMOO && helmetHeat ? 10.0 : 0.0);
        attribute(player, "thermoo:generic.frost_resistance", COLD_HELMET, cold == Mode.THERMOO && helmetCold ? 10.0 : 0.0);
        attribute(player, "thermoo:generic.heat_resistance", HEAT_POTION, heat == Mode.THERMOO && potionHeat ? 10.0 : 0.0);
        attribute(player, "thermoo:generic.frost_resistance", COLD_POTION, cold == Mode.THERMOO && potionCold ? 10.0 : 0.0);
        attribute(player, "thermoo:generic.environment_heat_resistance", HEAT_CACTUS, heat == Mode.THERMOO && coolCactus ? 1.0 : 0.0);
        attribute(player, "thermoo:generic.environment_frost_resistance", COLD_CACTUS, cold == Mode.THERMOO && warmCactus ? 1.0 : 0.0);
        // heating and cooling stay zero unless LSO handles a side, the world temperature was read
        // (not NaN) and the player is in a sky biome.
        double heating = 0.0, cooling = 0.0;
        if (heat == Mode.LSO || cold == Mode.LSO) {
            double environment = lsoWorldTemperature(player);
            if (!Double.isNaN(environment) && isSkyBiome(player)) {
                double target = lsoSkyTarget(player, lavic, glaciated);
                // The difference is clamped to ±70 and then split by sign. Target 38 with world 25
                // gives heating 13 and cooling 0; target 20 with world 50 gives cooling -30.
                double difference = Math.max(-70.0, Math.min(70.0, target - environment));
                heating = Math.max(0.0, difference);
                cooling = Math.min(0.0, difference);
            }
        }
        // These two are written whenever LSO handles either side, with no protection check;
        // protection acts through the resistance modifiers below.
        attribute(player, "legendarysurvivaloverhaul:heating_temperature", HEAT_ENV, heating);
        attribute(player, "legendarysurvivaloverhaul:cooling_temperature", COLD_ENV, cooling);
        // Helmet 23, potion 26 and cactus 20 stack as separate modifiers on the same resistance
        // attribute.
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_HELMET, heat == Mode.LSO && helmetHeat ? 23.0 : 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_HELMET, cold == Mode.LSO && helmetCold ? 23.0 : 0.0);
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_POTION, heat == Mode.LSO && potionHeat ? 26.0 : 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_POTION, cold == Mode.LSO && potionCold ? 26.0 : 0.0);
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_CACTUS, heat == Mode.LSO && coolCactus ? 20.0 : 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_CACTUS, cold == Mode.LSO && warmCactus ? 20.0 : 0.0);

        // Runs after all modifiers are set; only in ARID does it also overwrite the stored target.
        if ((heat == Mode.LSO || cold == Mode.LSO) && isSkyBiome(player))
            accelerateLsoTemperature(player, player.level().getBiome(player.blockPosition()).is(SkyBiomes.ARID));
    }

    /**
     * Sky biomes are the six tested here; outside them tick gives LSO no heating, cooling or
     * acceleration.
     */
    private static boolean isSkyBiome(ServerPlayer player) {
        Holder<Biome> biome = player.level().getBiome(player.blockPosition());
        return biome.is(SkyBiomes.LAVIC) || biome.is(SkyBiomes.GLACIATED) || biome.is(SkyBiomes.ARID)
            || biome.is(SkyBiomes.GOLDEN) || biome.is(SkyBiomes.CHERRY) || biome.is(SkyBiomes.SWAMP);
    }

    /**
     * Checks run in order: LAVIC with its option gives 38, GLACIATED with its option gives 6, ARID
     * gives 36 when hot or 7 when cold, and anything else gives 20. The lavic and glaciated flags
     * come from the caller, so passing false for both leaves only the ARID checks and the default.
     */
    private static double lsoSkyTarget(ServerPlayer player, boolean lavic, boolean glaciated) {
        Holder<Biome> biome = player.level().getBiome(player.blockPosition());
        long time = player.level().getDayTime();
        if (lavic && setting(GameplayConfig.LAVIC_TOO_HOT)) return 38.0;
        if (glaciated && setting(GameplayConfig.GLACIATED_TOO_COLD)) return 6.0;
        if (biome.is(SkyBiomes.ARID)) {
            if (TemperatureHazards.skyHotCandidate(player.level(), player.blockPosition(), time, player)) return 36.0;
            if (TemperatureHazards.cold(player.level(), player.blockPosition(), time)) return 7.0;
        }
        return 20.0;
    }

    /**
     * Returns NaN on any reflective or linkage failure, and tick then applies no heating or
     * cooling; the warning is logged only once.
     */
    private static double lsoWorldTemperature(ServerPlayer player) {
        try {
            if (lsoWorldTemperature == null)
                lsoWorldTemperature = Class.forName("sfiomn.legendarysurvivaloverhaul.api.temperature.TemperatureUtil")
                    .getMethod("getWorldTemperature", Level.class, BlockPos.class);
            return ((Number) lsoWorldTemperature.invoke(null, player.level(), player.blockPosition())).doubleValue();
        } catch (ReflectiveOperationException | LinkageError exception) {
            if (!warnedLso) {
                SkyLands.LOGGER.warn("SkyLands could not read LSO world temperature", exception);
                warnedLso = true;
            }
            return Double.NaN;
        }
    }

    private static void accelerateLsoTemperature(ServerPlayer player, boolean arid) {
        try {
            // All seven handles are resolved in one block, gated on whether the first is null.
            if (lsoGetAttachment == null) {
                Class<?> lookup = Class.forName("sfiomn.legendarysurvivaloverhaul.util.AttachmentUtil");
                Class<?> attachment = Class.forName("sfiomn.legendarysurvivaloverhaul.common.attachments.temperature.TemperatureAttachment");
                Class<?> baked = Class.forName("sfiomn.legendarysurvivaloverhaul.config.Config$Baked");
                lsoGetAttachment = lookup.getMethod("getTempAttachment", Player.class);
                lsoGetTarget = attachment.getMethod("getTargetTemperatureLevel");
                lsoGetCurrent = attachment.getMethod("getTemperatureLevel");
                lsoSetTarget = attachment.getMethod("setTargetTemperatureLevel", float.class);
                lsoAddTemperature = attachment.getMethod("addTemperatureLevel", float.class);
                lsoMinModification = baked.getField("minTemperatureModification");
                lsoMaxModification = baked.getField("maxTemperatureModification");
            }
            Object attachment = lsoGetAttachment.invoke(null, player);
            double target = ((Number) lsoGetTarget.invoke(attachment)).doubleValue();
            // In ARID the target is recomputed with lsoSkyTarget and written back before stepping,
            // so the step heads toward that value rather than the stored one.
            if (arid) {
                target = lsoSkyTarget(player, false, false);
                lsoSetTarget.invoke(attachment, (float) target);
            }
            double current = ((Number) lsoGetCurrent.invoke(attachment)).doubleValue();
            double distance = Math.abs(target - current);
            // A distance that is effectively zero or not finite means no extra step.
            if (distance < 0.001 || !Double.isFinite(distance)) return;
            double min = ((Number) lsoMinModification.get(null)).doubleValue();
            double max = ((Number) lsoMaxModification.get(null)).doubleValue();
            // The step grows linearly from min at distance 0 to max at distance 40 or more, capped
            // at the distance; for example min 1, max 5 and distance 10 give 1 + 10·4/40 = 2.
            double naturalStep = Math.min(distance, min + Math.min(distance, 40.0) * (max - min) / 40.0);
            if (!Double.isFinite(naturalStep) || naturalStep <= 0.0) return;
            // ARID doubles the step, still capped so it never overshoots: with min 1, max 5 and
            // distance 1.5, the natural step 1.15 doubles to 2.3 and is cut to 1.5.
            double correction = Math.min(distance, naturalStep * (arid ? 2.0 : 1.0));
            // The sign of target minus current makes the extra step move toward the target.
            float extra = (float) Math.copySign(correction, target - current);
            lsoAddTemperature.invoke(attachment, extra);
        } catch (ReflectiveOperationException | LinkageError exception) {
            // On failure the external update rate is left as it is, and only the first failure is
            // logged.
            if (!warnedLsoAcceleration) {
                SkyLands.LOGGER.warn("SkyLands could not accelerate LSO body temperature; keeping its normal update rate", exception);
                warnedLsoAcceleration = true;
            }
        }
    }

    /**
     * Pulls the stored value toward zero by at most 340 per call. Heat protection lowers a
     * positive value and cold protection raises a negative one: 500 under heat protection becomes
     * 160, then 0 on the next pass. If heat is set but the value is not positive, the cold branch
     * is tried.
     */
    private static void recoverThermooTemperature(ServerPlayer player, boolean heat, boolean cold) {
        try {
            if (thermooGetTemperature == null)
                thermooGetTemperature = Class.forName("com.github.thedeathlycow.thermoo.api.temperature.TemperatureAware")
                    .getMethod("thermoo$getTemperature");
            int current = ((Number) thermooGetTemperature.invoke(player)).intValue();
            if (heat && current > 0) addThermooTemperature(player, -Math.min(current, 340));
            else if (cold && current < 0) addThermooTemperature(player, Math.min(-current, 340));
        } catch (ReflectiveOperationException | LinkageError exception) {
            if (!warnedThermoo) {
                SkyLands.LOGGER.warn("SkyLands could not read Thermoo temperature", exception);
                warnedThermoo = true;
            }
        }
    }

    /**
     * Applies at most one nudge per pass, in priority order: a positive core is pulled down by up
     * to 5 under heat protection, a negative core is pulled up by up to 5 under cold protection,
     * unprotected heat adds 2.5, and unprotected cold subtracts 2.5. A core of 3 under heat
     * protection gets -3 and lands at 0.
     */
    private static void adjustColdSweatCore(ServerPlayer player, boolean heat, boolean cold,
            boolean protectHeat, boolean protectCold) {
        try {
            // All three handles are rebuilt if either method handle is missing.
            if (coldSweatAdd == null || coldSweatGet == null) {
                Class<?> temperature = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature");
                Class<?> trait = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature$Trait");
                coldSweatCore = trait.getField("CORE").get(null);
                coldSweatAdd = temperature.getMethod("add", LivingEntity.class, trait, double.class);
                coldSweatGet = temperature.getMethod("get", LivingEntity.class, trait);
            }
            double core = ((Number) coldSweatGet.invoke(null, player, coldSweatCore)).doubleValue();
            double impulse = 0.0;
            if (protectHeat && core > 0.0) impulse = -Math.min(5.0, core);
            else if (protectCold && core < 0.0) impulse = Math.min(5.0, -core);
            else if (!protectHeat && heat) impulse = 2.5;
            else if (!protectCold && cold) impulse = -2.5;
            // Zero means none of the four cases applied, so the add call is skipped.
            if (impulse != 0.0) coldSweatAdd.invoke(null, player, coldSweatCore, impulse);
        } catch (ReflectiveOperationException | LinkageError exception) {
            if (!warnedColdSweat) {
                SkyLands.LOGGER.warn("SkyLands could not access Cold Sweat core temperature API", exception);
                warnedColdSweat = true;
            }
        }
    }

    /**
     * An unregistered id resolves to null and is skipped. Otherwise the effect is ambient, shows
     * no particles or icon, and lasts 50 ticks.
     */
    private static void nativeEffect(ServerPlayer player, String effectId, int amplifier) {
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
            .getHolder(ResourceLocation.parse(effectId)).orElse(null);
        if (effect != null) player.addEffect(new MobEffectInstance(effect, 50, amplifier, true, false, false));
    }

    /**
     * Keeps one ADD_VALUE modifier per id on the attribute: zero removes it, a different amount
     * replaces it, and an equal amount leaves it untouched. An unregistered attribute, or one the
     * player does not have, is skipped.
     */
    private static void attribute(ServerPlayer player, String attributeId, ResourceLocation modifierId,
            double amount) {
        Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE
            .getHolder(ResourceLocation.parse(attributeId)).orElse(null);
        if (holder == null) return;
        AttributeInstance instance = player.getAttribute(holder);
        if (instance == null) return;
        AttributeModifier current = instance.getModifier(modifierId);
        if (amount == 0.0) {
            if (current != null) instance.removeModifier(modifierId);
        } else if (current == null || current.amount() != amount) {
            if (current != null) instance.removeModifier(modifierId);
            // Transient, so the modifier is not saved with the player; after a reload the next
            // pass adds it again if its condition still holds.
            instance.addTransientModifier(new AttributeModifier(modifierId, amount, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Sets every modifier tick can write, across all three systems, to zero through attribute(),
     * which removes only the modifiers that are present.
     */
    private static void clearAttributes(ServerPlayer player) {
        attribute(player, "legendarysurvivaloverhaul:heating_temperature", HEAT_ENV, 0.0);
        attribute(player, "legendarysurvivaloverhaul:cooling_temperature", COLD_ENV, 0.0);
        attribute(player, "thermoo:generic.heat_resistance", HEAT_HELMET, 0.0);
        attribute(player, "thermoo:generic.frost_resistance", COLD_HELMET, 0.0);
        attribute(player, "thermoo:generic.heat_resistance", HEAT_POTION, 0.0);
        attribute(player, "thermoo:generic.frost_resistance", COLD_POTION, 0.0);
        attribute(player, "thermoo:generic.environment_heat_resistance", HEAT_CACTUS, 0.0);
        attribute(player, "thermoo:generic.environment_frost_resistance", COLD_CACTUS, 0.0);
        attribute(player, "cold_sweat:world_temperature", HEAT_ENV, 0.0);
        attribute(player, "cold_sweat:world_temperature", COLD_ENV, 0.0);
        attribute(player, "cold_sweat:cold_resistance", COLD_HELMET, 0.0);
        attribute(player, "cold_sweat:heat_resistance", HEAT_HELMET, 0.0);
        attribute(player, "cold_sweat:base_temperature", COLD_POTION, 0.0);
        attribute(player, "cold_sweat:base_temperature", HEAT_POTION, 0.0);
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_HELMET, 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_HELMET, 0.0);
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_POTION, 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_POTION, 0.0);
        attribute(player, "legendarysurvivaloverhaul:heat_resistance", HEAT_CACTUS, 0.0);
        attribute(player, "legendarysurvivaloverhaul:cold_resistance", COLD_CACTUS, 0.0);
    }

    /**
     * Applies a signed change through the player's reflected interface method. On failure the
     * change is dropped and a warning is logged once, sharing its flag with
     * recoverThermooTemperature.
     */
    private static void addThermooTemperature(ServerPlayer player, int amount) {
        try {
            if (thermooAddTemperature == null)
                thermooAddTemperature = Class.forName("com.github.thedeathlycow.thermoo.api.temperature.TemperatureAware")
                    .getMethod("thermoo$addTemperature", int.class);
            thermooAddTemperature.invoke(player, amount);
        } catch (ReflectiveOperationException | LinkageError exception) {
            if (!warnedThermoo) {
                SkyLands.LOGGER.warn("SkyLands could not access Thermoo temperature API; skipping its biome offsets", exception);
                warnedThermoo = true;
            }
        }
    }

}
