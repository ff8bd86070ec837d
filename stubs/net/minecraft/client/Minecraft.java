// Stand-in for net.minecraft.client.Minecraft of Minecraft, not the real one.
package net.minecraft.client;

import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The client: its options, particle engine, and while in a world its level, local player and
 * connection. {@link #tick} runs one client tick as the game does.
 */
public class Minecraft {
    @Nullable
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window = new Window();
    @Nullable
    public Screen screen;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Gui gui = new Gui();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private EntityModelSet entityModels = new EntityModelSet(Map.of());
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;

    public Minecraft() {
        instance = this;
    }

    /** Loads the resources: bakes the registered model layers into the entity and block entity renderers. */
    public void reloadResourcePacks(EntityModelSet models) {
        entityModels = models;
        entityRenderDispatcher.onResourceManagerReload(models);
        blockEntityRenderDispatcher.onResourceManagerReload(models);
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** In single-player an open pause screen pauses the game. */
    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    public Window getWindow() {
        return window;
    }

    /** Shows the screen (null closes the open one): the old one is told it is removed, the new one is built at the window's GUI size. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /** Enters a level (null leaves the world). */
    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        if (level == null) player = null;
        particleEngine.setLevel(level);
    }

    /**
     * One client tick: the tick events around what the server sent, the local player's tick, the
     * level's block entities and block animations near the player, and the particles (none of
     * which runs while paused).
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null && player != null && !isPaused()) {
            player.connection.tick();
            level.tick(() -> true);
            player.tickCount++;
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            level.tickEntities();
            level.animateTick(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ());
            particleEngine.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
