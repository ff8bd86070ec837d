/*
 * Drives the vanilla freeze counter from biome cold for server players and turns a full freeze
 * into a status effect and periodic freeze damage. tickBiomeCold keeps a per-player streak record,
 * raises ticksFrozen through chill, manages TOO_COLD and then calls hurtFromBiomeCold, which acts
 * only on the tick just recorded.
 */
package net.zentavel.skylands.effect;

import java.util.Map;
import java.util.WeakHashMap;

import net.zentavel.skylands.registry.ModEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

public final class VanillaFreezing {
    /**
     * Damage waits 40 fully frozen ticks, then repeats every 54: hits land at fullFreezeTicks 40,
     * 94, 148 and so on.
     */
    private static final int COLD_DAMAGE_GRACE = 40;
    private static final int COLD_DAMAGE_INTERVAL = 54;

    private VanillaFreezing() {
    }

    public static void chill(LivingEntity entity, int ticks) {
        if (ticks <= 0 || entity.level().isClientSide() || !entity.isAlive()
                || !entity.canFreeze() || entity.hasEffect(ModEffects.WARMTH)
                || TemperatureEquipment.preventsFreezing(entity)) {
            return;
        }
        if (entity instanceof Player player && (player.isCreative() || player.isSpectator())) return;
        // Clamped at the freeze threshold: with a threshold of 140, adding 3 at 139 stops at 140.
        entity.setTicksFrozen(Math.min(entity.getTicksRequiredToFreeze(), entity.getTicksFrozen() + ticks));
    }

    /**
     * WeakHashMap keys drop out once a player object is no longer referenced elsewhere.
     */
    private static final Map<ServerPlayer, BiomeExposure> BIOME_EXPOSURE = new WeakHashMap<>();

    public static void tickBiomeCold(ServerPlayer player) {
        if (player.isInPowderSnow || !player.canFreeze() || player.isCreative() || player.isSpectator()
                || player.hasEffect(ModEffects.WARMTH) || TemperatureEquipment.preventsFreezing(player)) return;
        final BiomeExposure state = BIOME_EXPOSURE.computeIfAbsent(player, entity -> new BiomeExposure());
        // A second call in the same tick is ignored so cold is not applied twice.
        if (state.lastTick == player.tickCount) return;
        // A skipped tick breaks the streak and resets both counters, so the damage grace starts
        // over.
        if (state.lastTick != player.tickCount - 1) {
            state.coldTicks = 0;
            state.fullFreezeTicks = 0;
        }
        state.lastTick = player.tickCount;
        // Alternates 3 and 2 ticks of freeze, averaging 2.5 per tick.
        chill(player, (state.coldTicks++ & 1) == 0 ? 3 : 2);
        if (player.isFullyFrozen()) {
            state.fullFreezeTicks++;
            // The 45-tick effect is renewed every 20 ticks, so it stays on while the player
            // remains frozen.
            if (player.tickCount % 20 == 0 || !player.hasEffect(ModEffects.TOO_COLD)) {
                player.addEffect(new MobEffectInstance(ModEffects.TOO_COLD, 45, 0, true, false, true));
            }
        } else {
            state.fullFreezeTicks = 0;
            if (player.hasEffect(ModEffects.TOO_COLD)) player.removeEffect(ModEffects.TOO_COLD);
        }
        hurtFromBiomeCold(player);
    }

    public static void hurtFromBiomeCold(ServerPlayer player) {
        final BiomeExposure state = BIOME_EXPOSURE.get(player);
        if (state == null || state.lastTick != player.tickCount
                || state.fullFreezeTicks < COLD_DAMAGE_GRACE
                || (state.fullFreezeTicks - COLD_DAMAGE_GRACE) % COLD_DAMAGE_INTERVAL != 0
                || !player.isFullyFrozen() || !player.canFreeze() || player.isInPowderSnow
                || player.isCreative() || player.isSpectator() || player.hasEffect(ModEffects.WARMTH)
                || TemperatureEquipment.preventsFreezing(player)
                || !player.level().getGameRules().getBoolean(GameRules.RULE_FREEZE_DAMAGE)) return;
        player.hurt(player.damageSources().freeze(), 2.0F);
    }

    private static final class BiomeExposure {
        int lastTick = -1;
        int coldTicks;
        int fullFreezeTicks;
    }
}
