/*
 * Builds a heat counter while the local player stands somewhere hot and unprotected, and draws a
 * full-screen overlay whose opacity follows that counter. tick re-evaluates exposure at most every
 * 20 player ticks but moves heatTicks every tick, up while exposed and down otherwise; render only
 * reads heatTicks. Leaving the world, changing level, creative mode and spectator mode all clear
 * the heat.
 */
package net.zentavel.skylands.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.effect.SkyTemperatures;
import net.zentavel.skylands.effect.TemperatureEquipment;
import net.zentavel.skylands.effect.TemperatureHazards;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientHeatOverlay {
    private static final ResourceLocation TEXTURE = SkyLands.id("textures/screens/too_hot_overlay.png");
    /**
     * A full build takes 280 ticks, or 140 in the lavic biome; a full fade takes 94 ticks at 3 per
     * tick.
     */
    private static final int MAX_HEAT = 280;

    private static int heatTicks;
    private static boolean exposed;
    // Exposure is re-evaluated at most once every CHECK_INTERVAL_TICKS player ticks; heat still
    // builds and fades every tick in between.
    private static final int CHECK_INTERVAL_TICKS = 20;
    /**
     * Integer.MIN_VALUE marks no check yet and forces one on the next tick.
     */
    private static int lastCheckTick = Integer.MIN_VALUE;
    private static ClientLevel lastLevel;

    private ClientHeatOverlay() {
    }

    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        if (level == null || player == null) {
            heatTicks = 0;
            exposed = false;
            lastLevel = null;
            return;
        }
        if (minecraft.isPaused()) {
            // Don't keep re-checking (and potentially fading) while the game is paused.
            return;
        }
        if (level != lastLevel) {
            heatTicks = 0;
            exposed = false;
            lastCheckTick = Integer.MIN_VALUE;
            lastLevel = level;
        }
        if (player.isCreative() || player.isSpectator()) {
            heatTicks = 0;
            exposed = false;
            return;
        }

        // The sentinel is tested first because tickCount minus Integer.MIN_VALUE overflows to a
        // negative number and would never reach 20; a tick count lower than the last check, as
        // with a new player entity, also forces a check.
        if (lastCheckTick == Integer.MIN_VALUE
                || player.tickCount - lastCheckTick >= CHECK_INTERVAL_TICKS
                || player.tickCount < lastCheckTick) {
            lastCheckTick = player.tickCount;
            // A protective cactus only cancels exposure in arid or lavic biomes.
            boolean cactusBiome = level.getBiome(player.blockPosition()).is(SkyBiomes.ARID)
                    || level.getBiome(player.blockPosition()).is(SkyBiomes.LAVIC);
            exposed = TemperatureHazards.hot(level, player.blockPosition(),
                    level.getDayTime(), player)
                    && !player.hasEffect(ModEffects.COOLING)
                    && !TemperatureEquipment.preventsOverheating(player)
                    && (!cactusBiome
                            || !SkyTemperatures.nearProtectiveCactus(
                                    level, player.blockPosition(), false, level.getDayTime()));
        }

        heatTicks = exposed
                ? Math.min(MAX_HEAT, heatTicks
                + (level.getBiome(player.blockPosition()).is(SkyBiomes.LAVIC) ? 2 : 1))
                : Math.max(0, heatTicks - 3);
    }

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || heatTicks <= 0 || minecraft.screen != null) {
            return;
        }
        // Opacity grows with progress to the power 1.5: at 140 heat it is 0.5^1.5 × 0.98 ≈ 0.35,
        // and at 280 it is 0.98.
        float progress = heatTicks / (float) MAX_HEAT;
        float alpha = Math.min(1.0f, (float) Math.pow(progress, 1.5f) * 0.98f);
        // Heat values 1 to 7 fall under this cutoff and draw nothing; 8 gives about 0.0047.
        if (alpha < 0.004f) {
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        // Stretches the whole 256×256 texture over the full GUI area.
        graphics.blit(TEXTURE, 0, 0, graphics.guiWidth(), graphics.guiHeight(),
                0f, 0f, 256, 256, 256, 256);
        // Resets the shader colour and blending so later HUD drawing is not tinted by this alpha.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }
}
