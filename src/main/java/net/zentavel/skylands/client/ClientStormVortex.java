/*
 * Draws a rotating cone of cloud and snowflake particles around an active storm block for a local
 * player within 100 blocks, and sometimes plays a wind sound. A pulse fires every 4 game ticks,
 * offset by the block position; each pulse places 16 cloud and 32 snow particles on a spiral whose
 * radius widens with height.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.registry.ModParticles;
import net.zentavel.skylands.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public final class ClientStormVortex {
    private static final double RANGE_SQUARED = 100.0 * 100.0;
    private static final int CLOUDS_PER_PULSE = 16;
    private static final int SNOWFLAKES_PER_PULSE = 32;
    private static final int PULSE_INTERVAL = 4;

    private ClientStormVortex() {
    }

    public static void tick(Level level, BlockPos pos) {
        if (!level.isClientSide()) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.level() != level) {
            return;
        }

        double centerX = pos.getX() + 0.5;
        double centerY = pos.getY() + 0.5;
        double centerZ = pos.getZ() + 0.5;
        if (player.distanceToSqr(centerX, centerY, centerZ) > RANGE_SQUARED) {
            return;
        }

        long gameTime = level.getGameTime();
        // Adding pos.asLong staggers pulses between vortices; floorMod keeps the remainder
        // non-negative when that sum is negative.
        if (Math.floorMod(gameTime + pos.asLong(), PULSE_INTERVAL) != 0) {
            return;
        }

        RandomSource random = level.random;
        for (int i = 0; i < CLOUDS_PER_PULSE + SNOWFLAKES_PER_PULSE; i++) {
            boolean snow = i >= CLOUDS_PER_PULSE;
            double y = random.nextDouble() * 20.0 - 10.0;
            double yFraction = (y + 10.0) / 20.0;
            // Heights span −10 to 10 and the radius grows from 2.5 at the bottom to 10 at the top,
            // so y = 0 gives 6.25.
            double radius = 2.5 + yFraction * 7.5;
            // Spread each particle set evenly around the vortex on its own.
            int particleIndex = snow ? i - CLOUDS_PER_PULSE : i;
            int particleCount = snow ? SNOWFLAKES_PER_PULSE : CLOUDS_PER_PULSE;
            // The 0.11 term spins the cone each tick and the y term twists it with height, while
            // up to 0.35 radians of noise breaks up the even spacing.
            double angle = gameTime * 0.11 + y * 0.63
                    + particleIndex * (Math.PI * 2.0 / particleCount) + random.nextDouble() * 0.35;
            // Even and odd cloud indices alternate between the two cloud types, giving 8 of each
            // per pulse.
            SimpleParticleType type = snow
                    ? ModParticles.STORM_SNOWFLAKE.get()
                    : i % 2 == 0
                    ? ModParticles.STORM_CLOUD.get()
                    : ModParticles.STORM_CLOUD_1.get();
            // The vortex centre is passed in the three velocity arguments.
            level.addAlwaysVisibleParticle(type, false,
                    centerX + Math.cos(angle) * radius,
                    centerY + y,
                    centerZ + Math.sin(angle) * radius,
                    centerX,
                    centerY,
                    centerZ);
        }

        // Within 32 blocks (1024 squared), each pulse has a 1-in-250 chance of playing the wind
        // sound.
        if (random.nextInt(250) == 0 && player.distanceToSqr(centerX, centerY, centerZ) < 1024.0) {
            level.playLocalSound(centerX, centerY, centerZ,
                    ModSounds.POWERFUL_WIND.get(), SoundSource.BLOCKS,
                    0.3F, 1.2F, false);
        }
    }
}
