/*
 * Tests SkyRegionThemeSelector.choose on six theme scores, six weights and a hash. Each case gives
 * the expected winning theme index, or -1 for none.
 */
package net.zentavel.skylands.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SkyRegionThemeSelectorTest {
    /**
     * Equal weights for all six themes.
     */
    private static final int[] WEIGHTS = {100, 100, 100, 100, 100, 100};

    @Test
    void theHighestFactoredScoreWinsAndTiesKeepTheLowerTheme() {
        // Scores 3 and 2 against factors 2 and 3: 6 each, so theme 0 keeps the tie.
        assertEquals(0, SkyRegionThemeSelector.choose(new int[] {3, 2, 0, 0, 0, 0}, WEIGHTS, 0));
        // Scores 3 and 3 give 6 against 9, so theme 1 wins outright.
        assertEquals(1, SkyRegionThemeSelector.choose(new int[] {3, 3, 0, 0, 0, 0}, WEIGHTS, 0));
        // Weight 0 removes theme 1 even with score 9, so theme 0 wins.
        assertEquals(0, SkyRegionThemeSelector.choose(new int[] {1, 9, 0, 0, 0, 0}, new int[] {100, 0, 100, 100, 100, 100}, 0));
        // All scores zero choose no theme.
        assertEquals(-1, SkyRegionThemeSelector.choose(new int[6], WEIGHTS, 0));
    }

    @Test
    void goldenIsKeptOnlyForItsShareOfSites() {
        int[] scores = {1, 0, 0, 0, 9, 9};
        // Weight 100 keeps golden for hashes 0..49 and gives the rest to the next best theme.
        assertEquals(5, SkyRegionThemeSelector.choose(new int[] {1, 0, 0, 0, 0, 99}, WEIGHTS, 49));
        assertEquals(0, SkyRegionThemeSelector.choose(new int[] {1, 0, 0, 0, 0, 99}, WEIGHTS, 50));
        // Themes 4 and 5 both score 9; with hash 0 the selector must return 4.
        assertEquals(4, SkyRegionThemeSelector.choose(scores, WEIGHTS, 0));
        // With only golden scoring, hash -1 gives no theme.
        assertEquals(-1, SkyRegionThemeSelector.choose(new int[] {0, 0, 0, 0, 0, 5}, WEIGHTS, -1));
        // Weight 200 keeps golden at hash 99, which is past the share that weight 100 keeps.
        assertEquals(5, SkyRegionThemeSelector.choose(new int[] {0, 0, 0, 0, 0, 5}, new int[] {100, 100, 100, 100, 100, 200}, 99));
    }

    @Test
    void anythingButSixThemesIsRefused() {
        // Five scores are refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SkyRegionThemeSelector.choose(new int[5], WEIGHTS, 0));
    }
}
