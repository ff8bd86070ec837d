/*
 * Finds and caches the lavic spikes that grow out of one floating island. forIsland keys each
 * island by the world seed and its rounded centre and returns a shared list from a bounded cache,
 * building the list on a miss. build casts seeded rays from the centre and roots a spike just
 * inside the surface where each ray leaves. It keeps the spike only after density, self-collision
 * and height checks.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SkyLavicSpikeSites {
    private SkyLavicSpikeSites() {}

    public record Spike(
        int x, int y, int z, long seed, SkyLavicSpikeGeometry.Profile shape,
        int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean giant
    ) {
        public boolean intersects(int cx, int cz) {
            // Tests the inclusive box against the 16 by 16 column starting at (cx, cz); height is
            // ignored.
            return maxX >= cx && minX <= cx + 15 && maxZ >= cz && minZ <= cz + 15;
        }
    }

    /**
     * Access-ordered map that drops its eldest entry past 256, so it holds the 256 most recently
     * used islands. Every access is synchronized because get reorders entries in this mode.
     */
    private static final Map<Long, List<Spike>> CACHE = new LinkedHashMap<>(128, 0.75F, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<Long, List<Spike>> eldest) {
            return size() > 256;
        }
    };

    public static List<Spike> forIsland(long worldSeed, SkyIslandShape.Island island) {
        int cx = (int) Math.round(island.centerX());
        int cy = (int) Math.round(island.centerY());
        int cz = (int) Math.round(island.centerZ());
        long key = SkyTerrainPatterns.mix(worldSeed, cx, cy, cz, 41655361L);
        synchronized (CACHE) {
            List<Spike> found = CACHE.get(key);
            if (found != null) return found;
        }
        // Built outside the lock so other islands are not held up. If another thread stored this
        // key meanwhile, its list is returned instead, so all callers share one list.
        List<Spike> result = build(island, worldSeed, key);
        synchronized (CACHE) {
            List<Spike> found = CACHE.get(key);
            if (found != null) return found;
            CACHE.put(key, result);
            return result;
        }
    }

    private static List<Spike> build(SkyIslandShape.Island island, long worldSeed, long key) {
        int attempts = island.primaryRadius() >= 37.0 ? 58 : 23;
        ArrayList<Spike> result = new ArrayList<>(attempts);
        int giantCount = 0;
        double cx = island.centerX(), cy = island.centerY(), cz = island.centerZ();
        for (int i = 0; i < attempts; i++) {
            long seed = SkyTerrainPatterns.mix(key, i, 0, 0, 279325L);
            double angle = Math.PI * 2.0 * SkyTerrainPatterns.unit(
                SkyTerrainPatterns.mix(seed, 1, 0, 0, 1L));
            // Faces 0-2 point upward, 3-6 roughly sideways and 7-9 downward.
            double roll = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 2, 0, 0, 1L));
            // Elevation is the sine of the pitch, so (dx, dy, dz) is a unit vector. Faces 0-2 span
            // 0.58 to 0.95, faces 3-6 span -0.375 to 0.375, and faces 7-9 span -0.95 to -0.58.
            int face = i % 10;
            double elevation;
            if (face < 3) elevation = 0.58 + 0.37 * roll;
            else if (face < 7) elevation = (roll - 0.5) * 0.75;
            else elevation = -0.58 - 0.37 * roll;
            double horizontal = Math.sqrt(1.0 - elevation * elevation);
            double dx = Math.cos(angle) * horizontal;
            double dz = Math.sin(angle) * horizontal;
            double dy = elevation;

            // Ray-march outward to the last solid sample before open air.
            int ax = 0, ay = 0, az = 0;
            boolean sawSolid = false, found = false;
            double distance;
            for (distance = 0.0; distance <= 124.0; distance += 2.0) {
                int x = (int) Math.floor(cx + dx * distance);
                int y = (int) Math.floor(cy + dy * distance);
                int z = (int) Math.floor(cz + dz * distance);
                boolean solid = island.solid(x, y, z);
                if (solid) {
                    sawSolid = true;
                    ax = x; ay = y; az = z;
                } else if (sawSolid && distance >= island.primaryRadius() * 0.27) {
                    found = true;
                    break;
                }
            }
            // Require a surface hit inside the height band and far enough from the island center.
            if (!found || ay < 276 || ay > 504 || distance < island.primaryRadius() * 0.30) continue;

            // Every seventh attempt is a companion. Underside holds only for faces 7-9 and side
            // only for faces 3-6, since upward faces have dy of at least 0.58.
            boolean secondary = i % 7 == 0;
            SkyLavicSpikeGeometry.Profile shape = SkyLavicSpikeGeometry.create(
                seed, dx, dy, dz, dy < -0.42, Math.abs(dy) <= 0.42, secondary);
            // Only primary spears on large islands can become giants, at most five per island.
            boolean giant = !secondary && island.primaryRadius() >= 37.0 && giantCount < 5
                && SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 19, 0, 0, 29978L)) < 0.30;
            if (giant) {
                // Giants come out 2.05 to 2.80 times longer and 1.70 to 2.15 times wider.
                double heightScale = 2.05 + 0.75 * SkyTerrainPatterns.unit(
                    SkyTerrainPatterns.mix(seed, 20, 0, 0, 29978L));
                double widthScale = 1.70 + 0.45 * SkyTerrainPatterns.unit(
                    SkyTerrainPatterns.mix(seed, 21, 0, 0, 29978L));
                shape = SkyLavicSpikeGeometry.giant(shape, heightScale, widthScale);
            }

            // Steps back about 1.4 blocks into the island from the last solid block, rounded per
            // axis; the site is dropped unless that root is solid.
            int ox = ax - (int) Math.round(dx * 1.4);
            int oy = ay - (int) Math.round(dy * 1.4);
            int oz = az - (int) Math.round(dz * 1.4);
            if (!island.solid(ox, oy, oz)) continue;
            // Subregion density acts as a placement filter.
            SkyTerrainSubregions.LavicSample region = SkyTerrainSubregions.lavic(worldSeed, ox, oz);
            double density = 0.64 * region.plateau() + 0.55 * region.forest()
                + 0.77 * region.barrens() + 0.99 * region.rifts();
            // A uniform draw must fall below the weighted density, so a density of 1 or more
            // always passes and a density of 0 or less never does.
            if (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, ox, oy, oz, 5446177L)) >= density)
                continue;

            // Reject spears whose outer part runs back into the island.
            boolean collision = false;
            for (double t = 0.35; t <= 1.0; t += 0.13) {
                SkyLavicSpikeGeometry.Vec3 p = shape.point(t);
                if (island.solid(ox + (int) Math.round(p.x()),
                    oy + (int) Math.round(p.y()), oz + (int) Math.round(p.z()))) {
                    collision = true;
                    break;
                }
            }
            if (collision) continue;

            // Each backbone sample is padded by the base radius plus 2 blocks to form the box,
            // which must stay within heights 272 to 508.
            int radius = (int) Math.ceil(shape.baseRadius() + 2.0);
            int minX = ox, minY = oy, minZ = oz, maxX = ox, maxY = oy, maxZ = oz;
            for (SkyLavicSpikeGeometry.Vec3 p : SkyLavicSpikeGeometry.backbone(shape)) {
                int x = ox + (int) Math.floor(p.x()), y = oy + (int) Math.floor(p.y()), z = oz + (int) Math.floor(p.z());
                minX = Math.min(minX, x - radius); maxX = Math.max(maxX, x + radius);
                minY = Math.min(minY, y - radius); maxY = Math.max(maxY, y + radius);
                minZ = Math.min(minZ, z - radius); maxZ = Math.max(maxZ, z + radius);
            }
            if (minY < 272 || maxY > 508) continue;
            result.add(new Spike(ox, oy, oz, seed, shape, minX, minY, minZ, maxX, maxY, maxZ, giant));
            // A giant is counted only once it is accepted, so rejected giants do not use up the
            // five.
            if (giant) giantCount++;
        }
        // Returns an unmodifiable copy because the list is shared through the cache.
        return List.copyOf(result);
    }
}
