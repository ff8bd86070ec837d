// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A 16x16x16 cube of block states; air where nothing was set. */
public class LevelChunkSection {
    /** Made on the first write, so all-air sections stay small. */
    private BlockState[] states;
    private int nonEmptyBlockCount;

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState state = states == null ? null : states[index(x, y, z)];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Stores the state at local coordinates (0..15) and answers the one it replaced. */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        int i = index(x, y, z);
        if (states == null) {
            BlockState air = Blocks.AIR.defaultBlockState();
            if (state == air) return air;
            states = new BlockState[4096];
        }
        BlockState old = states[i] == null ? Blocks.AIR.defaultBlockState() : states[i];
        states[i] = state;
        if (!old.isAir()) nonEmptyBlockCount--;
        if (!state.isAir()) nonEmptyBlockCount++;
        return old;
    }

    public boolean hasOnlyAir() {
        return nonEmptyBlockCount == 0;
    }

    /** Whether some block in the section matches (air counts while the section is not full). */
    public boolean maybeHas(Predicate<BlockState> predicate) {
        if (predicate.test(Blocks.AIR.defaultBlockState()) && nonEmptyBlockCount < 4096) return true;
        if (states == null) return false;
        BlockState last = null;
        for (BlockState state : states) {
            if (state == null || state == last) continue;
            if (predicate.test(state)) return true;
            last = state;
        }
        return false;
    }
}
