/*
 * Turns the four Lavic subregion strengths at a column into a terrain height offset. The strengths
 * are kept in the sample, where flatness combines them into one score.
 */
package net.zentavel.skylands.worldgen;

/** Surface elevation for the Lavic subregions. */
final class SkyTerrainLavicShaping {
    record Sample(
            double plateau,
            double forest,
            double barrens,
            double rifts,
            double elevation) {
        /** Higher values mean flatter terrain. */
        double flatness() {
            // Forest counts least and barrens most, so full plateau strength alone gives 0.81.
            return plateau * 0.81
                    + forest * 0.27
                    + barrens * 0.87
                    + rifts * 0.48;
        }
    }

    static final Sample NONE = new Sample(0, 0, 0, 0, 0);

    private SkyTerrainLavicShaping() {}

    /**
     * Each subregion adds its own height range, scaled by its strength. For full rift strength
     * with broadBand 0.5 and ridge 0.25, the rift term is 12 + 8.5 + 3 = 23.5.
     */
    static Sample sample(long worldSeed, int x, int z) {
        SkyTerrainSubregions.LavicSample field =
                SkyTerrainSubregions.lavic(worldSeed, x, z);
        double broadBand = SkyTerrainPatterns.noise2(
                worldSeed, x, z, 72, 119168817L);
        double ridge = Math.abs(SkyTerrainPatterns.noise2(
                worldSeed, x, z, 39, 119168818L) - 0.5);

        // Blend of per-subregion heights weighted by subregion strength;
        // rifts get the most relief, with extra ridges.
        double elevation =
                field.plateau() * (2.4 + broadBand * 3.1)
                + field.forest() * (4.5 + broadBand * 5.1)
                + field.barrens() * (1.3 + broadBand * 2.5)
                + field.rifts() * (12.0 + broadBand * 17.0 + ridge * 12.0);
        return new Sample(
                field.plateau(), field.forest(), field.barrens(),
                field.rifts(), elevation);
    }
}
