package net.zentavel.skylands.worldgen;

/// Picks the theme with the highest sample score multiplied by its fixed factor and configured weight.
///
/// When theme 5 wins, it is kept only for a share of sites set by its configured weight; otherwise the
/// best of the remaining themes is chosen instead.
public final class SkyRegionThemeSelector {
    private static final int[] SCORE_FACTORS = {2, 3, 3, 2, 3, 1};
    private static final int GOLDEN = 5;

    private SkyRegionThemeSelector() {}

    /**
     * Returns -1 when no theme has both a positive score and a positive weight; ties keep the
     * lower index.
     */
    public static int choose(int[] sampleScores, int[] configuredWeights, long siteHash) {
        if (sampleScores.length != SCORE_FACTORS.length || configuredWeights.length != SCORE_FACTORS.length) {
            throw new IllegalArgumentException("Expected six SkyLands themes");
        }
        int best = -1;
        long bestScore = 0;
        for (int theme = 0; theme < SCORE_FACTORS.length; theme++) {
            if (sampleScores[theme] <= 0 || configuredWeights[theme] <= 0) continue;
            // The product is taken in long so large scores and weights cannot overflow int.
            long adjusted = (long) sampleScores[theme] * SCORE_FACTORS[theme] * configuredWeights[theme];
            if (adjusted > bestScore) {
                bestScore = adjusted;
                best = theme;
            }
        }
        if (best == GOLDEN) {
            // Keep the win for about (weight + 1) / 2 percent of sites, capped at all of them.
            int keepThreshold = Math.min(100, (configuredWeights[GOLDEN] + 1) / 2);
            // floorMod keeps negative hashes in 0 to 99.
            if (Math.floorMod(siteHash, 100L) >= keepThreshold) {
                best = -1;
                bestScore = 0;
                // The fallback excludes theme 5 and may still return -1 if no other theme
                // qualifies.
                for (int theme = 0; theme < GOLDEN; theme++) {
                    if (sampleScores[theme] <= 0 || configuredWeights[theme] <= 0) continue;
                    long adjusted = (long) sampleScores[theme] * SCORE_FACTORS[theme] * configuredWeights[theme];
                    if (adjusted > bestScore) {
                        bestScore = adjusted;
                        best = theme;
                    }
                }
            }
        }
        return best;
    }
}
