/*
 * Turns a column's subregion weights into offsets for island shaping, picking the glaciated,
 * cherry or swamp formula by the first true flag in that order and returning zeros when none is
 * set.
 */
package net.zentavel.skylands.worldgen;

/**
 * Subregion-weighted flatness, elevation and roughness offsets for the glaciated, cherry and
 * swamp floating themes.
 */
final class SkyTerrainGentleShaping {
    record Sample(double flatness, double elevation, double roughness) {
        static final Sample NONE = new Sample(0.0D, 0.0D, 0.0D);
    }

    private SkyTerrainGentleShaping() {
    }

    static Sample sample(long seed, int x, int z, boolean glaciated, boolean cherry, boolean swamp) {
        if (glaciated) {
            SkyTerrainSubregions.GlaciatedSample s = SkyTerrainSubregions.glaciated(seed, x, z);
            double jagged = SkyTerrainPatterns.noise2(seed, x, z, 31, 0x644101L) - 0.5D;
            // Crystals raise the ground by 7.5 at noise 0.5, shifted by six times the noise's
            // distance from 0.5, while plains sink it by 1.6.
            return new Sample(0.81D * s.plains() + 0.14D * s.crystals(),
                    -1.6D * s.plains() + (7.5D + 6.0D * jagged) * s.crystals(),
                    0.78D * s.crystals());
        }
        if (cherry) {
            SkyTerrainSubregions.CherrySample s = SkyTerrainSubregions.cherry(seed, x, z);
            double belt = SkyTerrainPatterns.noise2(seed, x, z, 112, 0x642E01L);
            // Mountain weight ramps linearly from 0 at belt 0.48 to 1 at belt 0.70, e.g. 0.5 at
            // 0.59, then scales by grove.
            double mountain = s.grove() * Math.max(0.0D, Math.min(1.0D, (belt - 0.48D) / 0.22D));
            double ridge = Math.abs(SkyTerrainPatterns.noise2(seed, x, z, 31, 0x642E02L) - 0.5D) * 2.0D;
            // Raising the ridge distance to 1.6 shrinks low values more than high ones, so only
            // strong ridges approach the full 27-block boost.
            double sharp = Math.pow(ridge, 1.6D);
            return new Sample(0.78D * s.meadows() + 0.18D * s.thickets(),
                    -1.5D * s.meadows() + 1.5D * s.thickets() + (9.0D + 27.0D * sharp) * mountain,
                    0.16D * s.thickets() + 1.7D * mountain);
        }
        if (swamp) {
            SkyTerrainSubregions.SwampSample s = SkyTerrainSubregions.swamp(seed, x, z);
            // Mire sinks the ground by 2.4 and thickets lift it by 1.3, with roughness coming from
            // thickets alone.
            return new Sample(0.56D * s.mire() + 0.22D * s.thickets(),
                    -2.4D * s.mire() + 1.3D * s.thickets(),
                    0.13D * s.thickets());
        }
        return Sample.NONE;
    }
}
