/*
 * Boots the game through Main.start once and checks three things: that the mod's entries reach the
 * built-in registries, that former ids resolve to current entries, and that the mod's leaves burn
 * when fire sits on them. All three tests share one started game and its level, so blocks placed
 * by one test stay for the rest.
 */
package net.zentavel.skylands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModParticles;
import org.junit.jupiter.api.Test;

class SkyLandsStartTest {
    /**
     * Static, so the game starts when the class loads, before any test runs, with target/run as
     * its run directory.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));

    @Test
    void theModLoadsThroughTheMainAndFillsItsRegistries() {
        // Each holder's value must equal the entry found by its id, which shows that holder and
        // registry path agree.
        assertEquals(ModBlocks.SKY_LAUNCHER.get(), BuiltInRegistries.BLOCK.get(SkyLands.id("sky_launcher")));
        assertEquals(ModItems.GLIDER.get(), BuiltInRegistries.ITEM.get(SkyLands.id("glider")));
        assertEquals(ModEntities.SKY_AUTOMATON.get(), BuiltInRegistries.ENTITY_TYPE.get(SkyLands.id("sky_automaton")));
        assertEquals(ModParticles.WIND.get(), BuiltInRegistries.PARTICLE_TYPE.get(SkyLands.id("wind")));
        // These spikes are not read through holders here, so only the presence of their ids is
        // checked.
        for (String spike : new String[] {"celestium_spike", "pale_celestium_spike", "pearlecent_celestium_spike", "inky_celestium_spike"}) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(SkyLands.id(spike)), spike);
        }
    }

    @Test
    void oldIdsResolveToTheCurrentEntries() {
        assertEquals(BuiltInRegistries.BLOCK.get(SkyLands.id("lavic_burnt_log")), BuiltInRegistries.BLOCK.get(SkyLands.id("lavic_stem")));
        // Without this, a missing lavic_stem and a missing lavic_burnt_log would both resolve to
        // the registry's default air block, and the line above would still pass.
        assertNotEquals(Blocks.AIR, BuiltInRegistries.BLOCK.get(SkyLands.id("lavic_stem")));
        assertEquals(ModBlocks.SKY_LAUNCHER.get(), BuiltInRegistries.BLOCK.get(SkyLands.id("active_sky_launcher")));
        assertEquals(ModItems.HOT_RADISH.get(), BuiltInRegistries.ITEM.get(SkyLands.id("warmth_radish")));
        assertEquals(ModItems.SMOKE_FLOWER.get(), BuiltInRegistries.ITEM.get(SkyLands.id("smoke_flower_plant_grow_stage")));
    }

    @Test
    void modLeavesCatchFireAndBurnAway() {
        BlockPos leaves = new BlockPos(20, 70, 20);
        // Persistent, as a player places them, so that only burning takes them.
        GAME.level().setBlock(leaves, ModBlocks.GOLDEN_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
        // Flag 3 updates neighbours and sends the change to clients, so the fire placed above
        // behaves as it would in play.
        GAME.level().setBlock(leaves.above(), Blocks.FIRE.defaultBlockState(), 3);
        // Ticks at most 1200 times and stops as soon as the leaves are gone.
        for (int i = 0; i < 1200 && GAME.level().getBlockState(leaves).is(ModBlocks.GOLDEN_LEAVES.get()); i++) GAME.tick();
        BlockState after = GAME.level().getBlockState(leaves);
        // Any block other than the golden leaves passes, whether fire or air took their place.
        assertNotEquals(ModBlocks.GOLDEN_LEAVES.get(), after.getBlock());
    }
}
