/*
 * Boots a client game, moves the player into a level of its own whose single biome the test swaps
 * at will, ticks the game, and reads back the alpha of each heat vignette the HUD draws. BiomeAt
 * fixes the biome under the player. stay sets that biome and runs the ticks, and drawnAlphas
 * renders the HUD once through a GuiGraphics whose overridden blit only records the
 * too_hot_overlay texture. The single test depends on order: each assertion reads the heat left
 * behind by the stays before it, starting from 20 plains ticks that line the exposure checks up
 * with the first lavic tick.
 */
package net.zentavel.skylands.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.zentavel.skylands.worldgen.SkyBiomes;
import org.junit.jupiter.api.Test;

/** The heat vignette: the client's heat counter and the overlay's alpha, drawn through the HUD's layers. */
class ClientHeatOverlayTest {
    /**
     * Started once when the class loads; its client, server, level and player keep their state
     * from one stay to the next.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final Minecraft CLIENT = GAME.client();

    /** One biome everywhere, picked by the test. */
    private static final class BiomeAt extends BiomeSource {
        /**
         * Null until stay first assigns it; getNoiseBiome returns it for every coordinate, so one
         * assignment changes the biome of the whole level.
         */
        Holder<Biome> biome;

        @Override
        public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
            return biome;
        }
    }

    /** The alpha of each vignette the HUD draws. */
    private static List<Float> drawnAlphas() {
        List<Float> alphas = new ArrayList<>();
        // The anonymous GuiGraphics overrides this blit overload without calling super, so nothing
        // is drawn; reading the shader colour's fourth component at the moment of the call
        // captures the alpha the overlay set for that draw.
        CLIENT.gui.render(new GuiGraphics(CLIENT) {
            @Override
            public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                    int uWidth, int vHeight, int textureWidth, int textureHeight) {
                if (texture.getPath().endsWith("too_hot_overlay.png")) alphas.add(RenderSystem.getShaderColor()[3]);
            }
        }, DeltaTracker.ZERO);
        return alphas;
    }

    private static void stay(BiomeAt at, ResourceKey<Biome> biome, int ticks) {
        // Looked up in the game's own biome registry so the holder is the one the level knows;
        // getHolderOrThrow stops the test at once on an unregistered key.
        at.biome = GAME.level().registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(biome);
        for (int i = 0; i < ticks; i++) GAME.tick();
    }

    @Test
    void heatBuildsTwiceAsFastInLavicCapsAndFadesAndTheVignetteFollowsIt() {
        BiomeAt at = new BiomeAt();
        ServerLevel level = new ServerLevel(GAME.server(), Level.OVERWORLD, GAME.level().dimensionType(),
                GAME.level().registryAccess(), new ChunkGenerator(at), 0L);
        // A stone block under the spawn point keeps the player standing in place while the biome
        // changes around them.
        level.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        GAME.player().teleportTo(level, 0.5, 64.0, 0.5, 0.0F, 0.0F);
        // The client is pointed at the same level, so the HUD renders the state of the player
        // standing in it.
        CLIENT.setLevel(new ClientLevel(level));
        // Exposure is checked every 20 ticks from the first tick in the level: the next check falls on the first lavic tick.
        stay(at, Biomes.PLAINS, 20);
        assertTrue(drawnAlphas().isEmpty());
        // 70 ticks in lavic: 140 of 280, alpha 0.5^1.5 x 0.98.
        stay(at, SkyBiomes.LAVIC, 70);
        // Rounded to four places because the float result is not exact: 0.5^1.5 is 0.35355, times
        // 0.98 gives 0.34648, which rounds to 0.3465.
        assertEquals(List.of(0.3465F), drawnAlphas().stream().map(a -> Math.round(a * 1e4F) / 1e4F).toList());
        stay(at, SkyBiomes.LAVIC, 100);
        // 100 more lavic ticks at 2 a tick take the counter from 140 to past 280, so the counter
        // is full and the alpha stops at its 0.98 ceiling.
        assertEquals(List.of(0.98F), drawnAlphas());
        // After the render the shader alpha is back at 1, so the vignette's alpha does not tint
        // what the HUD draws after it.
        assertEquals(1.0F, RenderSystem.getShaderColor()[3]);
        // Out of the heat it falls 3 a tick: empty within 20 + 94 ticks.
        stay(at, Biomes.PLAINS, 120);
        assertTrue(drawnAlphas().isEmpty());
    }
}
