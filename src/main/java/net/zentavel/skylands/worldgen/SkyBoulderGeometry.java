/*
 * Tests whether a block lies inside an eroded boulder: a rotated, tilted ellipsoid whose
 * horizontal axes and facing come from the seed. The block is solid when its normalised distance
 * stays under a threshold near 1 that is roughened by three noise octaves and angular lobes.
 */
package net.zentavel.skylands.worldgen;

/** Exact occupancy for an eroded boulder mass. */
public final class SkyBoulderGeometry {
  private SkyBoulderGeometry() {}

  public static boolean solid(long seed, int cx, int cy, int cz, int radius, int height, int x, int y, int z) {
    double angle = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 0, 0, 0, 566979L)) * Math.PI * 2.0;
    double ca = Math.cos(angle), sa = Math.sin(angle);
    double dx = x - cx, dz = z - cz;
    double rx = dx * ca + dz * sa, rz = -dx * sa + dz * ca;
    double ar = radius * (0.76 + 0.43 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 1, 0, 0, 566979L)));
    double br = radius * (0.74 + 0.40 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 2, 0, 0, 566979L)));
    // Adding 0.12 per block of dx and subtracting 0.08 per block of dz tilts the vertical axis, so
    // the boulder leans.
    double ny = (y - cy + 0.12 * dx - 0.08 * dz) / height;
    double norm = rx * rx / (ar * ar) + rz * rz / (br * br) + ny * ny;
    double low = SkyTerrainPatterns.noise3(seed, x, y, z, 7, 400353L) - 0.5;
    double mid = SkyTerrainPatterns.noise3(seed, x, y, z, 4, 400354L) - 0.5;
    double hi = SkyTerrainPatterns.noise3(seed, x, y, z, 2, 400355L) - 0.5;
    double theta = Math.atan2(rz, rx);
    double lobes = 0.13 * Math.sin(3.0 * theta + angle) * Math.cos(ny * 1.6)
        + 0.10 * Math.sin(5.0 * theta - angle * 0.7);
    // At the centre norm is 0, so it is solid unless the noise sum pulls the threshold to 0 or
    // below; the lobes add 3- and 5-fold bulges around the rim.
    double noisy = 1.0 + 0.50 * low + 0.28 * mid + 0.10 * hi + lobes;
    return norm < noisy;
  }
}
