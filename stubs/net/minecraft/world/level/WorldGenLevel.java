// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();

    /** Whether generation may write at the position (a region allows its chunk and the ring around it). */
    default boolean ensureCanWrite(BlockPos pos) {
        return true;
    }
}
