/*
 * Deterministic per-column waterfall lengths from a coordinate hash, and a reach test for
 * waterfall columns.
 */
package net.zentavel.skylands.worldgen;

public final class WaterfallLimitPolicy {
    private WaterfallLimitPolicy() {}

    public static int columnLimit(int x, int z, int minLength, int maxLength, int salt) {
        int lower = Math.min(minLength, maxLength);
        int upper = Math.max(minLength, maxLength);
        // Int multiplication wraps freely; floorMod keeps the result in [lower, upper] even for a
        // negative hash, and swapped bounds are reordered first.
        int hash = x * 0x9E3779B9 ^ z * 0x7F4A7C15 ^ salt;
        hash ^= hash >>> 16;
        hash *= 0x85EBCA6B;
        hash ^= hash >>> 13;
        hash *= 0xC2B2AE35;
        hash ^= hash >>> 16;
        return lower + Math.floorMod(hash, upper - lower + 1);
    }

    /** The lowest recorded origin must touch the topmost waterfall cell (zero-based min + length - 1). */
    public static boolean reachesSky(int bottomY, int length, int minOriginY) {
        return (long) bottomY + length - 1L >= minOriginY;
    }
}
