/*
 * Finds the theme of the sky island whose rock is closest above a block column. Grid cells up to
 * two away from the column are searched. A site is skipped when it is more than 290 blocks away on
 * either axis, or when its biome at y 350 has no theme. Islands whose bounds meet a ±40 square are
 * then probed at fixed offsets. The theme with the smallest probe distance that hits rock is
 * returned, or null when none does.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/** Finds the theme of the nearest sky island overlapping a fallen island position. */
final class FallenIslandSkyLink {
    private static final int NEAR = 40;
    private static final int[][] OFFSETS = {
            {0, 0}, {16, 0}, {-16, 0}, {0, 16}, {0, -16}, {28, 0}, {-28, 0}, {0, 28}, {0, -28},
            {28, 28}, {28, -28}, {-28, 28}, {-28, -28}, {40, 0}, {-40, 0}, {0, 40}, {0, -40}
    };

    private FallenIslandSkyLink() {}

    static String nearbyTheme(long seed, BiomeSource source, Climate.Sampler sampler, int x, int z) {
        int cellX = Math.floorDiv(x, SkyIslandShape.GRID), cellZ = Math.floorDiv(z, SkyIslandShape.GRID);
        String best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int sx = cellX - 2; sx <= cellX + 2; sx++) {
            for (int sz = cellZ - 2; sz <= cellZ + 2; sz++) {
                if (!SkyIslandShape.hasSite(seed, sx, sz)) continue;
                int siteX = SkyIslandShape.siteX(seed, sx, sz), siteZ = SkyIslandShape.siteZ(seed, sx, sz);
                if (Math.abs(siteX - x) > 290 || Math.abs(siteZ - z) > 290) continue;
                var biome = source.getNoiseBiome(QuartPos.fromBlock(siteX), QuartPos.fromBlock(350), QuartPos.fromBlock(siteZ), sampler);
                String theme = SkyTerrainFeature.themeOf(biome);
                if (theme == null) continue;
                for (var island : SkyIslandShape.sites(seed, sx, sz, theme)) {
                    if (!island.intersects(x - NEAR, z - NEAR, x + NEAR, z + NEAR)) continue; for (var o : OFFSETS) {
                        int distance = o[0] * o[0] + o[1] * o[1];
                        if (distance >= bestDistance || distance > NEAR * NEAR) continue;
                        int px = x + o[0], pz = z + o[1];
                        if (!island.touches(px, pz)) continue;
                        var column = island.column(px, pz);
                        if (hasRock(column, island)) {
                            bestDistance = distance;
                            best = theme;
                            // A hit at distance 0 cannot be improved on, so the search stops at
                            // once.
                            if (distance == 0) return best;
                        }
                    }
                }
            }
        }
        return best;
    }

    /** Probes a few heights around the island's centre for solid rock. */
    private static boolean hasRock(SkyIslandShape.Column column, SkyIslandShape.Island island) {
        int centre = (int) Math.round(island.centerY());
        // Only heights inside the island's vertical range are probed, at the rounded centre and at
        // 12, 25 and 40 blocks around it. A hit at any one of them counts as rock.
        for (int delta : new int[] {0, -12, 12, -25, 25, -40}) {
            int y = centre + delta; if (y >= island.minY() && y <= island.maxY() && column.solid(y)) return true;
        }
        return false;
    }
}
