/*
 * Decides whether a block box reaches solid sky island terrain. It checks the island grid cells
 * under the box plus two extra cells on each side. It skips cells without a site and cells whose
 * biome, sampled at the site at height 350, maps to no theme. For each remaining island whose
 * bounds overlap the box, it samples that island's columns in a coarse grid.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/** Checks whether a block-space box overlaps solid sky island terrain. */
final class SkyTerrainStructureGuard {
    private SkyTerrainStructureGuard() {}

    /** Samples nearby island sites every 16 blocks horizontally and 12 blocks vertically within the box. */
    static boolean wouldIntersect(
            long seed, BiomeSource biomeSource, Climate.Sampler sampler, int minX, int minY, int minZ, int maxX,
            int maxY, int maxZ) {
        // A box wholly above or below the island band cannot intersect anything.
        if (maxY < SkyIslandShape.MIN_Y || minY > SkyIslandShape.MAX_Y) return false;
        // floorDiv maps negative coordinates to the correct cell. The two-cell margin also tests
        // islands sited in nearby cells.
        int gx0 = Math.floorDiv(minX, SkyIslandShape.GRID) - 2;
        int gx1 = Math.floorDiv(maxX, SkyIslandShape.GRID) + 2;
        int gz0 = Math.floorDiv(minZ, SkyIslandShape.GRID) - 2;
        int gz1 = Math.floorDiv(maxZ, SkyIslandShape.GRID) + 2;
        for (int gx = gx0; gx <= gx1; gx++) {
            for (int gz = gz0; gz <= gz1; gz++) {
                if (!SkyIslandShape.hasSite(seed, gx, gz)) continue;
                int sx = SkyIslandShape.siteX(seed, gx, gz);
                int sz = SkyIslandShape.siteZ(seed, gx, gz);
                String theme = SkyTerrainFeature.themeOf(biomeSource.getNoiseBiome(
                        QuartPos.fromBlock(sx), QuartPos.fromBlock(350), QuartPos.fromBlock(sz), sampler));
                if (theme == null) continue;
                for (var island : SkyIslandShape.sites(seed, gx, gz, theme)) {
                    // Cheap bounds checks come before any column sampling.
                    if (!island.intersects(minX, minZ, maxX, maxZ)
                            || island.minY() > maxY || island.maxY() < minY) continue;
                    int bottom = Math.max(minY, island.minY());
                    int top = Math.min(maxY, island.maxY());
                    for (int x = minX; x <= maxX; x += 16) {
                        for (int z = minZ; z <= maxZ; z += 16) {
                            if (!island.touches(x, z)) continue;
                            SkyIslandShape.Column column = island.column(x, z);
                            for (int y = bottom; y <= top; y += 12) {
                                if (column.solid(y)) return true;
                            }
                            // The 12-block step can skip the top, so it is checked on its own. For
                            // bottom 100 and top 130, the samples are 100, 112, 124 and then 130.
                            if (column.solid(top)) return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
