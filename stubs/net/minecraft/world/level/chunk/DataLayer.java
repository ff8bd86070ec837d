// Stand-in for Minecraft's net.minecraft.world.level.chunk.DataLayer (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

/** One light level (0..15) per block of a section. No light engine runs in the stand-in: only the mixins name these. */
public class DataLayer {
    public int get(int x, int y, int z) {
        throw new UnsupportedOperationException();
    }

    public void set(int x, int y, int z, int value) {
        throw new UnsupportedOperationException();
    }
}
