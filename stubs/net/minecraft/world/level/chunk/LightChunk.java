// Stand-in for Minecraft's net.minecraft.world.level.chunk.LightChunk (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

/** A chunk as the light engines see it: its blocks and where the sky reaches down to. */
public interface LightChunk extends BlockGetter {
    ChunkSkyLightSources getSkyLightSources();
}
