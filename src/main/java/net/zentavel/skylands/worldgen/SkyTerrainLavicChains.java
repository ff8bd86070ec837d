/*
 * Plans chain links between Lavic islands and draws them into a chunk. fromSite returns one site's
 * chains and calls generateSite only on a miss in a per-thread cache. generateSite pairs islands
 * and calls tryConnect, which uses anchor to find attachment points and rejects links blocked by
 * island terrain. decorate draws each chain that reaches the chunk as a row of alternating rings
 * plus braces at both ends. Every block goes through put, which only fills air inside the current
 * 16-by-16 column.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Skymetal chains linking nearby Lavic islands.  A chain is only placed
 * between anchors that have open space between them.
 */
final class SkyTerrainLavicChains {
    record Point(int x, int y, int z) {}

    /**
     * A link between two anchor points. key holds the seed generateSite derived for this pair.
     */
    record Chain(Point a, Point b, long key) {
        /**
         * Tests whether the chain's horizontal bounding box, widened by 5 blocks on every side,
         * overlaps the chunk's x range minX to minX + 15 and z range minZ to minZ + 15. The margin
         * covers the ring skew of 2.8 blocks and the braces that reach 2 blocks past each anchor.
         */
        boolean intersects(int minX, int minZ) {
            return Math.min(a.x, b.x) - 5 <= minX + 15
                    && Math.max(a.x, b.x) + 5 >= minX
                    && Math.min(a.z, b.z) - 5 <= minZ + 15
                    && Math.max(a.z, b.z) + 5 >= minZ;
        }
    }

    @FunctionalInterface
    interface NeighbourIslands {
        List<SkyIslandShape.Island> resolve(int gridX, int gridZ);
    }

    private SkyTerrainLavicChains() {}

    /**
     * The island list is not part of the key, so callers must pass the same islands for a given
     * seed and site. The flag keeps results built with and without neighbour links apart.
     */
    private record SiteKey(long seed, int x, int z, boolean neighbours) {}

    /**
     * The access-ordered LinkedHashMap with removeEldestEntry forms a least-recently-used cache of
     * 128 sites. Each thread has its own map, so no locking is needed.
     */
    private static final ThreadLocal<LinkedHashMap<SiteKey, List<Chain>>> CACHE =
            ThreadLocal.withInitial(() -> new LinkedHashMap<SiteKey, List<Chain>>(128, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<SiteKey, List<Chain>> eldest) {
                    return size() > 128;
                }
            });

    static List<Chain> fromSite(long worldSeed, int x, int z,
                                List<SkyIslandShape.Island> islands) {
        // With no resolver only links within the site are built, and they are cached apart from
        // the neighbour-aware result.
        return fromSite(worldSeed, x, z, islands, null);
    }

    static List<Chain> fromSite(long worldSeed, int x, int z,
                                List<SkyIslandShape.Island> islands,
                                NeighbourIslands neighbours) {
        SiteKey key = new SiteKey(worldSeed, x, z, neighbours != null);
        List<Chain> known = CACHE.get().get(key);
        if (known != null) return known;
        List<Chain> generated = generateSite(
                worldSeed, x, z, islands, neighbours);
        CACHE.get().put(key, generated);
        return generated;
    }

    private static List<Chain> generateSite(
            long worldSeed, int x, int z,
            List<SkyIslandShape.Island> islands,
            NeighbourIslands neighbours) {
        if (islands.isEmpty()) return List.of();
        long siteSeed = SkyTerrainPatterns.mix(
                worldSeed, x, 0, z, 4598441L);
        // Links within the site stop at two, and neighbour links raise the total to at most three.
        // For example, if the first island links to two others, the pair loop below adds nothing.
        ArrayList<Chain> chains = new ArrayList<>(4);

        // First prefer links to the site's first island.
        for (int i = 1; i < islands.size() && chains.size() < 2; i++) {
            Chain chain = tryConnect(islands.get(0), islands.get(i), islands,
                    SkyTerrainPatterns.mix(siteSeed, i, 0, 0, 4598442L));
            if (chain != null) chains.add(chain);
        }
        // Then links between the remaining islands of this site.
        for (int i = 1; i < islands.size() && chains.size() < 2; i++) {
            for (int j = i + 1; j < islands.size() && chains.size() < 2; j++) {
                Chain chain = tryConnect(islands.get(i), islands.get(j), islands,
                        SkyTerrainPatterns.mix(siteSeed, i, j, 0, 4598443L));
                if (chain != null) chains.add(chain);
            }
        }
        // Then at most one link per neighbouring site within 320 blocks.
        if (neighbours != null) {
            // Only +x, +z and the two +x diagonals are checked, and none of them is the reverse of
            // another. So each pair of adjacent sites is considered from one side only and is
            // never linked twice.
            int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
            for (int d = 0; d < directions.length && chains.size() < 3; d++) {
                int nx = x + directions[d][0];
                int nz = z + directions[d][1];
                if (!SkyIslandShape.hasSite(worldSeed, nx, nz)) continue;
                double distance = Math.hypot(
                        SkyIslandShape.siteX(worldSeed, nx, nz)
                                - SkyIslandShape.siteX(worldSeed, x, z),
                        SkyIslandShape.siteZ(worldSeed, nx, nz)
                                - SkyIslandShape.siteZ(worldSeed, x, z));
                // This distance is measured between the two site positions, not between islands.
                if (distance > 320.0) continue;
                List<SkyIslandShape.Island> otherIslands = neighbours.resolve(nx, nz);
                if (otherIslands == null || otherIslands.isEmpty()) continue;
                // tryConnect tests this combined list for obstruction, so a link is rejected if it
                // passes through an island of either site.
                ArrayList<SkyIslandShape.Island> all = new ArrayList<>(
                        islands.size() + otherIslands.size());
                all.addAll(islands);
                all.addAll(otherIslands);
                // Candidate pairs use the first three islands of each site, tried in this order.
                // The break after the first success allows at most one link per neighbouring site.
                int[][] pairs = {{0, 0}, {0, 1}, {1, 0}, {1, 1}, {0, 2}, {2, 0}};
                for (int p = 0; p < pairs.length && chains.size() < 3; p++) {
                    int i = pairs[p][0], j = pairs[p][1];
                    if (i >= islands.size() || j >= otherIslands.size()) continue;
                    Chain chain = tryConnect(islands.get(i), otherIslands.get(j), all,
                            SkyTerrainPatterns.mix(siteSeed, nx, nz, p, 4598494L));
                    if (chain != null) {
                        chains.add(chain);
                        break;
                    }
                }
            }
        }
        // List.copyOf yields an unmodifiable list, so no caller can change the instance that the
        // cache hands to every caller.
        return List.copyOf(chains);
    }

    /**
     * Returns null when the island centres are under 29 or over 280 blocks apart horizontally, or
     * when either island has no anchor. It also returns null when the final anchors are under 18
     * or over 215 blocks apart horizontally or more than 94 apart vertically, or when a sample
     * point lies inside any listed island.
     */
    private static Chain tryConnect(
            SkyIslandShape.Island a, SkyIslandShape.Island b,
            List<SkyIslandShape.Island> islands, long seed) {
        double dirX = b.centerX() - a.centerX();
        double dirZ = b.centerZ() - a.centerZ();
        double separation = Math.hypot(dirX, dirZ);
        if (separation < 29.0 || separation > 280.0) return null;
        dirX /= separation;
        dirZ /= separation;
        // Each anchor faces the other island. A preferred height of -1 takes the first valid
        // anchor.
        Point start = anchor(a, dirX, dirZ, -1);
        Point end = anchor(b, -dirX, -dirZ, -1);
        if (start == null || end == null) return null;
        // If the anchors differ much in height, look for a better matching
        // anchor on the other island.
        if (Math.abs(start.y - end.y) > 35) {
            // The new end is kept only if it is closer to start's height than the old one.
            Point alternate = anchor(b, -dirX, -dirZ, start.y);
            if (alternate != null
                    && Math.abs(alternate.y - start.y) < Math.abs(end.y - start.y)) {
                end = alternate;
            }
        }
        // A gap still above 55 after re-anchoring b is then narrowed from the other side by
        // re-anchoring a near end's height.
        if (Math.abs(start.y - end.y) > 55) {
            Point alternate = anchor(a, dirX, dirZ, end.y);
            if (alternate != null
                    && Math.abs(alternate.y - end.y) < Math.abs(start.y - end.y)) {
                start = alternate;
            }
        }
        double length = Math.hypot(end.x - start.x, end.z - start.z);
        if (length < 18.0 || length > 215.0
                || Math.abs(start.y - end.y) > 94) return null;
        // Sample points between the two anchors; the chain is rejected if any
        // of them lies inside an island.
        for (int s = 3; s <= 17; s += 2) {
            // s runs 3, 5, ... 17, giving eight samples from t = 0.15 to 0.85. The ends are left
            // out because the anchors sit inside island columns.
            double t = s / 20.0;
            int x = (int) Math.round(start.x + (end.x - start.x) * t);
            int y = (int) Math.round(start.y + (end.y - start.y) * t);
            int z = (int) Math.round(start.z + (end.z - start.z) * t);
            for (SkyIslandShape.Island island : islands) {
                if (island.solid(x, y, z)) return null;
            }
        }
        return new Chain(start, end, seed);
    }

    /**
     * Probes outward first, from 1.37 down to 0.42 times the primary radius, and takes the top
     * solid block of each probed column. It then tries fixed depths below that block, where the
     * column is solid but the column four blocks further out is open. With a negative preferredY
     * the first such point wins. Otherwise the closest height is kept and returned at once when it
     * is within 4, for example 397 against a preferred 400. The result is null when no probe gives
     * a point.
     */
    private static Point anchor(SkyIslandShape.Island island,
                                double dirX, double dirZ, int preferredY) {
        int hubY = (int) Math.round(island.centerY());
        double maximumRadius = island.primaryRadius();
        Point best = null;
        int bestDelta = Integer.MAX_VALUE;
        for (double fraction = 1.37; fraction >= 0.42; fraction -= 0.085) {
            int x = (int) Math.round(island.centerX()
                    + dirX * maximumRadius * fraction);
            int z = (int) Math.round(island.centerZ()
                    + dirZ * maximumRadius * fraction);
            if (!island.touches(x, z)) continue;
            SkyIslandShape.Column column = island.column(x, z);
            int surface = -1;
            // The surface search stops 30 blocks below the island's centre height. A surface of -1
            // means no solid block was found in that range.
            int lowest = Math.max(island.minY(), hubY - 30);
            for (int y = island.maxY(); y >= lowest; y--) {
                if (column.solid(y)) {
                    surface = y;
                    break;
                }
            }
            if (surface < 0) continue;
            int exitX = x + (int) Math.round(dirX * 4.0);
            int exitZ = z + (int) Math.round(dirZ * 4.0);
            SkyIslandShape.Column exit = island.column(exitX, exitZ);
            // Anchor some blocks below the surface, where the column four
            // blocks further out is open.
            int[] offsets = {5, 9, 14, 20, 28};
            for (int down : offsets) {
                int y = surface - down;
                if (y < 278
                        || y > 502) continue;
                if (!column.solid(y) || exit.solid(y)) continue;
                if (preferredY < 0) return new Point(x, y, z);
                int delta = Math.abs(y - preferredY);
                if (delta < bestDelta) {
                    best = new Point(x, y, z);
                    bestDelta = delta;
                    if (delta <= 4) return best;
                }
            }
        }
        return best;
    }

    /**
     * Draws the chains that reach this chunk and returns how many blocks were set.
     */
    static int decorate(WorldGenLevel level, int minX, int minZ, List<Chain> chains) {
        if (chains.isEmpty()) return 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        BlockState link = ModBlocks.LAVIC_SKYMETAL_BRICKS.get().defaultBlockState();
        BlockState joint = ModBlocks.POLISHED_LAVIC_SKYMETAL.get().defaultBlockState();
        int placed = 0;
        for (Chain chain : chains) {
            if (!chain.intersects(minX, minZ)) continue;
            double dx = chain.b.x - chain.a.x;
            double dy = chain.b.y - chain.a.y;
            double dz = chain.b.z - chain.a.z;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double horizontal = Math.hypot(dx, dz);
            // Chains with under one block of horizontal run are skipped, since the skew vector
            // divides by that run.
            if (horizontal < 1.0 || length < 1.0) continue;
            double ux = dx / length;
            double uy = dy / length;
            double uz = dz / length;
            // Horizontal skew vector perpendicular to the chain's long axis.
            double skewX = -dz / horizontal;
            double skewZ = dx / horizontal;
            // There is about one ring per 8 blocks of length, with at least two. For length 60
            // this gives 8 rings spaced 7.5 apart, each with a long radius of 5.4, so neighbouring
            // rings overlap.
            int loops = Math.max(2, (int) Math.ceil(length / 8.0));
            for (int loop = 0; loop < loops; loop++) {
                // Even rings bend vertically and odd rings bend sideways along the skew vector, so
                // ring orientation alternates along the chain.
                boolean verticalLoop = (loop & 1) == 0;
                double position = (loop + 0.5) / loops;
                double centerX = chain.a.x + dx * position;
                double centerY = chain.a.y + dy * position;
                double centerZ = chain.a.z + dz * position;
                double longRadius = length / loops * 0.72;
                double shortRadius = 2.8;

                Point previous = null;
                // There are 49 steps, and step 48 lands on step 0, so the last segment closes the
                // ring.
                for (int step = 0; step <= 48; step++) {
                    double angle = (Math.PI * 2) * step / 48;
                    double along = longRadius * Math.cos(angle);
                    double skew = shortRadius * Math.sin(angle);
                    Point current = new Point(
                            (int) Math.round(centerX + ux * along
                                    + (verticalLoop ? 0 : skew * skewX)),
                            (int) Math.round(centerY + uy * along
                                    + (verticalLoop ? skew : 0)),
                            (int) Math.round(centerZ + uz * along
                                    + (verticalLoop ? 0 : skew * skewZ)));
                    if (previous != null) {
                        int x = previous.x, y = previous.y, z = previous.z;
                        // Steps x, then y, then z one block at a time, so consecutive ring points
                        // are joined by a face-connected path with no gaps. The ring point itself
                        // is left for the put below, which may make it a joint.
                        while (x != current.x || y != current.y || z != current.z) {
                            if (x != current.x) x += Integer.signum(current.x - x);
                            else if (y != current.y) y += Integer.signum(current.y - y);
                            else z += Integer.signum(current.z - z);
                            if (x != current.x || y != current.y || z != current.z)
                                placed += put(level, cursor, x, y, z, minX, minZ, link);
                        }
                    }
                    // Every fourth ring, starting with the first, gets joint blocks at steps 0, 1,
                    // 12, 13, 24, 25, 36, 37 and 48.
                    BlockState state = (loop & 3) == 0 && (step % 12) < 2
                            ? joint : link;
                    placed += put(level, cursor, current.x, current.y, current.z,
                            minX, minZ, state);
                    previous = current;
                }
            }
            // Polished braces around both anchor points.
            for (Point end : new Point[] {chain.a, chain.b}) {
                // Around each anchor, a 5-by-5 square in x and y, minus its four corners and its
                // centre cross, is filled three blocks deep in z. This forms a polished collar
                // that stays axis-aligned whatever the chain's direction.
                for (int x = end.x - 2; x <= end.x + 2; x++) {
                    for (int y = end.y - 2; y <= end.y + 2; y++) {
                        if (Math.abs(x - end.x) == 2 && Math.abs(y - end.y) == 2) continue;
                        for (int z = end.z - 2; z <= end.z + 2; z++) {
                            if (Math.abs(z - end.z) <= 1
                                    && Math.abs(x - end.x) + Math.abs(y - end.y) >= 2) {
                                placed += put(level, cursor, x, y, z, minX, minZ, joint);
                            }
                        }
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Places state only inside the chunk and the island height range, and only into air, so chains
     * never replace terrain. Returns 1 when setBlock reports a change, otherwise 0.
     */
    private static int put(WorldGenLevel level, BlockPos.MutableBlockPos cursor,
                           int x, int y, int z, int minX, int minZ, BlockState state) {
        if (x < minX || x > minX + 15 || z < minZ || z > minZ + 15
                || y < SkyIslandShape.MIN_Y
                || y > SkyIslandShape.MAX_Y) return 0;
        cursor.set(x, y, z);
        if (!level.ensureCanWrite(cursor)) return 0;
        BlockState old = level.getBlockState(cursor);
        if (!old.isAir()) return 0;
        return level.setBlock(cursor, state, Block.UPDATE_CLIENTS) ? 1 : 0;
    }
}
