/*
 * Adds ambient wind particles around the local player once per client tick. The high-altitude wind
 * option must be on, and the player must be above Y 195 in the overworld with the game running. It
 * reads the config spec, the client level and the player, and keeps no state between ticks.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientAmbientWind {
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        // Every guard returns early. The final random roll passes about one tick in ten, so the
        // particle rate stays low rather than spawning every tick.
        if (level == null || player == null || minecraft.isPaused() || !CloudConfig.SPEC.isLoaded() || !CloudConfig.HIGH_ALTITUDE_WIND.get() || !Level.OVERWORLD.equals(level.dimension()) || player.getY() <= 195.0 || level.random.nextFloat() >= 0.1F) return;
        // Each offset is nextDouble()*32-16, so the particle lands somewhere in a 32-block cube
        // centred on the player, with zero initial velocity.
        level.addParticle(ModParticles.WIND.get(),
                player.getX() + level.random.nextDouble() * 32.0 - 16.0,
                player.getY() + level.random.nextDouble() * 32.0 - 16.0,
                player.getZ() + level.random.nextDouble() * 32.0 - 16.0,
                0.0, 0.0, 0.0);
    }

    private ClientAmbientWind() {
    }
}
