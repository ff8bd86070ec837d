/*
 * Provides stateless, deterministic hashing and noise for terrain decoration. mix hashes a seed, a
 * salt and integer coordinates into 64 bits, and unit turns that into a double in [0, 1). noise2
 * and noise3 blend hashed lattice corners into smooth value noise. patch builds jittered
 * elliptical blobs, one candidate per grid cell, and wetlandClay warps its sample point and
 * thresholds a patch. Equal inputs always give equal outputs, so adjacent chunks agree at their
 * borders.
 */
package net.zentavel.skylands.worldgen;

final class SkyTerrainPatterns {
    private SkyTerrainPatterns() {
    }

    // Hashes a position with a seed and salt using SplitMix64-style mixing.
    static long mix(long seed, int x, int y, int z, long salt) {
        long value = seed ^ salt
                ^ ((long) x * 0x9E3779B97F4A7C15L)
                ^ ((long) y * 0xBF58476D1CE4E5B9L)
                ^ ((long) z * 0x94D049BB133111EBL);
        // Two multiply and xor-shift rounds spread every input bit across the whole result, so
        // neighbouring coordinates give unrelated hashes.
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    // Maps the top 53 bits of a hash to [0, 1).
    static double unit(long hash) {
        return (hash >>> 11) * 0x1.0p-53;
    }

    private static double fade(double value) {
        // This is the smoothstep curve 3t² − 2t³: 0.25 maps to 0.15625 and 0.5 stays 0.5,
        // flattening the slope at cell corners.
        return value * value * (3.0 - 2.0 * value);
    }

    private static double lerp(double a, double b, double delta) {
        return a + (b - a) * delta;
    }

    /**
     * floorDiv and floorMod keep negative coordinates in the right cell. At scale 4, x = −1 falls
     * in cell −1 with fade(0.75) = 0.84375. The result stays in [0, 1) and equals the corner value
     * on lattice points.
     */
    static double noise2(long seed, int x, int z, int scale, long salt) {
        int cellX = Math.floorDiv(x, scale);
        int cellZ = Math.floorDiv(z, scale);
        double fx = fade(Math.floorMod(x, scale) / (double) scale);
        double fz = fade(Math.floorMod(z, scale) / (double) scale);
        double v00 = unit(mix(seed, cellX, 0, cellZ, salt));
        double v10 = unit(mix(seed, cellX + 1, 0, cellZ, salt));
        double v01 = unit(mix(seed, cellX, 0, cellZ + 1, salt));
        double v11 = unit(mix(seed, cellX + 1, 0, cellZ + 1, salt));
        return lerp(lerp(v00, v10, fx), lerp(v01, v11, fx), fz);
    }

    /**
     * Corner values are blended along x first, then along y, then along z.
     */
    static double noise3(long seed, int x, int y, int z, int scale, long salt) {
        int cellX = Math.floorDiv(x, scale);
        int cellY = Math.floorDiv(y, scale);
        int cellZ = Math.floorDiv(z, scale);
        double fx = fade(Math.floorMod(x, scale) / (double) scale);
        double fy = fade(Math.floorMod(y, scale) / (double) scale);
        double fz = fade(Math.floorMod(z, scale) / (double) scale);
        double x00 = lerp(unit(mix(seed, cellX, cellY, cellZ, salt)), unit(mix(seed, cellX + 1, cellY, cellZ, salt)), fx);
        double x10 = lerp(unit(mix(seed, cellX, cellY + 1, cellZ, salt)), unit(mix(seed, cellX + 1, cellY + 1, cellZ, salt)), fx);
        double x01 = lerp(unit(mix(seed, cellX, cellY, cellZ + 1, salt)), unit(mix(seed, cellX + 1, cellY, cellZ + 1, salt)), fx);
        double x11 = lerp(unit(mix(seed, cellX, cellY + 1, cellZ + 1, salt)), unit(mix(seed, cellX + 1, cellY + 1, cellZ + 1, salt)), fx);
        return lerp(lerp(x00, x10, fy), lerp(x01, x11, fy), fz);
    }

    /**
     * Two noise layers shift the sample point by up to ±6 blocks, making the patch outlines
     * irregular. The 0.27 threshold is then nudged by up to ±0.14 of fine texture.
     */
    static boolean wetlandClay(long seed, int x, int z) {
        int sampleX = x + (int) Math.round(8.0 * (noise2(seed, x, z, 13, 437857L) - 0.5)
                + 4.0 * (noise2(seed, x, z, 5, 437858L) - 0.5));
        int sampleZ = z + (int) Math.round(8.0 * (noise2(seed, x, z, 13, 437859L) - 0.5)
                + 4.0 * (noise2(seed, x, z, 5, 437860L) - 0.5));
        double patch = patch(seed, sampleX, sampleZ, 22, 437785L);
        double texture = 0.16 * (noise2(seed, x, z, 6, 437861L) - 0.5)
                + 0.12 * (noise2(seed, x, z, 3, 437862L) - 0.5);
        return patch > 0.27 + texture;
    }

    // Strongest membership among jittered elliptical patches in the surrounding grid cells.
    static double patch(long seed, int x, int z, int spacing, long salt) {
        int cellX = Math.floorDiv(x, spacing);
        int cellZ = Math.floorDiv(z, spacing);
        // When no candidate patch is near, −100 comes back, so any positive threshold rejects the
        // point.
        double best = -100.0;
        for (int mx = -1; mx <= 1; mx++) {
            for (int mz = -1; mz <= 1; mz++) {
                int originX = cellX + mx;
                int originZ = cellZ + mz;
                long patchSeed = mix(seed, originX, 0, originZ, salt);
                // About 20% of grid cells have no patch.
                if (unit(patchSeed) < 0.20) {
                    continue;
                }
                // Centres lie 20% to 80% across their cell. At spacing 22, the radii range from
                // 6.64 to 11.48 blocks.
                double centerX = originX * spacing + spacing * (0.20 + 0.60 * unit(mix(patchSeed, 1, 0, 0, 11L)));
                double centerZ = originZ * spacing + spacing * (0.20 + 0.60 * unit(mix(patchSeed, 2, 0, 0, 11L)));
                double radiusX = 4.0 + spacing * (0.12 + 0.22 * unit(mix(patchSeed, 3, 0, 0, 11L)));
                double radiusZ = 4.0 + spacing * (0.12 + 0.22 * unit(mix(patchSeed, 4, 0, 0, 11L)));
                double nx = (x - centerX) / radiusX;
                double nz = (z - centerZ) / radiusZ;
                // Membership is 1 at the patch centre and 0 on its ellipse. Points below −0.35 are
                // dropped before ±0.11 of noise roughens the edge.
                double membership = 1.0 - nx * nx - nz * nz;
                if (membership <= -0.35) {
                    continue;
                }
                membership += 0.22 * (noise2(seed, x, z, 7, salt ^ 0x3D7L) - 0.5);
                best = Math.max(best, membership);
            }
        }
        return best;
    }
}
