package net.zentavel.skylands.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.Test;

/** The client's ambient particles, spawned by its tick handlers around the local player. */
class ClientAmbienceTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final Minecraft CLIENT = GAME.client();
    private static final ServerLevel LEVEL = GAME.level();
    private static final ServerPlayer PLAYER = GAME.player();

    /** Stands the player on a stone floor at (x, 64, 0) and clears the client's particles. */
    private static void standAt(int x, int y) {
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) LEVEL.setBlock(new BlockPos(x + dx, y - 1, dz), Blocks.STONE.defaultBlockState(), 3);
        }
        PLAYER.moveTo(x + 0.5, y, 0.5);
        GAME.tick();
        CLIENT.particleEngine.setLevel(CLIENT.level);
    }

    /** The number of particles made over the ticks. */
    private static int particlesOver(int ticks) {
        CLIENT.particleEngine.setLevel(CLIENT.level);
        int made = 0;
        for (int i = 0; i < ticks; i++) {
            GAME.tick();
            made = Math.max(made, Integer.parseInt(CLIENT.particleEngine.countParticles()));
        }
        return made;
    }

    private static void fill(BlockPos from, BlockPos to, Block block) {
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) LEVEL.setBlock(pos, block.defaultBlockState(), 3);
    }

    @Test
    void firefliesShowAroundSwampBushesAtNightOrInTheDarkOnly() {
        standAt(1000, 65);
        fill(new BlockPos(994, 64, -6), new BlockPos(1006, 64, 6), Blocks.GRASS_BLOCK);
        for (int dx = -6; dx <= 6; dx += 2) {
            for (int dz = -6; dz <= 6; dz += 2) {
                DoublePlantBlock.placeAt(LEVEL, ModBlocks.SWAMP_BUSH.get().defaultBlockState(), new BlockPos(1000 + dx, 65, dz), 3);
            }
        }
        LEVEL.setDayTime(6000);
        assertEquals(0, particlesOver(100));
        LEVEL.setDayTime(18000);
        assertTrue(particlesOver(100) > 0);
        // By day under a stone roof the light at the player is 0.
        LEVEL.setDayTime(6000);
        fill(new BlockPos(992, 70, -8), new BlockPos(1008, 70, 8), Blocks.STONE);
        assertTrue(particlesOver(100) > 0);
    }

    @Test
    void cloudStaffSparklesTwiceOnAtMost24CachedCloudBlocks() {
        CloudConfig.CLOUD_BLOCK_PARTICLES.set(false);
        standAt(2000, 65);
        fill(new BlockPos(1995, 70, -3), new BlockPos(2004, 70, 2), ModBlocks.CLOUD_BLOCK.get());
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CLOUD_STAFF.get()));
        CLIENT.particleEngine.setLevel(CLIENT.level);
        // The first scan comes on the 30th held tick; 60 cached blocks, about 40 of them shown, capped at 24.
        for (int i = 0; i < 30; i++) GAME.tick();
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        CloudConfig.CLOUD_BLOCK_PARTICLES.set(true);
        assertEquals("48", CLIENT.particleEngine.countParticles());
    }

    @Test
    void windBlowsAboveHeight195Only() {
        standAt(3000, 150);
        assertEquals(0, particlesOver(100));
        standAt(3000, 250);
        assertTrue(particlesOver(100) > 0);
    }

    @Test
    void activeStormBlockSpinsItsVortexWithinRange() {
        standAt(4000, 65);
        BlockPos storm = new BlockPos(4000, 70, 3);
        LEVEL.setBlock(storm, ModBlocks.STORM_BLOCK.get().defaultBlockState(), 3);
        // One pulse every 4 ticks: 16 clouds and 32 snowflakes.
        assertTrue(particlesOver(8) >= 48);
        standAt(4000 + 120, 65);
        assertEquals(0, particlesOver(8));
    }

    @Test
    void standingInAFloatingBiomeBringsTheSkyBiomeClouds() {
        // The overworld's floating biome begins at y 290; the wind streaks there are switched off.
        CloudConfig.HIGH_ALTITUDE_WIND.set(false);
        try {
            standAt(6000, 300);
            assertTrue(particlesOver(100) > 0);
        } finally {
            CloudConfig.HIGH_ALTITUDE_WIND.set(true);
        }
    }

    @Test
    void cloudsDriftOutsideTheSkyBiomesOnlyWhileTheirBandIsOn() {
        standAt(5000, 65);
        assertEquals(0, particlesOver(200));
        CloudConfig.OUTSIDE_CLOUDS.set(true);
        // An attempt every 20 ticks passes the 35% roll about once in three: a cluster of up to 8.
        int clouds = particlesOver(400);
        assertTrue(clouds > 0 && clouds <= CloudConfig.MAX_CLOUD_PARTICLES.get());
        CloudConfig.OUTSIDE_CLOUDS.set(false);
        GAME.tick();
        GAME.tick();
        assertEquals("0", CLIENT.particleEngine.countParticles());
    }
}
