/*
 * Drives the glider and freefall in a shared game and checks both sides of each result. server()
 * reads the server player's persistent tag, and client() reads the client player's copy, which
 * fills only when the server sends the state over. launch() puts the player in mid-air at x and z
 * 0.5, at rest and not on the ground, holding a given item. standOnTheFloorRested() runs before
 * each test and sets the player on the floor at y 64 for 130 ticks, long enough to refill stamina
 * to 6 and end any flight. toggleFreefall() sends the same packet as the client's key and waits 5
 * ticks. Tests then read fall speeds, stamina and flags after counted ticks.
 */
package net.zentavel.skylands.glider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlightTest {
    /**
     * The game and player are static, and nothing clears them between tests, so the reset before
     * each test carries all the isolation.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final ServerPlayer PLAYER = GAME.player();

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) GAME.tick();
    }

    private static CompoundTag server() {
        return PLAYER.getPersistentData();
    }

    /**
     * The client player's tag holds only what the server has sent, so a matching value here shows
     * that the state was synced.
     */
    private static CompoundTag client() {
        return GAME.client().player.getPersistentData();
    }

    /** Puts the player in the air at the given height over the stone floor, holding the given item. */
    private static void launch(double y, ItemStack hand) {
        PLAYER.moveTo(0.5, y, 0.5);
        PLAYER.setDeltaMovement(Vec3.ZERO);
        PLAYER.setOnGround(false);
        // A fall distance kept from an earlier drop would add to the landing damage checked later.
        PLAYER.fallDistance = 0.0F;
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, hand);
    }

    private static ItemStack glider() {
        return new ItemStack(ModItems.GLIDER.get());
    }

    /** What the client's freefall key sends, over its connection. */
    private static void toggleFreefall() {
        GAME.client().getConnection().send(new FreefallPayload.Toggle());
        // The 5 ticks give the server time to handle the toggle and the client time to get the
        // reply before the test reads either side.
        ticks(5);
    }

    @BeforeEach
    void standOnTheFloorRested() {
        PLAYER.setShiftKeyDown(false);
        launch(64.0, ItemStack.EMPTY);
        PLAYER.setHealth(PLAYER.getMaxHealth());
        // The first test shows that 130 ticks on the ground refill stamina from a short glide to
        // 6, so each test starts with full stamina.
        ticks(130);
    }

    @Test
    void theGliderSlowsTheFallSpendsStaminaAndLandsWithoutDamage() {
        launch(70.0, glider());
        // The first 20 ticks let the fall settle, and then 10 ticks must drop exactly 0.4, a
        // steady 0.04 per tick.
        ticks(20);
        double y = PLAYER.getY();
        ticks(10);
        assertEquals(0.4, y - PLAYER.getY(), 1e-6);
        // At 0.024 per tick, 30 ticks cost 0.72, leaving about 5.28, which is below 5.4.
        assertTrue(server().getFloat(GliderFlight.STAMINA) < 5.4F);
        assertTrue(client().getBoolean(GliderFlight.ACTIVE));
        assertTrue(client().getFloat(GliderFlight.STAMINA) < 5.4F);
        // From y 70 at 0.04 per tick, landing takes about 140 more ticks, inside the 400-tick
        // limit; full health afterwards shows the glide landed without fall damage.
        for (int i = 0; i < 400 && !PLAYER.onGround(); i++) GAME.tick();
        assertTrue(PLAYER.onGround());
        assertEquals(PLAYER.getMaxHealth(), PLAYER.getHealth());
        // On the ground stamina refills to exactly 6 on both sides, and the client's active flag
        // clears.
        ticks(130);
        assertEquals(6.0F, server().getFloat(GliderFlight.STAMINA));
        assertEquals(6.0F, client().getFloat(GliderFlight.STAMINA));
        assertFalse(client().getBoolean(GliderFlight.ACTIVE));
    }

    @Test
    void exhaustionEndsTheGlideAndHoldsUntilStaminaPassesFive() {
        // Launching from y 400 keeps the player in the air until it is exhausted; the 400-tick
        // limit ends the loop if exhaustion never comes.
        launch(400.0, glider());
        int glided = 0;
        while (!server().getBoolean(GliderFlight.EXHAUSTED) && glided < 400) {
            GAME.tick();
            glided++;
        }
        // 6 down to 0.2 at 0.024 a tick.
        assertEquals(242, glided, 2);
        GAME.tick();
        assertFalse(server().getBoolean(GliderFlight.ACTIVE));
        // After 60 ticks on the floor stamina is above 3, but the next launch still falls faster
        // than 0.1 a tick with no glide, so exhaustion still holds.
        launch(64.0, glider());
        ticks(60);
        assertTrue(server().getFloat(GliderFlight.STAMINA) > 3.0F);
        launch(200.0, glider());
        ticks(3);
        assertTrue(PLAYER.getDeltaMovement().y < -0.1);
        assertFalse(server().getBoolean(GliderFlight.ACTIVE));
        // 40 more ticks on the floor, 100 in all, bring stamina past five, and the glide resumes
        // at exactly 0.04 down per tick.
        launch(64.0, glider());
        ticks(40);
        launch(200.0, glider());
        ticks(3);
        assertEquals(-0.04, PLAYER.getDeltaMovement().y, 1e-9);
        assertTrue(server().getBoolean(GliderFlight.ACTIVE));
    }

    @Test
    void aGliderEnchantedWithLightweightSpendsLessStamina() {
        // The baseline: the stamina left after 50 ticks with a plain glider.
        launch(400.0, glider());
        ticks(50);
        float plain = server().getFloat(GliderFlight.STAMINA);
        // Calls the before-each reset directly, so the enchanted run also starts on full stamina
        // and the two runs compare fairly.
        standOnTheFloorRested();
        ItemStack light = glider();
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        // Looks up the mod's lightweight enchantment and sets it at level 3; getHolderOrThrow
        // throws and fails the test if it is not registered.
        enchantments.set(PLAYER.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, SkyLands.id("lightweight"))), 3);
        light.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        launch(400.0, light);
        ticks(50);
        assertTrue(server().getFloat(GliderFlight.STAMINA) > plain);
    }

    @Test
    void withStaminaOffTheGlideNeverTires() {
        // The config value is global to the shared game, so the finally block restores it for the
        // tests that follow.
        GameplayConfig.STAMINA_ENABLED.set(false);
        try {
            launch(400.0, glider());
            ticks(300);
            assertTrue(server().getBoolean(GliderFlight.ACTIVE));
            // The client still shows full stamina after 300 ticks and is told that stamina is off.
            assertEquals(6.0F, client().getFloat(GliderFlight.STAMINA));
            assertFalse(client().getBoolean(GliderFlight.STAMINA_ENABLED));
        } finally {
            GameplayConfig.STAMINA_ENABLED.set(true);
        }
    }

    @Test
    void aMechanicalGeyserOneToFourBlocksBelowLifts() {
        // Puts a geyser 1 to 5 blocks under a player at y 100 and ticks once. Depths 1 to 4 must
        // give an upward speed of 0.12, and depth 5 the plain glide speed of -0.04. The block is
        // removed before the check, so each depth is tested alone.
        for (int depth = 1; depth <= 5; depth++) {
            BlockPos geyser = new BlockPos(0, 100 - depth, 0);
            GAME.level().setBlock(geyser, ModBlocks.MECHANICAL_GEYSER.get().defaultBlockState(), 3);
            launch(100.0, glider());
            GAME.tick();
            GAME.level().setBlock(geyser, Blocks.AIR.defaultBlockState(), 3);
            assertEquals(depth <= 4 ? 0.12 : -0.04, PLAYER.getDeltaMovement().y, 1e-9, "depth " + depth);
        }
    }

    @Test
    void theFreefallToggleOnTheServerPullsDownToTheCapAndOffAgain() {
        // Empty-handed, because freefall refuses a player holding a glider, as the next test
        // shows.
        launch(400.0, ItemStack.EMPTY);
        toggleFreefall();
        assertTrue(server().getBoolean(FreefallFlight.ACTIVE));
        assertTrue(client().getBoolean(FreefallFlight.ACTIVE));
        assertEquals(GAME.level().getGameTime() + 75, server().getLong("skylands_freefall_next_sound"), 1);
        ticks(40);
        // After 40 ticks the speed equals -NORMAL_SPEED exactly, so freefall holds the fall at its
        // cap instead of letting it grow.
        assertEquals(-FreefallFlight.NORMAL_SPEED, PLAYER.getDeltaMovement().y, 1e-9);
        // Sneaking during freefall raises the cap to FAST_SPEED.
        PLAYER.setShiftKeyDown(true);
        ticks(20);
        assertEquals(-FreefallFlight.FAST_SPEED, PLAYER.getDeltaMovement().y, 1e-9);
        PLAYER.setShiftKeyDown(false);
        toggleFreefall();
        assertFalse(client().getBoolean(FreefallFlight.ACTIVE));
        ticks(20);
        // Once freefall is off, 20 ticks of ordinary falling pass 2 blocks a tick, which shows the
        // cap no longer applies.
        assertTrue(PLAYER.getDeltaMovement().y < -2.0);
    }

    @Test
    void freefallNeedsAFreeHandAndTheAirIgnoresQuickRepeatsAndEndsOnLanding() {
        // With a glider in hand the toggle is refused.
        launch(400.0, glider());
        toggleFreefall();
        assertFalse(server().getBoolean(FreefallFlight.ACTIVE));
        launch(400.0, ItemStack.EMPTY);
        // Two toggles are sent back to back with no tick between them. Freefall stays on, so the
        // second is ignored as a quick repeat and does not turn it off.
        GAME.client().getConnection().send(new FreefallPayload.Toggle());
        GAME.client().getConnection().send(new FreefallPayload.Toggle());
        assertTrue(server().getBoolean(FreefallFlight.ACTIVE));
        // Putting the player at the floor ends freefall within 2 ticks, on the server and on the
        // client.
        launch(64.0, ItemStack.EMPTY);
        ticks(2);
        assertFalse(server().getBoolean(FreefallFlight.ACTIVE));
        assertFalse(client().getBoolean(FreefallFlight.ACTIVE));
    }

    @Test
    void changingDimensionEndsFreefall() {
        // Builds a second level under the nether key with a generator that uses only plains, so
        // teleportTo has another dimension to move the player into.
        ServerLevel nether = new ServerLevel(GAME.server(), Level.NETHER, new DimensionType(false, 0, 256), GAME.level().registryAccess(),
                new ChunkGenerator(new FixedBiomeSource(GAME.level().registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.BIOME)
                        .getHolderOrThrow(Biomes.PLAINS))), 0L);
        launch(400.0, ItemStack.EMPTY);
        toggleFreefall();
        PLAYER.teleportTo(nether, 0.5, 400.0, 0.5, 0.0F, 0.0F);
        try {
            assertFalse(server().getBoolean(FreefallFlight.ACTIVE));
            assertFalse(client().getBoolean(FreefallFlight.ACTIVE));
        } finally {
            // Sends the player back to the main level even if an assertion fails, so later tests
            // run in the shared world.
            PLAYER.teleportTo(GAME.level(), 0.5, 64.0, 0.5, 0.0F, 0.0F);
        }
    }

    @Test
    void respawningEndsFreefall() {
        launch(400.0, ItemStack.EMPTY);
        toggleFreefall();
        assertTrue(server().getBoolean(FreefallFlight.ACTIVE));
        GAME.respawn(PLAYER);
        assertFalse(server().getBoolean(FreefallFlight.ACTIVE));
    }

    @Test
    void theFlightModeReachesThePlayerAndThoseTrackingThem() {
        // Creates a second player far off at x 400.5, where PLAYER's client does not track it, and
        // posts the login event so the mod's login handling runs for it.
        ServerPlayer friend = new ServerPlayer(GAME.server(), GAME.level(), new GameProfile(UUID.randomUUID(), "Friend"),
                ClientInformation.createDefault());
        friend.moveTo(400.5, 300.0, 0.5);
        GAME.level().addNewPlayer(friend);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(friend));
        try {
            friend.setItemInHand(InteractionHand.MAIN_HAND, glider());
            launch(400.0, glider());
            ticks(3);
            // Mode 3 is what the gliding player's own client receives.
            assertEquals(3, client().getInt(FlightAnimationState.MODE));
            while (friend.tickCount % 20 != 5) GAME.tick();
            // Moving the friend to x 3.5 brings it into tracking range; after one tick the client
            // has its entity and reads mode 3, since the friend is gliding at y 300.
            friend.moveTo(3.5, friend.getY(), 0.5);
            GAME.tick();
            Entity seen = GAME.client().level.getEntity(friend.getId());
            assertEquals(3, seen.getPersistentData().getInt(FlightAnimationState.MODE));
            // Emptying the friend's hand drops the mode seen on the client to 0 within one tick.
            friend.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            GAME.tick();
            assertEquals(0, seen.getPersistentData().getInt(FlightAnimationState.MODE));
        } finally {
            // Removes the friend even on failure, so other tests see only the one player.
            GAME.level().removePlayerImmediately(friend, Entity.RemovalReason.DISCARDED);
        }
    }

    @Test
    void theClientKeepsOnlyModesZeroToThreeForThePlayerOfThatId() {
        launch(400.0, glider());
        ticks(2);
        // Modes 4 and -1 are out of range and a random UUID does not match the id, so these three
        // packets are all ignored and the mode stays 3 from the glide; a valid mode for the
        // matching player then sets 2.
        for (int mode : new int[] {4, -1}) {
            PacketDistributor.sendToPlayer(PLAYER, new FlightAnimationPayload(PLAYER.getId(), PLAYER.getUUID(), mode));
        }
        PacketDistributor.sendToPlayer(PLAYER, new FlightAnimationPayload(PLAYER.getId(), UUID.randomUUID(), 1));
        assertEquals(3, client().getInt(FlightAnimationState.MODE));
        PacketDistributor.sendToPlayer(PLAYER, new FlightAnimationPayload(PLAYER.getId(), PLAYER.getUUID(), 2));
        assertEquals(2, client().getInt(FlightAnimationState.MODE));
    }
}
