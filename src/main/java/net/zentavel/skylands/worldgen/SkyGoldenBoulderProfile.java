/*
 * Turns golden-subregion weights and rolls into boulder numbers: a chance to attempt one, a
 * companion count of 0 to 3 (none when groupRoll is at least 0.84), and how far each companion
 * sits from the main boulder.
 */
package net.zentavel.skylands.worldgen;

final class SkyGoldenBoulderProfile {
    private SkyGoldenBoulderProfile() {}

    static double attemptChance(SkyTerrainSubregions.GoldenSample region) {
        return 0.32 * region.forest() + 0.30 * region.meadows() + 0.06 * region.plateau();
    }

    static int companions(double groupRoll, double sizeRoll) {
        if (groupRoll >= 0.84) return 0;
        return sizeRoll < 0.60 ? 1 : sizeRoll < 0.91 ? 2 : 3;
    }

    static double companionDistance(int mainRadius, int childRadius, boolean stacked, double roll) {
        return stacked ? mainRadius * (0.35 + 0.26 * roll)
                : mainRadius * (0.80 + 0.34 * roll) + childRadius * (0.27 + 0.43 * roll);
    }
}
