/*
 * Computes dune and rocky-highland heights at one column together with their subregion weights.
 * The shared NONE sample is returned when both weights are below 0.005, and each height is left at
 * 0 when its own weight is below that threshold.
 */
package net.zentavel.skylands.worldgen;

/**
 * Dune and rocky-highland elevation sampling for arid subregions.
 */
final class SkyTerrainAridShaping {
    record Sample(double dunes, double rocky, double duneElevation, double rockyElevation) {}

    static final Sample NONE = new Sample(0D, 0D, 0D, 0D);

    private SkyTerrainAridShaping() {}

    static Sample sample(long seed, int x, int z) {
        var regions = SkyTerrainSubregions.arid(seed, x, z);
        if (regions.dunes() < .005 && regions.rockyHighlands() < .005) return NONE;
        double duneHeight = 0D;
        if (regions.dunes() >= .005) {
            double warp = SkyTerrainPatterns.noise2(seed, x, z, 86, 1_536_610_577L) - .5;
            double wave = Math.sin(x * .085 + z * .038 + warp * 3.1);
            double longWave = SkyTerrainPatterns.noise2(seed, x, z, 72, 1_536_610_578L);
            // The wave term spans 0 to 7.2, so duneHeight is 4 to 11.2 blocks plus 4.8 times the
            // long-wave noise.
            duneHeight = 4D + 7.2 * (.5 + .5 * wave) + 4.8 * longWave;
        }

        double rockyHeight = 0D;
        if (regions.rockyHighlands() >= .005) {
            double broad = SkyTerrainPatterns.noise2(seed, x, z, 112, 1_536_610_579L);
            double mesa = SkyTerrainPatterns.noise2(seed, x, z, 65, 1_536_610_580L);
            // Folding the noise around 0.5 turns it into a distance, so ridges peak where the
            // noise is at either extreme.
            double ridges = Math.abs(SkyTerrainPatterns.noise2(seed, x, z, 53, 1_536_610_584L) - .5) * 2D;
            double buttes = Math.max(0D, Math.min(1D, (SkyTerrainPatterns.patch(
                seed, x, z, 95, 1_536_610_581L) + .18) * .9));
            double raw = 9D + 21D * broad + 12D * mesa + 11D * ridges + 13D * buttes;
            // Turns raw height into 8.25-block steps: raw 20 gives band 2 and phase 0.424, whose
            // smoothstep is about 0.368, so terrace is 8.25 * 2.368, about 19.5. Phases below 0.12
            // stay flat on the lower step, and phases above 0.86 stay flat on the upper one.
            double band = Math.floor(raw / 8.25);
            double phase = raw / 8.25 - band;
            double terrace = 8.25 * (band + smoothstep(.12, .86, phase));
            double erosion = SkyTerrainPatterns.noise2(seed, x, z, 23, 1_536_610_585L) - .5;
            rockyHeight = terrace + 2.3 * erosion;
        }
        return new Sample(regions.dunes(), regions.rockyHighlands(), duneHeight, rockyHeight);
    }

    private static double smoothstep(double low, double high, double x) {
        // Clamped to [0, 1], so inputs outside the range give flat ends rather than overshoot.
        double t = Math.max(0D, Math.min(1D, (x - low) / (high - low)));
        return t * t * (3 - 2 * t);
    }
}
