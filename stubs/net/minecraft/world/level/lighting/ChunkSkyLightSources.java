// Stand-in for Minecraft's net.minecraft.world.level.lighting.ChunkSkyLightSources (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

/** Per column of a chunk, how far down the open sky reaches; read from the chunk's blocks on each call. */
public final class ChunkSkyLightSources {
    private final BlockGetter chunk;

    public ChunkSkyLightSources(BlockGetter chunk) {
        this.chunk = chunk;
    }

    /** One above the highest block that dampens light in local column x, z; min build height - 1 when none does. */
    public int getLowestSourceY(int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, 0, z);
        for (int y = chunk.getMaxBuildHeight() - 1; y >= chunk.getMinBuildHeight(); y--) {
            if (chunk.getBlockState(pos.setY(y)).getLightBlock(chunk, pos) != 0) return y + 1;
        }
        return chunk.getMinBuildHeight() - 1;
    }
}
