/*
 * Classifies a Lavic column as molten, magma or neither, from the rift strength of the subregion
 * field combined with noise bands and a pooling patch.
 */
package net.zentavel.skylands.worldgen;

/**
 * Lava and magma hydrology for Lavic rifts.  Lava rivers follow two warped
 * sine bands and pools form where rift strength is high; magma is scattered
 * along their edges.
 */
final class SkyTerrainLavicHydrology {
    record Sample(boolean molten, boolean magma) {}

    static final Sample NONE = new Sample(false, false);

    private SkyTerrainLavicHydrology() {}

    static Sample sample(
            long worldSeed, int x, int z, SkyTerrainSubregions.LavicSample field) {
        // Below a rift strength of 0.38 the shared NONE is returned. Molten also needs a rift
        // strength above 0.46.
        if (field.rifts() < 0.38) return NONE;
        double rift = field.rifts();
        double lowFrequencyWarp = SkyTerrainPatterns.noise2(
                worldSeed, x, z, 104, 6092561L) - 0.5;
        // |sin| is near zero along warped parallel bands, and a river lies where it falls below
        // riverWidth. At rift 0.5 the width is 0.1125, and the second band family is 0.61 times as
        // wide.
        double directionA = Math.abs(Math.sin(
                x * 0.050 + z * 0.024 + lowFrequencyWarp * 4.5));
        double directionB = Math.abs(Math.sin(
                z * 0.062 - x * 0.019 + lowFrequencyWarp * 3.4));
        double riverWidth = 0.055 + 0.115 * rift;
        boolean large = directionA < riverWidth
                || directionB < riverWidth * 0.61;
        double pooling = SkyTerrainPatterns.patch(
                worldSeed, x, z, 48, 6092562L);
        boolean chamber = pooling > 0.68 && rift > 0.59;
        boolean molten = (large || chamber) && rift > 0.46;
        double magmaNoise = SkyTerrainPatterns.unit(
                SkyTerrainPatterns.mix(worldSeed, x, 0, z, 6092563L));
        // Magma forms only on non-molten columns, within bands 2.6 and 1.9 times wider or where
        // pooling exceeds 0.48. magmaNoise must also be below 0.10 + 0.30 * rift, for example 0.25
        // at rift 0.5.
        boolean magma = !molten
                && (directionA < riverWidth * 2.6
                    || directionB < riverWidth * 1.9
                    || pooling > 0.48)
                && magmaNoise < 0.10 + 0.30 * rift;
        return new Sample(molten, magma);
    }
}
