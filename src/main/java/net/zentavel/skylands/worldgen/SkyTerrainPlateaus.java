/*
 * Gives each column a plateau weight and an elevation offset from seeded noise. The weight is the
 * golden subregion's plateau factor, scaled down by lake clearance when a lake is given. The
 * elevation turns the noise height into 9-block terraces joined by smooth ramps, then blends part
 * of the way back toward the unterraced slope where a third noise field is high.
 */
package net.zentavel.skylands.worldgen;

/** Clustered plateaus and ramps carved from the procedural surface mass. */
final class SkyTerrainPlateaus {
    record Sample(double weight, double elevation) {}
    static final Sample NONE = new Sample(0.0, 0.0);

    private SkyTerrainPlateaus() {}

    static Sample sample(long seed, int x, int z, SkyIslandShape.Lake lake) {
        double plateau = SkyTerrainSubregions.golden(seed, x, z).plateau();
        // Weak weights return NONE early, so the noise is not sampled.
        if (plateau < 0.01) return NONE;
        double weight = plateau * (lake == null ? 1.0 : lake.plateauClearance(x, z));
        if (weight < 0.01) return NONE;

        double broad = SkyTerrainPatterns.noise2(seed, x, z, 83, 1842672289L);
        double detail = SkyTerrainPatterns.noise2(seed, x, z, 43, 1842672290L);
        double height = (broad * 0.76 + detail * 0.24 - 0.50) * 4.3;
        double band = Math.floor(height);
        double position = height - band;
        // Example: height 1.5 gives band 1 and position 0.5, which maps to ramp 0.5, so terraced
        // is 13.5. Height 1.2 gives position 0.2, below 0.32, which stays flat at 9.
        double rampFraction = smoothstep(0.32, 0.68, position);
        double terraced = (band + rampFraction) * 9.0;
        double slopeField = SkyTerrainPatterns.noise2(seed, x, z, 108, 1842672291L);
        // Capped at 0.78, so some terracing always remains.
        double slopeMix = 0.78 * smoothstep(0.53, 0.73, slopeField);
        double elevation = terraced * (1.0 - slopeMix) + height * 9.0 * slopeMix;
        return new Sample(weight, elevation);
    }

    private static double smoothstep(double a, double b, double value) {
        double t = Math.max(0.0, Math.min(1.0, (value - a) / (b - a)));
        return t * t * (3.0 - 2.0 * t);
    }
}
