/*
 * Client side of gliding and freefall. Each tick it advances FlightAnimations and sends a freefall
 * toggle payload to the server when the freefall key (R by default) goes from up to down. The HUD
 * reads glider stamina and freefall flags from the local player's persistent data. It draws a bar
 * of up to five stamina pips and a freefall label above the hotbar.
 */
package net.zentavel.skylands.client;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.glider.FreefallPayload;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public final class SkyFlightClient {
    public static final KeyMapping FREEFALL = new KeyMapping(
            "key.skylands.freefall", GLFW.GLFW_KEY_R, "key.categories.movement");
    private static final ResourceLocation UNDER = SkyLands.id("textures/screens/stamina_under.png");
    private static final ResourceLocation OVER = SkyLands.id("textures/screens/stamina_over.png");
    /**
     * Key state from the last tick, so a toggle fires only on the press edge and not while the key
     * is held.
     */
    private static boolean wasDown;

    public static void tick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        FlightAnimations.tick(client);
        boolean down = FREEFALL.isDown();
        boolean pressed = down && !wasDown;
        wasDown = down;
        // Queued clicks are drained and ignored because presses come from the isDown edge;
        // otherwise they would keep piling up.
        while (FREEFALL.consumeClick()) {
        }
        // The edge is tracked even while a screen is open, so a key held while a screen closes
        // does not toggle.
        if (pressed && client.screen == null && client.player != null && client.getConnection() != null)
            PacketDistributor.sendToServer(new FreefallPayload.Toggle());
    }

    public static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null || player.isSpectator() || client.options.hideGui || client.screen != null) return;
        CompoundTag data = player.getPersistentData();
        // A missing stamina value counts as full (6), and any stored value is clamped to 0..6.
        float stamina = Math.clamp(data.contains("skylands_glider_stamina")
                ? data.getFloat("skylands_glider_stamina")
                : 6.0F, 0.0F, 6.0F);
        // The bar is shown unless the enabled flag is stored as false, and then only when stamina
        // is below full or the glider is active.
        boolean showStamina = (!data.contains("skylands_glider_stamina_enabled")
                || data.getBoolean("skylands_glider_stamina_enabled"))
                && (stamina < 6.0F || data.getBoolean("skylands_glider_active"));
        int center = graphics.guiWidth() / 2, y = graphics.guiHeight() - 70;
        if (showStamina) {
            graphics.blit(UNDER, center - 47, y, 0.0F, 0.0F, 96, 16, 96, 16);
            // Pip i is drawn when stamina is at least i + 1; for example, 3.5 stamina shows three
            // pips.
            int[] offsets = {-49, -28, -7, 14, 36};
            for (int i = 0; i < offsets.length; i++)
                if (stamina >= i + 1) graphics.blit(OVER, center + offsets[i], y, 0.0F, 0.0F, 16, 16, 16, 16);
        }
        // The label moves higher when the stamina bar is shown. Holding sneak switches it to the
        // fast text.
        if (data.getBoolean("skylands_freefall_active"))
            graphics.drawCenteredString(client.font, Component.translatable(
                    player.isShiftKeyDown() ? "freefall.skylands.fast" : "freefall.skylands.active"),
                    center, showStamina ? y - 23 : y - 11, 0xFFFFFF);
    }

    private SkyFlightClient() {
    }
}
