/*
 * Applies biome freezing to a server player standing in the glaciated biome, once per post-tick
 * call. The guard returns early for creative or spectator players, players who cannot freeze,
 * players already in powder snow, and cases where an outside temperature source handles cold.
 */
package net.zentavel.skylands.effect;

import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class GlaciatedBiomeCold {
    private GlaciatedBiomeCold() {}

    public static void tick(PlayerTickEvent.Post event) {
        // While the config spec is not loaded yet, the glaciated option is not read, so the cold
        // still applies by default.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || player.isCreative()
                || player.isSpectator()
                || !player.canFreeze()
                || TemperatureCompatibility.externalCold()
                || player.isInPowderSnow
                || (GameplayConfig.SPEC.isLoaded() && !GameplayConfig.GLACIATED_TOO_COLD.get())
                || !player.level().getBiome(player.blockPosition()).is(SkyBiomes.GLACIATED)) {
            return;
        }
        VanillaFreezing.tickBiomeCold(player);
    }
}
