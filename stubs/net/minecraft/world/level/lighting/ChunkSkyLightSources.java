// Stand-in for Minecraft's net.minecraft.world.level.lighting.ChunkSkyLightSources (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.LevelHeightAccessor;

/** Per column of a chunk, how far down the open sky reaches. The stand-in runs no light engine: only the mixins read this. */
public final class ChunkSkyLightSources {
    public ChunkSkyLightSources(LevelHeightAccessor level) {
    }

    public int getLowestSourceY(int x, int z) {
        throw new UnsupportedOperationException("no light engine runs in the stand-in");
    }
}
