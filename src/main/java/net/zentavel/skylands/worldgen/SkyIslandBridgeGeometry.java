/*
 * Builds hanging strands for an island group: connections from the first island to each of the
 * others, and loops that leave and return to the same island. face finds a rock anchor, make
 * shapes the path and rejects bad ones, and clearOfAll checks the result against every island. A
 * Path is a curve over t in [0, 1]: a straight chord plus a sideways sway that vanishes at both
 * ends and a downward sag, and voxels turns it into face-connected blocks. paths caches each
 * group's list per thread in an LRU of 256 entries keyed by seed, grid cell and theme; all
 * randomness comes from mix and unit rather than Random.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shared, dimension-free path geometry for connectors on or between {@link SkyIslandShape} islands. */
public final class SkyIslandBridgeGeometry {
    private SkyIslandBridgeGeometry() {}

    public record Point(int x, int y, int z) {}

    private record SiteKey(long seed, int gx, int gz, String theme) {}

    /**
     * With access order on, removeEldestEntry drops the least recently used group once a 257th is
     * added.
     */
    private static final ThreadLocal<LinkedHashMap<SiteKey, List<Path>>> RECENT =
            ThreadLocal.withInitial(() -> new LinkedHashMap<>(256, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<SiteKey, List<Path>> eldest) {
                    return size() > 256;
                }
            });

    public record Path(Point a, Point b, double sag, double sway, double phase,
            boolean thick, long key) {
        /**
         * The sideways offset follows the left normal (-dz, dx) of the horizontal chord. Because
         * sin(πt) is zero at t = 0 and t = 1, the curve meets both endpoints exactly. length is
         * floored at 1 so that endpoints in the same column do not divide by zero.
         */
        public double x(double t) {
            double dx = b.x - a.x, dz = b.z - a.z;
            double length = Math.max(1.0, Math.hypot(dx, dz));
            double shape = 0.70 * Math.sin(Math.PI * 2.0 * t + phase)
                    + 0.30 * Math.sin(Math.PI * 4.0 * t + phase * 0.6);
            double curve = sway * Math.sin(Math.PI * t) * shape;
            return a.x + dx * t - (dz / length) * curve;
        }

        /**
         * This mirrors x(t) with the other normal component, so together the two move the point
         * perpendicular to the chord.
         */
        public double z(double t) {
            double dx = b.x - a.x, dz = b.z - a.z;
            double length = Math.max(1.0, Math.hypot(dx, dz));
            double shape = 0.70 * Math.sin(Math.PI * 2.0 * t + phase)
                    + 0.30 * Math.sin(Math.PI * 4.0 * t + phase * 0.6);
            double curve = sway * Math.sin(Math.PI * t) * shape;
            return a.z + dz * t + (dx / length) * curve;
        }

        /**
         * At t = 0.5 the dip is sag × (1 + 0.08 sin phase); for example, sag 20 with phase 0 hangs
         * 20 blocks below the average of the end heights.
         */
        public double y(double t) {
            return a.y * (1.0 - t) + b.y * t
                    - sag * Math.sin(Math.PI * t) * (1.0 + 0.08 * Math.sin(Math.PI * 4.0 * t + phase));
        }

        /**
         * The endpoint box is padded by 20 blocks, which covers the sideways offset because it
         * never exceeds sway, and sway stays below 8.
         */
        public boolean intersects(int cx, int cz) {
            return Math.min(a.x, b.x) - 20 <= cx + 15 && Math.max(a.x, b.x) + 20 >= cx
                    && Math.min(a.z, b.z) - 20 <= cz + 15 && Math.max(a.z, b.z) + 20 >= cz;
        }
    }

    /** Rasterises a path into a face-connected chain of voxels, one axis step at a time. */
    public static List<Point> voxels(Path path) {
        double horizontal = Math.hypot(path.b().x() - path.a().x(), path.b().z() - path.a().z());
        // Sampling uses about 1.9 samples per horizontal block; for example, a 40-block span gives
        // 76.
        int samples = Math.max(1, (int) Math.ceil(horizontal * 1.9));
        ArrayList<Point> cells = new ArrayList<>(samples * 2);
        Point previous = path.a();
        cells.add(previous);
        for (int i = 1; i <= samples; i++) {
            double t = i / (double) samples;
            // The last sample snaps to b, so rounding can never leave the chain short of the
            // endpoint.
            Point next = i == samples ? path.b() : new Point(
                    (int) Math.round(path.x(t)), (int) Math.round(path.y(t)), (int) Math.round(path.z(t)));
            int x = previous.x(), y = previous.y(), z = previous.z();
            // Each step closes x first, then y, then z, one unit at a time, so consecutive cells
            // always share a face. Samples that round to the previous cell add nothing.
            while (x != next.x() || y != next.y() || z != next.z()) {
                if (x != next.x()) x += Integer.signum(next.x() - x);
                else if (y != next.y()) y += Integer.signum(next.y() - y);
                else z += Integer.signum(next.z() - z);
                cells.add(new Point(x, y, z));
            }
            previous = next;
        }
        return cells;
    }

    public static List<Path> paths(long seed, int gx, int gz, String theme) {
        SiteKey key = new SiteKey(seed, gx, gz, theme);
        LinkedHashMap<SiteKey, List<Path>> recent = RECENT.get();
        List<Path> cached = recent.get(key);
        if (cached != null) return cached;
        List<Path> generated = generatePaths(seed, gx, gz, theme);
        List<Path> immutable = List.copyOf(generated);
        recent.put(key, immutable);
        return immutable;
    }

    private static List<Path> generatePaths(long seed, int gx, int gz, String theme) {
        // The first island is treated as the main one that every strand and most loops attach to.
        List<SkyIslandShape.Island> islands = SkyIslandShape.sites(seed, gx, gz, theme);
        if (islands.isEmpty()) return List.of();
        boolean swamp = "swamp".equals(theme);
        ArrayList<Path> paths = new ArrayList<>();
        SkyIslandShape.Island main = islands.get(0);
        for (int i = 1; i < islands.size(); i++) {
            SkyIslandShape.Island satellite = islands.get(i);
            for (int strand = 0; strand < 5; strand++) {
                // strand % 3 != 0 marks strands 1, 2 and 4 as low, hung from the underside;
                // strands 0 and 3 use side faces.
                long key = mix(seed, gx, gz, 37L * i + 13L * strand + 9L);
                // The first three strands are always attempted; the others are pruned at random.
                if (strand >= 3 && unit(key) < (swamp ? 0.25 : 0.32)) continue;
                Path path = connection(main, satellite, key, strand % 3 != 0);
                // make only checks the two islands it joins, so clearOfAll tests the path against
                // every island in the group.
                if (path != null && clearOfAll(path, islands)) paths.add(path);
            }
        }
        for (int i = 0; i < (swamp ? 18 : 27); i++) {
            long key = mix(seed, gx, gz, 21_403L + 17L * i);
            Path path = loop(main, key);
            if (path != null && clearOfAll(path, islands)) paths.add(path);
        }
        for (int i = 1; i < islands.size(); i++) for (int n = 0; n < 5; n++) {
            long key = mix(seed, gx, gz, 29_681L + 11L * i + 17L * n);
            Path path = loop(islands.get(i), key);
            if (path != null && clearOfAll(path, islands)) paths.add(path);
        }
        return paths;
    }

    private static boolean clearOfAll(Path path, List<SkyIslandShape.Island> islands) {
        // Nine points from t = 0.1 to 0.9 are tested; the endpoints are skipped because they sit
        // against rock.
        for (int i = 2; i <= 18; i += 2) {
            double t = i / 20.0;
            int x = (int) Math.round(path.x(t)), y = (int) Math.round(path.y(t)), z = (int) Math.round(path.z(t));
            for (SkyIslandShape.Island island : islands) if (island.solid(x, y, z)) return false;
        }
        return true;
    }

    private static Path connection(SkyIslandShape.Island a, SkyIslandShape.Island b, long key, boolean low) {
        double dx = b.centerX() - a.centerX(), dz = b.centerZ() - a.centerZ();
        double distance = Math.hypot(dx, dz);
        // The island centres must be 24 to 190 blocks apart horizontally.
        if (distance < 24.0 || distance > 190.0) return null;
        dx /= distance;
        dz /= distance;
        // Each end is shifted sideways by up to 21% of the radius. The far end uses the key
        // shifted by 11 bits, so its shift is drawn independently.
        Point pa = face(a, dx, dz, low, unit(key) * 0.42 - 0.21);
        Point pb = face(b, -dx, -dz, low, unit(key >>> 11) * 0.42 - 0.21);
        return make(a, b, pa, pb, key, low, false);
    }

    private static Path loop(SkyIslandShape.Island island, long key) {
        double angle = unit(key) * Math.PI * 2.0;
        // The loop's ends are 1.12 to 2.27 radians apart, roughly 64° to 130°.
        double offset = 1.12 + unit(key >>> 13) * 1.15;
        Point a = face(island, Math.cos(angle), Math.sin(angle), true, 0.0);
        Point b = face(island, Math.cos(angle + offset), Math.sin(angle + offset), true, 0.0);
        return make(island, island, a, b, key, true, true);
    }

    /**
     * Walks inward from 108% to 45% of the radius along the direction and returns the first anchor
     * found. In underside mode this is the air cell under a solid block that also has solid two
     * above it. In side mode it is the cell one step outward on the dominant axis beside solid at
     * y and y + 2. Heights are tried in the listed order below the centre, within 276 to 507; the
     * method returns null if nothing fits.
     */
    private static Point face(SkyIslandShape.Island island, double dx, double dz, boolean underside, double sideShift) {
        double sideX = -dz, sideZ = dx;
        double reach = island.primaryRadius();
        int baseY = (int) Math.round(island.centerY());
        for (double t : new double[]{1.08, 1.00, 0.92, 0.85, 0.77, 0.69, 0.61, 0.53, 0.45}) {
            int x = (int) Math.round(island.centerX() + dx * reach * t + sideX * sideShift * reach);
            int z = (int) Math.round(island.centerZ() + dz * reach * t + sideZ * sideShift * reach);
            if (!island.touches(x, z)) continue;
            SkyIslandShape.Column c = island.column(x, z);
            if (underside) for (int target : new int[]{16, 23, 31, 9, 39, 46}) for (int off = -3; off <= 3; off++) {
                int y = baseY - target + off;
                if (y >= 276 && y <= 507 && c.solid(y) && !c.solid(y - 1) && c.solid(y + 2)) {
                    return new Point(x, y - 1, z);
                }
            }
            else {
                // This picks the dominant horizontal axis; for example, dx = 0.6 and dz = -0.8
                // give ox = 0 and oz = -1.
                int ox = Math.abs(dx) >= Math.abs(dz) ? (dx >= 0.0 ? 1 : -1) : 0;
                int oz = ox == 0 ? (dz >= 0.0 ? 1 : -1) : 0;
                for (int target : new int[]{9, 15, 23, 4, 30, 38}) for (int off = -2; off <= 2; off++) {
                    int y = baseY - target + off;
                    if (y < 276 || y > 507 || !c.solid(y) || !c.solid(y + 2)
                            || island.solid(x + ox, y, z + oz)) continue;
                    return new Point(x + ox, y, z + oz);
                }
            }
        }
        return null;
    }

    private static Path make(SkyIslandShape.Island a, SkyIslandShape.Island b, Point start, Point end,
            long key, boolean low, boolean sameIsland) {
        if (start == null || end == null) return null;
        double length = Math.hypot(end.x - start.x, end.z - start.z);
        if (length < 28.0 || length > 150.0) return null;
        // For example, a low connection 100 blocks long with a unit value of 0.5 gets 13 + 100 ×
        // 0.15 = 28.
        double sag = sameIsland ? 17.0 + length * (0.12 + 0.08 * unit(key >>> 17))
                : (low ? 13.0 : 10.0) + length * (0.10 + 0.10 * unit(key >>> 17));
        // Since sag is capped below 49 and the dip factor is at least 0.92, this floor makes the
        // midpoint hang below the lower endpoint.
        sag = Math.max(sag, Math.abs(start.y - end.y) * 0.5 + 8.0);
        if (sag > (sameIsland ? 48.0 : 46.0)) return null;
        // The shifts of 29, 38 and 9 bits give sway, phase and thickness their own values from the
        // one key.
        double sway = 2.0 + 6.0 * unit(key >>> 29);
        double phase = unit(key >>> 38) * Math.PI * 2.0;
        // About 21% of paths are thick.
        boolean thick = unit(key >>> 9) > 0.79;
        Path path = new Path(start, end, sag, sway, phase, thick, key);
        // A path whose midpoint would fall below height 278 is rejected.
        if (path.y(0.5) < 278.0) return null;
        int clear = 0;
        for (int i = 2; i <= 18; i += 2) {
            double t = i / 20.0;
            int x = (int) Math.round(path.x(t)), y = (int) Math.round(path.y(t)), z = (int) Math.round(path.z(t));
            if (a.solid(x, y, z) || b.solid(x, y, z)) return null;
            clear++;
        }
        return clear >= 8 ? path : null;
    }

    private static long mix(long seed, int gx, int gz, long salt) {
        // This is a SplitMix64-style hash: the int coordinates are widened to long before
        // multiplying, then two xor-shift-multiply rounds mix the bits.
        long h = seed ^ gx * 0x9E3779B97F4A7C15L ^ gz * 0xBF58476D1CE4E5B9L ^ salt * 0x94D049BB133111EBL;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }

    private static double unit(long h) {
        // After scrambling, the top 53 bits are scaled by 2^-53 to give a double in [0, 1).
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        return ((h >>> 11) & 0x1fffffffffffffL) * 0x1.0p-53;
    }
}
