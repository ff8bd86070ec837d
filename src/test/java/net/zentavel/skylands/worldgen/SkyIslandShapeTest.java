/*
 * Tests SkyIslandShape without starting the game. It fingerprints the islands of a grid cell by
 * their heights and by per-column solid counts sampled every four blocks. These fingerprints show
 * that generation depends only on the seed and that the surface cave setting changes the carved
 * shape. Other tests reach a private lobe type through reflection and check where a site's x falls
 * in its cell. The surface cave setting is global, so it is reset after each test.
 */
package net.zentavel.skylands.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SkyIslandShapeTest {
    /**
     * One fixed seed, so that every run and every thread sees the same cells.
     */
    private static final long SEED = 4242L;

    @AfterEach
    void restoreCaves() {
        // Puts the global surface cave setting back to on, 100, so a test that changed it cannot
        // affect the next one.
        SkyIslandShape.configureSurfaceCaves(true, 100);
    }

    /** Solid-block fingerprint of the islands in one grid cell, sampled every 4 blocks. */
    private static List<Integer> fingerprint(long seed, int gx, int gz, String theme) {
        List<Integer> out = new ArrayList<>();
        // Each island adds its minY and maxY, then one solid count for each sampled column it
        // touches. The square runs 48 blocks out from the centre in steps of 4, which is 25 by 25
        // points.
        for (SkyIslandShape.Island island : SkyIslandShape.sites(seed, gx, gz, theme)) {
            out.add(island.minY());
            out.add(island.maxY());
            int cx = (int) island.centerX();
            int cz = (int) island.centerZ();
            for (int x = cx - 48; x <= cx + 48; x += 4) {
                for (int z = cz - 48; z <= cz + 48; z += 4) {
                    // Columns outside the island's footprint add nothing, so the length of the
                    // list also reflects the footprint.
                    if (!island.touches(x, z)) continue;
                    SkyIslandShape.Column column = island.column(x, z);
                    int solid = 0;
                    for (int y = island.minY(); y <= island.maxY(); y++) {
                        if (column.solid(y)) {
                            solid++;
                            // Every solid block must lie between MIN_Y and MAX_Y, even if the
                            // island's own range were wider.
                            assertTrue(y >= SkyIslandShape.MIN_Y && y <= SkyIslandShape.MAX_Y, "solid block outside the sky band at y " + y);
                        }
                    }
                    out.add(solid);
                }
            }
        }
        return out;
    }

    @Test
    void sitesAreTheSameOnEveryRunAndStayInTheSkyBand() throws Exception {
        int islands = 0;
        // Checks four cells, gx 0 to 3, all at gz 1.
        for (int g = 0; g < 4; g++) {
            final int gx = g;
            List<Integer> here = fingerprint(SEED, gx, 1, "glaciated");
            // A fresh thread has an empty site cache, so the islands are built again from the seed.
            List<Integer> again = CompletableFuture.supplyAsync(() -> fingerprint(SEED, gx, 1, "glaciated")).get();
            assertEquals(here, again);
            for (SkyIslandShape.Island island : SkyIslandShape.sites(SEED, gx, 1, "glaciated")) {
                assertTrue(island.minY() >= SkyIslandShape.MIN_Y && island.maxY() <= SkyIslandShape.MAX_Y);
                islands++;
            }
            // hasSite must agree with whether sites returns any island.
            assertEquals(SkyIslandShape.hasSite(SEED, gx, 1), !SkyIslandShape.sites(SEED, gx, 1, "glaciated").isEmpty());
        }
        // Needs at least one island across the four cells, or the checks above would pass on empty
        // lists.
        assertTrue(islands > 0, "no island in four cells");
    }

    @Test
    void turningSurfaceCavesOffChangesTheCarvedShape() {
        boolean changed = false;
        // Stops at the first cell where the two fingerprints differ; eight cells are tried.
        for (int g = 0; g < 8 && !changed; g++) {
            // Cells without a site carve nothing, so they cannot show a difference.
            if (!SkyIslandShape.hasSite(SEED, g, 2)) continue;
            // Both fingerprints use strength 300, so only the on or off switch differs between
            // them.
            SkyIslandShape.configureSurfaceCaves(true, 300);
            List<Integer> withCaves = fingerprint(SEED, g, 2, "golden");
            SkyIslandShape.configureSurfaceCaves(false, 300);
            List<Integer> without = fingerprint(SEED, g, 2, "golden");
            changed = !withCaves.equals(without);
        }
        assertTrue(changed, "surface caves made no difference in eight cells");
    }

    @Test
    void aLobeTurnedAQuarterMayCoverColumnsAlongItsLongAxis() throws Exception {
        // 40 long and 10 wide, turned so that its long axis runs along z.
        Class<?> lobe = Class.forName(SkyIslandShape.class.getName() + "$Lobe");
        // The private Lobe constructor takes eight doubles, a long and a Profile.
        Constructor<?> create = lobe.getDeclaredConstructor(double.class, double.class, double.class, double.class, double.class,
                double.class, double.class, double.class, long.class, SkyIslandShape.Profile.class);
        create.setAccessible(true);
        Object turned = create.newInstance(0.0, 400.0, 0.0, 40.0, 10.0, 20.0, 30.0, Math.PI / 2, 1L, SkyIslandShape.Profile.ROUNDED);
        Method mayContain = lobe.getDeclaredMethod("mayContainXZ", int.class, int.class);
        mayContain.setAccessible(true);
        // Column x 0, z 45 lies on the z axis; after the quarter turn the coarse check must report
        // that the lobe may cover it.
        assertTrue((boolean) mayContain.invoke(turned, 0, 45));
    }

    @Test
    void aSiteLiesInsideItsGridCell() {
        for (int g = -3; g < 3; g++) {
            int x = SkyIslandShape.siteX(SEED, g, g);
            // For cells -3 to 2 along the diagonal, the site x must fall between 18 and 125 blocks
            // into its cell of width GRID.
            assertTrue(x >= g * SkyIslandShape.GRID + 18 && x < g * SkyIslandShape.GRID + 126);
        }
    }
}
