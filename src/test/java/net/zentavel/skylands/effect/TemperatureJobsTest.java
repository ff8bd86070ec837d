/*
 * Runs the mod's temperature rules on a live server: heat and freezing by biome, time of day and
 * weather, the options that enable Nether heat and cold overworld biomes, protection by helmets,
 * effects and cacti, the warmth and cooling brews, the chilling sword, and the settings sent to
 * the client. The class builds its own overworld level, whose biome is whatever BiomeAt holds, and
 * a Nether level, each with a stone floor, and moves the shared player into the first. stay picks
 * a biome and ticks the game, and set changes a config option only while a Runnable runs. Before
 * every test the player goes back to survival with full health, no helmet, no effects and no frost
 * on a clear morning. Tests read effects, frozen ticks and health after a stay, and call
 * TemperatureHazards and SkyTemperatures directly to pin down the edges of their ranges.
 */
package net.zentavel.skylands.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.zentavel.skylands.block.SkyCactusSpeciesBlock;
import net.zentavel.skylands.client.TemperatureClientRules;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.worldgen.SkyBiomes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TemperatureJobsTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    /**
     * Both levels are built on generators over this one BiomeAt, so picking a biome for one also
     * picks it for the other.
     */
    private static final BiomeAt AT = new BiomeAt();
    private static final ServerLevel LEVEL = new ServerLevel(GAME.server(), Level.OVERWORLD, GAME.level().dimensionType(),
            GAME.level().registryAccess(), new ChunkGenerator(AT), 0L);
    /**
     * The Nether level shares LEVEL's registries, so biome keys resolve to the same holders in
     * both.
     */
    private static final ServerLevel NETHER = new ServerLevel(GAME.server(), Level.NETHER, new DimensionType(false, 0, 256),
            LEVEL.registryAccess(), new ChunkGenerator(AT), 0L);
    private static final ServerPlayer PLAYER = GAME.player();

    static {
        // The Nether floor is the single block under the arrival point, while the overworld gets a
        // 16 by 16 stone floor at y 63, from -8 to 7 on x and z.
        NETHER.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        for (int x = -8; x < 8; x++) {
            for (int z = -8; z < 8; z++) LEVEL.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
        // Done once in the static block, after both floors exist, so every test starts with the
        // player in LEVEL.
        PLAYER.teleportTo(LEVEL, 0.5, 64.0, 0.5, 0.0F, 0.0F);
    }

    /** The same biome everywhere; a test picks it. */
    private static final class BiomeAt extends BiomeSource {
        /**
         * Null until the first stay; the BeforeEach method calls stay before any test body runs.
         */
        Holder<Biome> biome;

        @Override
        public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
            return biome;
        }
    }

    private static void stay(ResourceKey<Biome> biome, int ticks) {
        // Resolved through LEVEL's registry, which the Nether level shares, so the holder fits
        // whichever level the player is in.
        AT.biome = LEVEL.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(biome);
        for (int i = 0; i < ticks; i++) GAME.tick();
    }

    private static void wear(ItemStack helmet) {
        PLAYER.setItemSlot(EquipmentSlot.HEAD, helmet);
    }

    /**
     * The previous value is restored in finally, so an option stays changed only while run
     * executes, even when an assertion inside it fails.
     */
    private static void set(ModConfigSpec.BooleanValue option, boolean value, Runnable run) {
        boolean before = option.get();
        option.set(value);
        try {
            run.run();
        } finally {
            option.set(before);
        }
    }

    @BeforeEach
    void freshSurvivalPlayerOnAClearMorning() {
        // A creative tick drops the mod's heat and hazard effects, as it does in the game.
        PLAYER.setGameMode(GameType.CREATIVE);
        stay(Biomes.PLAINS, 1);
        PLAYER.setGameMode(GameType.SURVIVAL);
        // Warmth and cooling are removed by hand as well, together with any frost and lost health.
        PLAYER.removeEffect(ModEffects.WARMTH);
        PLAYER.removeEffect(ModEffects.COOLING);
        PLAYER.setTicksFrozen(0);
        PLAYER.setHealth(20.0F);
        wear(ItemStack.EMPTY);
        // Day time 1000 lies in the day window 0..11999 used by the arid checks, and the weather
        // call clears rain and thunder.
        LEVEL.setDayTime(1000);
        LEVEL.setWeatherParameters(0, 0, false, false);
    }

    @Test
    void lavicIslandsMakeTheModsOwnHandlerBurnThePlayer() {
        // 120 lavic ticks are not yet enough for TOO_HOT; by 260 in total the effect is on and has
        // cost health.
        stay(SkyBiomes.LAVIC, 120);
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
        stay(SkyBiomes.LAVIC, 140);
        assertTrue(PLAYER.hasEffect(ModEffects.TOO_HOT));
        assertTrue(PLAYER.getHealth() < 20.0F);
        // 100 plains ticks are enough for the effect to go.
        stay(Biomes.PLAINS, 100);
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
    }

    @Test
    void netherHeatOnlyWhenItsOptionIsOn() {
        // The player moves to the Nether level here; finally brings them back so later tests run
        // on LEVEL.
        PLAYER.teleportTo(NETHER, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        try {
            // With NETHER_TOO_HOT left as it is, 300 ticks in nether wastes give no heat; the same
            // stay with it set to true does.
            stay(Biomes.NETHER_WASTES, 300);
            assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
            set(GameplayConfig.NETHER_TOO_HOT, true, () -> stay(Biomes.NETHER_WASTES, 300));
            assertTrue(PLAYER.hasEffect(ModEffects.TOO_HOT));
        } finally {
            PLAYER.teleportTo(LEVEL, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        }
    }

    @Test
    void glaciatedIslandsFreezeThePlayerUpToTheCapThenHurt() {
        stay(SkyBiomes.GLACIATED, 380);
        // 2 or 3 a tick against the game's thaw of 2 fills the counter in 280 ticks, never past full.
        assertEquals(PLAYER.getTicksRequiredToFreeze(), PLAYER.getTicksFrozen());
        assertTrue(PLAYER.hasEffect(ModEffects.TOO_COLD));
        assertTrue(PLAYER.getHealth() < 20.0F);
        stay(Biomes.PLAINS, 80);
        // 80 plains ticks thaw the full counter back to 0 and end TOO_COLD.
        assertEquals(0, PLAYER.getTicksFrozen());
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_COLD));
    }

    @Test
    void coldOverworldBiomesFreezeOnlyWithTheirOption() {
        // Snowy plains alone leave the counter at 0 while OVERWORLD_COLD_FREEZING is off.
        stay(Biomes.SNOWY_PLAINS, 60);
        assertEquals(0, PLAYER.getTicksFrozen());
        set(GameplayConfig.OVERWORLD_COLD_FREEZING, true, () -> {
            stay(Biomes.SNOWY_PLAINS, 60);
            assertTrue(PLAYER.getTicksFrozen() > 0);
            stay(Biomes.PLAINS, 80);
            assertEquals(0, PLAYER.getTicksFrozen());
            // 0.2 is not cold by temperature, but windswept hills are in skylands:freezing_biomes.
            stay(Biomes.WINDSWEPT_HILLS, 60);
            assertTrue(PLAYER.getTicksFrozen() > 0);
        });
    }

    @Test
    void aridIslandsAreHotOnClearDaysAndColdAtNight() {
        // 320 arid ticks at day time 1000 under a clear sky build up to TOO_HOT.
        stay(SkyBiomes.ARID, 320);
        assertTrue(PLAYER.hasEffect(ModEffects.TOO_HOT));
        // Rain stops the arid heat: 120 rainy ticks later TOO_HOT is gone, and there is no frost
        // in daytime.
        LEVEL.setWeatherParameters(0, 0, true, false);
        stay(SkyBiomes.ARID, 120);
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
        assertEquals(0, PLAYER.getTicksFrozen());
        // At 13000, the first tick of night, the arid island turns cold and the counter rises.
        LEVEL.setDayTime(13000);
        stay(SkyBiomes.ARID, 60);
        assertTrue(PLAYER.getTicksFrozen() > 0);
        BlockPos at = PLAYER.blockPosition();
        // Day is 0..11999 and night 13000..22999 of each day; dusk and dawn are neither.
        LEVEL.setWeatherParameters(0, 0, false, false);
        // Times are taken within their day: 24000 + 11999 is tick 11999 of the second day, still
        // daytime.
        assertTrue(TemperatureHazards.hot(LEVEL, at, 24000 + 11999, null));
        assertFalse(TemperatureHazards.hot(LEVEL, at, 12000, null));
        assertFalse(TemperatureHazards.cold(LEVEL, at, 12999));
        assertTrue(TemperatureHazards.cold(LEVEL, at, 22999));
        // Negative times wrap as well: -1000 becomes 23000, just past night's last tick, while
        // -11000 becomes 13000, night's first tick.
        assertFalse(TemperatureHazards.cold(LEVEL, at, -1000));
        assertTrue(TemperatureHazards.cold(LEVEL, at, -11000));
    }

    @Test
    void helmetsAndEffectsProtect() {
        wear(new ItemStack(ModItems.FROST_HELMET.get()));
        stay(SkyBiomes.GLACIATED, 60);
        // The frost helmet keeps the counter at 0 in glaciated; with helmets disabled the same
        // helmet no longer does.
        assertEquals(0, PLAYER.getTicksFrozen());
        set(GameplayConfig.TEMPERATURE_HELMETS_ENABLED, false, () -> stay(SkyBiomes.GLACIATED, 60));
        assertTrue(PLAYER.getTicksFrozen() > 0);
        wear(new ItemStack(ModItems.FLAME_HELMET.get()));
        stay(SkyBiomes.LAVIC, 200);
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
        wear(ItemStack.EMPTY);
        // With cooling and warmth both active, the next two stays show each keeping its own hazard
        // away: no heat on lavic, no frost on glaciated.
        PLAYER.addEffect(new MobEffectInstance(ModEffects.COOLING, 400));
        PLAYER.addEffect(new MobEffectInstance(ModEffects.WARMTH, 400));
        stay(SkyBiomes.LAVIC, 200);
        assertFalse(PLAYER.hasEffect(ModEffects.TOO_HOT));
        stay(SkyBiomes.GLACIATED, 60);
        assertEquals(0, PLAYER.getTicksFrozen());
    }

    @Test
    void anOpenCactusWithinSixBlocksShelters() {
        LEVEL.setDayTime(14000);
        // No random tick grows the cactus a second, open block meanwhile.
        LEVEL.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(0, GAME.server());
        BlockPos at = PLAYER.blockPosition();
        // Six blocks east is the edge of the range: 6 squared is 36.
        BlockPos cactus = at.offset(6, 0, 0);
        // The cactus stands on sand over stone.
        LEVEL.setBlock(cactus.below(2), Blocks.STONE.defaultBlockState(), 3);
        LEVEL.setBlock(cactus.below(), Blocks.SAND.defaultBlockState(), 3);
        LEVEL.setBlock(cactus, ModBlocks.SOLERO_CACTUS.get().defaultBlockState(), 3);
        stay(SkyBiomes.ARID, 60);
        // Night at 14000 on an arid island is cold, yet the open solero six blocks away keeps the
        // counter at 0.
        assertEquals(0, PLAYER.getTicksFrozen());
        // Range: horizontal distance squared up to 36, 4 up or down; a lunero only shelters from heat.
        assertTrue(SkyTemperatures.nearProtectiveCactus(LEVEL, at.offset(0, -4, 0), true, 14000));
        // Five below is one past the vertical reach of 4.
        assertFalse(SkyTemperatures.nearProtectiveCactus(LEVEL, at.offset(0, -5, 0), true, 14000));
        // One block south puts the cactus at 36 + 1 = 37 horizontally, past the reach of 36.
        assertFalse(SkyTemperatures.nearProtectiveCactus(LEVEL, at.offset(0, 0, 1), true, 14000));
        // The same position with the flag false finds no shelter from this cactus.
        assertFalse(SkyTemperatures.nearProtectiveCactus(LEVEL, at, false, 14000));
        // Set to closed, the same solero no longer shelters.
        LEVEL.setBlock(cactus, ModBlocks.SOLERO_CACTUS.get().defaultBlockState().setValue(SkyCactusSpeciesBlock.OPEN, false), 3);
        assertFalse(SkyTemperatures.nearProtectiveCactus(LEVEL, at, true, 14000));
        LEVEL.setBlock(cactus, Blocks.AIR.defaultBlockState(), 3);
        LEVEL.setBlock(cactus.below(), Blocks.STONE.defaultBlockState(), 3);
        // With the cactus gone, 40 night ticks freeze the player again.
        stay(SkyBiomes.ARID, 40);
        assertTrue(PLAYER.getTicksFrozen() > 0);
        // Random ticking goes back to 3, the game's default, for the tests that follow.
        LEVEL.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(3, GAME.server());
    }

    @Test
    void awkwardPotionsBrewIntoWarmthAndCoolingPotions() {
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        assertTrue(GAME.potionBrewing().mix(new ItemStack(ModItems.HOT_RADISH.get()), awkward).is(ModItems.WARMTH_POTION.get()));
        assertTrue(GAME.potionBrewing().mix(new ItemStack(ModItems.FROST_BERRIES.get()), awkward).is(ModItems.COOLING_POTION.get()));
        // Hot radish over a water potion yields nothing, so the recipes only start from awkward.
        assertTrue(GAME.potionBrewing().mix(new ItemStack(ModItems.HOT_RADISH.get()),
                PotionContents.createItemStack(Items.POTION, Potions.WATER)).isEmpty());
    }

    @Test
    void aPearlecentSwordHitChillsUnlessTheTargetIsWarm() {
        PLAYER.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.PEARLECENT_SWORD_OF_THE_SKY.get()));
        Husk cold = EntityType.HUSK.create(LEVEL);
        Husk warm = EntityType.HUSK.create(LEVEL);
        warm.addEffect(new MobEffectInstance(ModEffects.WARMTH, 200));
        PLAYER.attack(cold);
        PLAYER.attack(warm);
        // One sword hit puts 100 frozen ticks on the plain husk and none on the one with warmth.
        assertEquals(100, cold.getTicksFrozen());
        assertEquals(0, warm.getTicksFrozen());
        // The sword is taken out of the hand so later tests do not fight with it.
        PLAYER.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }

    @Test
    void theTemperatureSettingsReachTheClientPlayer() {
        CompoundTag client = GAME.client().player.getPersistentData();
        assertTrue(client.contains(TemperatureSettingsPayload.CLIENT_NETHER_HEAT));
        // The nether-heat flag is present on the client and false.
        assertFalse(client.getBoolean(TemperatureSettingsPayload.CLIENT_NETHER_HEAT));
        assertTrue(TemperatureClientRules.helmetsEnabled());
        set(GameplayConfig.TEMPERATURE_HELMETS_ENABLED, false, () -> {
            // The client follows what the server last sent, which is resent within 100 ticks of a change.
            assertTrue(TemperatureClientRules.helmetsEnabled());
            stay(Biomes.PLAINS, 100);
            assertFalse(TemperatureClientRules.helmetsEnabled());
        });
        // A change of dimension resends them at once.
        PLAYER.teleportTo(NETHER, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Going to the Nether and back resends the settings at once, with helmets enabled again
        // after set restored the option, without any ticks in between.
        PLAYER.teleportTo(LEVEL, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        assertTrue(TemperatureClientRules.helmetsEnabled());
        // So does a respawn.
        client.remove(TemperatureSettingsPayload.CLIENT_NETHER_HEAT);
        GAME.respawn(PLAYER);
        assertTrue(client.contains(TemperatureSettingsPayload.CLIENT_NETHER_HEAT));
    }
}
