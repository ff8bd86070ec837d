// Stand-in for Minecraft's net.minecraft.world.level.chunk.LightChunkGetter (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.world.level.BlockGetter;

/** Where a light engine gets its chunks, and the level they belong to. */
public interface LightChunkGetter {
    @Nullable
    LightChunk getChunkForLighting(int chunkX, int chunkZ);

    BlockGetter getLevel();
}
