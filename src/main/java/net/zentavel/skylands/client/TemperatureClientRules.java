/*
 * Decides on the client whether temperature helmets are enabled, reading a flag from the local
 * player's persistent data first and the gameplay config second.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class TemperatureClientRules {
    private TemperatureClientRules() {
    }

    public static boolean helmetsEnabled() {
        LocalPlayer player = Minecraft.getInstance().player;
        // A value stored on the player takes precedence over the local config.
        if (player != null && player.getPersistentData().contains("skylands_temperature_helmets_enabled")) {
            return player.getPersistentData().getBoolean("skylands_temperature_helmets_enabled");
        }
        // Before the config spec has loaded this returns true without reading the value, so
        // helmets count as enabled by default; a null player also lands here.
        return !GameplayConfig.SPEC.isLoaded() || GameplayConfig.TEMPERATURE_HELMETS_ENABLED.get();
    }
}
