// Stand-in for Minecraft's net.minecraft.world.level.chunk.DataLayer (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

/** One light level (0..15) per block of a 16x16x16 section, two to a byte. */
public class DataLayer {
    private final byte[] data = new byte[2048];

    private static int index(int x, int y, int z) {
        return y << 8 | z << 4 | x;
    }

    public int get(int x, int y, int z) {
        int i = index(x, y, z);
        return data[i >> 1] >> ((i & 1) << 2) & 15;
    }

    public void set(int x, int y, int z, int value) {
        int i = index(x, y, z);
        int shift = (i & 1) << 2;
        data[i >> 1] = (byte) (data[i >> 1] & ~(15 << shift) | (value & 15) << shift);
    }
}
