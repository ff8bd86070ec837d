/*
 * Holds one bottom height per column of a 16x16 chunk in an atomic int array, with every column
 * starting as UNTRACKED.
 */
package net.zentavel.skylands.lighting;

import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Per-chunk column bottom heights; {@link #UNTRACKED} marks a column with no value.
 */
public final class SkyLightChunkState {
    public static final int UNTRACKED = Integer.MIN_VALUE;

    private final AtomicIntegerArray columnBottoms = new AtomicIntegerArray(16 * 16);

    public SkyLightChunkState() {
        for (int i = 0; i < 256; i++) columnBottoms.set(i, UNTRACKED);
    }

    /**
     * Keeps only the low four bits of x and z, so x=17, z=-1 gives (15<<4)|1 = 241.
     */
    private static int index(int x, int z) { return ((z & 15) << 4) | (x & 15); }

    public int getBottom(int x, int z) { return columnBottoms.get(index(x, z)); }

    public void setBottom(int x, int z, int bottom) {
        columnBottoms.set(index(x, z), bottom);
    }
}
