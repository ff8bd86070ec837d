/*
 * Exercises gliding and freefall on the client: the freefall key, the HUD's stamina pips and
 * freefall text, and the flight animation layer of the local player and of a second player. launch
 * puts a server player at a height, still and airborne, with or without a glider in hand.
 * pressFreefall holds the key for some ticks and then runs five more so the result settles, and
 * animation reads the name stored on a player's animation layer. Before each test the player is
 * put back on the floor for 130 ticks, so every test begins from a rested player standing still.
 */
package net.zentavel.skylands.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.glider.FreefallFlight;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlightClientTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final ServerPlayer PLAYER = GAME.player();

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) GAME.tick();
    }

    private static void launch(ServerPlayer player, double y, boolean glider) {
        // Only the height changes; x and z stay where the player was.
        player.moveTo(player.getX(), y, player.getZ());
        // Zero velocity and zero fall distance start each launch from rest, so what the checks see
        // depends only on the ticks that follow.
        player.setDeltaMovement(Vec3.ZERO);
        player.setOnGround(false);
        player.fallDistance = 0.0F;
        // A glider in the main hand makes the player glide; an empty hand leaves them able to
        // freefall, as the animation test shows.
        player.setItemInHand(InteractionHand.MAIN_HAND, glider ? new ItemStack(ModItems.GLIDER.get()) : ItemStack.EMPTY);
    }

    private static void pressFreefall(int held) {
        // setDown stands in for holding the key, and the client reads it on each tick that
        // follows.
        SkyFlightClient.FREEFALL.setDown(true);
        ticks(held);
        SkyFlightClient.FREEFALL.setDown(false);
        // Five ticks after release let the toggle reach the server and its state come back before
        // anything is asserted.
        ticks(5);
    }

    /** The name of the animation on the player's flight layer, null when it holds none. */
    private static Object animation(AbstractClientPlayer player) {
        var layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(SkyLands.id("player_animation"));
        // The name is the "name" entry of the keyframe data's extraData, so it matches the names
        // the assertions spell out.
        return layer.getAnimation() == null ? null : ((KeyframeAnimationPlayer) layer.getAnimation()).getData().extraData.get("name");
    }

    @BeforeEach
    void standOnTheFloorRested() {
        PLAYER.setShiftKeyDown(false);
        launch(PLAYER, 64.0, false);
        // 130 ticks standing at y 64 let the previous test's flight end before this one begins.
        ticks(130);
    }

    @Test
    void theFreefallKeyTogglesFreefallOncePerPress() {
        launch(PLAYER, 400.0, false);
        // Held for 6 ticks: a toggle a tick would pass the 4-tick debounce twice and end where it began.
        pressFreefall(6);
        assertTrue(PLAYER.getPersistentData().getBoolean(FreefallFlight.ACTIVE));
        // With any screen open the key press is ignored, so the next check finds freefall still
        // on.
        GAME.client().setScreen(new Screen(Component.empty()) {
        });
        pressFreefall(1);
        GAME.client().setScreen(null);
        assertTrue(PLAYER.getPersistentData().getBoolean(FreefallFlight.ACTIVE));
        pressFreefall(1);
        // The value is read from the client player's data, so it also shows the server's state
        // reaching the client.
        assertFalse(GAME.client().player.getPersistentData().getBoolean(FreefallFlight.ACTIVE));
    }

    @Test
    void theHudShowsTheStaminaPipsAndTheFreefallText() {
        List<String> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(GAME.client()) {
            @Override
            public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
                // Each blit is recorded as texture, x from the screen's centre and distance from
                // the bottom, so the expected strings hold for any window size.
                drawn.add(texture.getPath() + " " + (x - guiWidth() / 2) + " " + (guiHeight() - y));
            }

            @Override
            public void drawCenteredString(Font font, Component text, int x, int y, int color) {
                // Centred text is recorded as its string and its distance from the bottom.
                drawn.add(text.getString() + " " + (guiHeight() - y));
            }
        };
        GAME.client().gui.render(graphics, DeltaTracker.ZERO);
        // Standing on the floor with nothing in hand, the HUD draws none of the flight elements.
        assertEquals(List.of(), drawn);
        launch(PLAYER, 400.0, true);
        ticks(110);
        GAME.client().gui.render(graphics, DeltaTracker.ZERO);
        // 6 - 110 * 0.024 = 3.36: the bar and three pips.
        assertEquals(List.of("textures/screens/stamina_under.png -47 70", "textures/screens/stamina_over.png -49 70",
                "textures/screens/stamina_over.png -28 70", "textures/screens/stamina_over.png -7 70"), drawn);
        drawn.clear();
        launch(PLAYER, 400.0, false);
        pressFreefall(1);
        // Holding shift during freefall switches to fast freefall, which the last drawn text
        // names, 93 pixels from the bottom.
        PLAYER.setShiftKeyDown(true);
        ticks(1);
        GAME.client().gui.render(graphics, DeltaTracker.ZERO);
        assertEquals("Fast freefall 93", drawn.get(drawn.size() - 1));
        // A second press turns freefall off again, so it does not carry into the next test.
        pressFreefall(1);
    }

    @Test
    void theFlightLayerPlaysTheModeOfEachPlayer() {
        AbstractClientPlayer self = GAME.client().player;
        launch(PLAYER, 400.0, true);
        ticks(2);
        // Two ticks of gliding are enough for the glide animation to be on the local player's
        // layer.
        assertEquals("animation.player.glide", animation(self));
        launch(PLAYER, 400.0, false);
        pressFreefall(1);
        assertEquals("freefall", animation(self));
        PLAYER.setShiftKeyDown(true);
        ticks(1);
        // Shift switches the same layer from freefall to freefallfast within one tick.
        assertEquals("freefallfast", animation(self));
        PLAYER.setShiftKeyDown(false);
        pressFreefall(1);
        launch(PLAYER, 64.0, false);
        ticks(2);
        // Freefall is switched off and the player put back at floor height; two ticks later the
        // layer plays the transition animation.
        assertEquals("freefalltransition", animation(self));

        // A second server player, added to the shared level, reaches the client as another
        // AbstractClientPlayer whose layer is read the same way.
        ServerPlayer friend = new ServerPlayer(GAME.server(), GAME.level(), new GameProfile(UUID.randomUUID(), "Friend"),
                ClientInformation.createDefault());
        friend.moveTo(3.5, 64.0, 0.5);
        GAME.level().addNewPlayer(friend);
        try {
            launch(friend, 300.0, true);
            ticks(2);
            AbstractClientPlayer seen = (AbstractClientPlayer) GAME.client().level.getEntity(friend.getId());
            assertEquals("animation.player.glide", animation(seen));
            friend.getAbilities().flying = true;
            ticks(1);
            // Once the friend is flying, the layer holds no animation at all.
            assertNull(animation(seen));
        } finally {
            // Removed in finally, so a failed assertion cannot leave the extra player in the level
            // for later tests.
            GAME.level().removePlayerImmediately(friend, Entity.RemovalReason.DISCARDED);
        }
    }
}
