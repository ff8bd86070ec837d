/*
 * Tests WaterfallLimitPolicy: the per-column limit for bounds given in either order, and whether a
 * column reaches the sky start, including near Integer.MAX_VALUE.
 */
package net.zentavel.skylands.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WaterfallLimitPolicyTest {
    @Test
    void columnLimitStaysWithinTheBoundsInEitherOrder() {
        for (int x = -40; x < 40; x += 3) {
            for (int z = -40; z < 40; z += 5) {
                // Bounds are given high first here and low first below, over a grid of columns.
                int limit = WaterfallLimitPolicy.columnLimit(x, z, 60, 40, 7);
                assertTrue(limit >= 40 && limit <= 60, "limit " + limit);
                assertEquals(limit, WaterfallLimitPolicy.columnLimit(x, z, 40, 60, 7));
            }
        }
        // Equal bounds leave only one possible limit.
        assertEquals(30, WaterfallLimitPolicy.columnLimit(5, 9, 30, 30, 1));
    }

    @Test
    void reachesSkyFollowsTheSkyStart() {
        // A column from y 200 of length 41 tops out at 240.
        assertTrue(WaterfallLimitPolicy.reachesSky(200, 41, 240));
        // Length 40 from y 200 tops out at 239, one below the sky start.
        assertFalse(WaterfallLimitPolicy.reachesSky(200, 40, 240));
        // A start of Integer.MAX_VALUE with length 2 must still count as reaching the sky, so the
        // top must not wrap to a negative.
        assertTrue(WaterfallLimitPolicy.reachesSky(Integer.MAX_VALUE, 2, Integer.MAX_VALUE));
    }
}
