/*
 * Hashes each integer lattice corner with the seed to a value in [-1, 1) and blends the 4 (2D) or
 * 8 (3D) surrounding corners with smoothstep weights, so results stay in that range and no state
 * is kept.
 */
package net.zentavel.skylands.worldgen;

/**
 * Deterministic interpolated value noise. The lattice is hashed directly, so any point can be
 * sampled independently.
 */
final class SkyIslandNoise {
    private SkyIslandNoise() {}

    static double noise2(double x, double z, long seed) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double tx = smooth(x - x0);
        double tz = smooth(z - z0);

        // Uses the y = 0 lattice plane, so noise2(x, z, s) equals noise3(x, 0, z, s).
        double a = lerp(value(x0, 0, z0, seed), value(x0 + 1, 0, z0, seed), tx);
        double b = lerp(value(x0, 0, z0 + 1, seed), value(x0 + 1, 0, z0 + 1, seed), tx);
        return lerp(a, b, tz);
    }

    static double noise3(double x, double y, double z, long seed) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int z0 = (int) Math.floor(z);
        double tx = smooth(x - x0);
        double ty = smooth(y - y0);
        double tz = smooth(z - z0);

        double xy00 = lerp(value(x0, y0, z0, seed), value(x0 + 1, y0, z0, seed), tx);
        double xy01 = lerp(value(x0, y0, z0 + 1, seed), value(x0 + 1, y0, z0 + 1, seed), tx);
        double xy10 = lerp(value(x0, y0 + 1, z0, seed), value(x0 + 1, y0 + 1, z0, seed), tx);
        double xy11 = lerp(value(x0, y0 + 1, z0 + 1, seed), value(x0 + 1, y0 + 1, z0 + 1, seed), tx);
        // Blends along z within each y layer first, then blends the two layers along y.
        return lerp(lerp(xy00, xy01, tz), lerp(xy10, xy11, tz), ty);
    }

    private static double smooth(double t) {
        // Cubic smoothstep fade: flat slope at both cell edges, so interpolation has no visible kinks.
        return t * t * (3.0 - 2.0 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private static double value(int x, int y, int z, long seed) {
        // Multiplying each coordinate by a different large odd constant spreads neighbouring
        // corners apart before the xor-shift-multiply rounds below scramble the bits.
        long n = seed
            ^ (x * 0x9E3779B97F4A7C15L)
            ^ (y * 0xD1B54A32D192ED03L)
            ^ (z * 0xC2B2AE3D27D4EB4FL);
        n = (n ^ (n >>> 30)) * 0xBF58476D1CE4E5B9L;
        n = (n ^ (n >>> 27)) * 0x94D049BB133111EBL;
        n = n ^ (n >>> 31);
        // Keeps the top 53 bits as a double in [0, 1), then maps it to [-1, 1): for example, n >>>
        // 11 equal to 2^52 gives 0.5, then 0.0.
        return ((n >>> 11) * 0x1.0p-53) * 2.0 - 1.0;
    }
}
