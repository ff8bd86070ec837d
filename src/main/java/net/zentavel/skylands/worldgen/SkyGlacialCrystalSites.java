/*
 * Places three kinds of ice-crystal features on one island: grounded pinnacles, hovering plates
 * and urchins on the island's outer boundary. Each kind draws candidate points from a Random
 * seeded from the world seed and the island's centre, then filters them by glaciated-subregion
 * weights, lake water, ground and height limits. Each method keeps its own per-thread,
 * access-ordered cache of up to 48 islands and returns an immutable list, so a cache hit hands
 * back the list built earlier for that key. floating calls sites first so that plates can be
 * spaced away from the pinnacles, and this also fills the pinnacle cache.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Deterministic, per-thread cached ice-crystal sites for one island. */
final class SkyGlacialCrystalSites {
    /**
     * x and z give the base column, and y is one above the highest solid block found there. radius
     * runs from 2 to 4 and height from 13 to 26. arch stays true only on islands over radius 35
     * whose feet both find ground. key is the long drawn right after the arch roll.
     */
    record Crystal(int x, int y, int z, int radius, int height, boolean arch, long key) {}

    /**
     * Cache identity: the centre is truncated to int and the radius is kept in tenths, so two
     * islands that differ only below those resolutions share one entry.
     */
    private record Key(long seed, int x, int y, int z, int radius) {}

    /**
     * With access order on (the third constructor argument), removeEldestEntry evicts the least
     * recently used island once a 49th is added. Each thread fills its own map, so there is no
     * locking, but threads may each build the same list.
     */
    private static final ThreadLocal<LinkedHashMap<Key, List<Crystal>>> CACHE =
            ThreadLocal.withInitial(() -> new LinkedHashMap<>(48, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<Key, List<Crystal>> eldest) { return size() > 48; }
            });

    private SkyGlacialCrystalSites() {}

    /** Sparse grounded crystal pinnacles standing on the island surface. */
    static List<Crystal> sites(long seed, SkyIslandShape.Island island) {
        Key key = new Key(seed, (int) island.centerX(), (int) island.centerY(), (int) island.centerZ(),
                (int) Math.round(island.primaryRadius() * 10.0));
        LinkedHashMap<Key, List<Crystal>> cache = CACHE.get();
        List<Crystal> cached = cache.get(key);
        if (cached != null) return cached;
        // The final salt differs in each of the three methods, so the same island gives each
        // feature kind its own random stream.
        Random random = new Random(SkyTerrainPatterns.mix(seed, key.x(), key.y(), key.z(), 108_114_745L));
        // The test is strict here: radius 40 gives 19 attempts, but exactly 37.0 gives 5, whereas
        // floating and urchins use >= at the same radius.
        int attempts = island.primaryRadius() > 37.0 ? 19 : 5;
        double islandRadius = island.primaryRadius();
        ArrayList<Crystal> result = new ArrayList<>(10);
        for (int i = 0; i < attempts; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // Taking the square root of a uniform roll spreads points evenly by area over 10% to
            // 92% of the radius; for example, a roll of 0.25 gives 0.5, which puts the point at
            // 0.51 of the radius.
            double distance = islandRadius * (0.10 + 0.82 * Math.sqrt(random.nextDouble()));
            int x = (int) Math.round(island.centerX() + Math.cos(angle) * distance);
            int z = (int) Math.round(island.centerZ() + Math.sin(angle) * distance);
            SkyTerrainSubregions.GlaciatedSample region = SkyTerrainSubregions.glaciated(seed, x, z);
            // The crystal weight must be at least 0.57, and the acceptance chance then is 0.14 +
            // 0.50w, so w = 0.8 passes 54% of the time. A point rejected on weight alone draws no
            // random number, because || skips the roll.
            if (region.crystals() < 0.57 || random.nextDouble() > 0.14 + 0.50 * region.crystals()) continue;
            SkyIslandShape.Column column = island.column(x, z);
            SkyIslandShape.LakeSample lake = column.lake();
            if (lake != null && lake.active() && lake.water()) continue;
            int y = -1;
            // The scan runs down from the island top to the higher of the island floor and the
            // world floor. y becomes one above the first solid block found and stays -1 for an
            // empty column.
            for (int cy = island.maxY(); cy >= Math.max(island.minY(), SkyIslandShape.MIN_Y); cy--) {
                if (column.solid(cy)) { y = cy + 1; break; }
            }
            // The 30-block allowance covers the tallest pinnacle of 26 blocks with room to spare.
            if (y < 0 || y + 30 >= SkyIslandShape.MAX_Y) continue;
            int size = 2 + random.nextInt(3);
            int height = 13 + random.nextInt(14);
            // nextInt(9) is drawn before the radius test, so the random stream advances the same way
            // on small islands.
            boolean arch = random.nextInt(9) == 0 && islandRadius > 35.0;
            long signature = random.nextLong();
            if (arch) {
                // An arch needs solid ground under both of its feet.
                double axis = Math.PI * 2.0 * SkyTerrainPatterns.unit(signature);
                // This is the distance from the centre to each foot, along a random horizontal
                // axis: size 2 gives 9.5 blocks and size 4 gives 12.
                double gap = 7.0 + size * 1.25;
                for (int side = -1; side <= 1; side += 2) {
                    int ax = (int) Math.round(x + side * Math.cos(axis) * gap);
                    int az = (int) Math.round(z + side * Math.sin(axis) * gap);
                    SkyIslandShape.Column anchor = island.column(ax, az);
                    // A foot fails only when all three blocks below the base height are air. A
                    // failed foot turns the arch into a plain pinnacle rather than rejecting the
                    // site.
                    if (!anchor.solid(y - 1) && !anchor.solid(y - 2) && !anchor.solid(y - 3)) { arch = false; break; }
                }
            }
            result.add(new Crystal(x, y, z, size, height, arch, signature));
            // The cap of 8 can only be hit on large islands; small islands make 5 attempts at
            // most.
            if (result.size() >= 8) break;
        }
        // The same immutable list is cached and returned, so later hits for this key get this
        // exact object.
        List<Crystal> immutable = List.copyOf(result);
        cache.put(key, immutable);
        return immutable;
    }
    // --- Suspended crystal plates -------------------------------------------------------------

    record FloatingCrystal(int x, int y, int z, int radius, int top, int bottom,
                           double tiltX, double tiltZ, boolean shattered, long key) {
        /**
         * chunkX and chunkZ are the chunk's lowest block coordinates. The test checks that the
         * 16-block chunk overlaps a square of half-width 19 around the plate; for example, x = 40
         * overlaps chunks starting at 16 and at 48.
         */
        boolean intersects(int chunkX, int chunkZ) {
            return x + 19 >= chunkX && x - 19 <= chunkX + 15 && z + 19 >= chunkZ && z - 19 <= chunkZ + 15;
        }
    }

    private static final ThreadLocal<LinkedHashMap<Key, List<FloatingCrystal>>> FLOAT_CACHE =
            ThreadLocal.withInitial(() -> new LinkedHashMap<>(48, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<Key, List<FloatingCrystal>> eldest) { return size() > 48; }
            });

    /** Crystal plates hovering above the island surface, kept clear of the grounded sites. */
    static List<FloatingCrystal> floating(long seed, SkyIslandShape.Island island) {
        Key key = new Key(seed, (int) island.centerX(), (int) island.centerY(), (int) island.centerZ(),
                (int) Math.round(island.primaryRadius() * 10.0));
        LinkedHashMap<Key, List<FloatingCrystal>> cache = FLOAT_CACHE.get();
        List<FloatingCrystal> cached = cache.get(key);
        if (cached != null) return cached;
        // The salt keeps this stream separate from those of sites and urchins.
        Random random = new Random(SkyTerrainPatterns.mix(seed, key.x(), key.y(), key.z(), 1290276889L));
        int attempts = island.primaryRadius() >= 37.0 ? 18 : 6;
        int cap = island.primaryRadius() >= 37.0 ? 2 : 1;
        ArrayList<FloatingCrystal> result = new ArrayList<>(cap);
        // The pinnacles for the same seed and island are fetched or built here, and are used only
        // to keep plates away from them.
        List<Crystal> grounded = sites(seed, island);
        for (int i = 0; i < attempts && result.size() < cap; i++) {
            double angle = Math.PI * 2.0 * random.nextDouble();
            // Plates fall within 12% to 76% of the radius, further inside than pinnacles, which
            // can reach 92%.
            double dist = island.primaryRadius() * (0.12 + 0.64 * Math.sqrt(random.nextDouble()));
            int x = (int) Math.round(island.centerX() + Math.cos(angle) * dist);
            int z = (int) Math.round(island.centerZ() + Math.sin(angle) * dist);
            SkyTerrainSubregions.GlaciatedSample district = SkyTerrainSubregions.glaciated(seed, x, z);
            // A pure crystal district gives a 0.50 chance, pure plains 0.016 and pure forest
            // 0.001.
            double chance = 0.001 * district.forest() + 0.016 * district.plains() + 0.50 * district.crystals();
            if (random.nextDouble() >= chance) continue;
            // A forest-dominant point must also pass a second roll, at 28%.
            if (district.dominant() == SkyTerrainSubregions.GlaciatedType.FOREST && random.nextDouble() > 0.28) continue;
            SkyIslandShape.Column column = island.column(x, z);
            SkyIslandShape.LakeSample lake = column.lake();
            if (lake != null && lake.active() && lake.water()) continue;
            int surface = Integer.MIN_VALUE;
            // Unlike sites, this keeps the solid block itself and stops at the island floor
            // without the world-floor clamp.
            for (int cy = island.maxY(); cy >= island.minY(); cy--) {
                if (column.solid(cy)) { surface = cy; break; }
            }
            if (surface == Integer.MIN_VALUE) continue;
            int radius = 2 + random.nextInt(3);
            int top = 9 + random.nextInt(9);
            int bottom = 6 + random.nextInt(8);
            int hover = 4 + random.nextInt(19);
            // y is the plate's centre, and its lowest point sits hover blocks above the surface.
            // For example, surface 320, hover 4 and bottom 6 give y = 330, with the underside
            // reaching 324.
            int y = surface + hover + bottom;
            // A two-block margin is kept from both world limits.
            if (y + top + 2 >= SkyIslandShape.MAX_Y || y - bottom - 2 <= SkyIslandShape.MIN_Y) continue;
            boolean crowded = false;
            // Kept away from every grounded crystal and from already accepted plates.
            for (Crystal c : grounded) {
                // The long casts keep the squared distances from overflowing. A plate must stand
                // at least 16 blocks horizontally from every pinnacle base.
                if ((long) (c.x() - x) * (c.x() - x) + (long) (c.z() - z) * (c.z() - z) < 16L * 16L) {
                    crowded = true; break;
                }
            }
            if (!crowded) for (FloatingCrystal prev : result) {
                // Accepted plates must be at least 22 blocks apart horizontally.
                if ((long) (prev.x() - x) * (prev.x() - x) + (long) (prev.z() - z) * (prev.z() - z) < 22L * 22L) {
                    crowded = true; break;
                }
            }
            if (crowded) continue;
            // Each tilt is uniform in [-0.07, 0.07).
            double tiltX = (random.nextDouble() - 0.5) * 0.14;
            double tiltZ = (random.nextDouble() - 0.5) * 0.14;
            boolean shattered = random.nextInt(4) == 0;
            result.add(new FloatingCrystal(x, y, z, radius, top, bottom, tiltX, tiltZ, shattered, random.nextLong()));
        }
        List<FloatingCrystal> immutable = List.copyOf(result);
        cache.put(key, immutable);
        return immutable;
    }


    /** Deterministic urchin sites on the outer boundary of an island, each with an outward normal. */
    record Urchin(int x, int y, int z, double nx, double ny, double nz, int arms, long key) {
        /**
         * The chunk overlap test uses a square of half-width 32 around the anchor.
         */
        boolean intersects(int chunkX, int chunkZ) {
            return x + 32 >= chunkX && x - 32 <= chunkX + 15 && z + 32 >= chunkZ && z - 32 <= chunkZ + 15;
        }
    }

    private static final ThreadLocal<LinkedHashMap<Key, List<Urchin>>> URCHIN_CACHE =
            ThreadLocal.withInitial(() -> new LinkedHashMap<>(48, 0.75f, true) {
                @Override protected boolean removeEldestEntry(Map.Entry<Key, List<Urchin>> eldest) { return size() > 48; }
            });

    /**
     * Casts rays from the island centre and takes the last solid sample before air as the anchor.
     * It then keeps the anchor if the district chance, the lake check and a surface normal
     * estimated from nearby solidity all pass.
     */
    static List<Urchin> urchins(long seed, SkyIslandShape.Island island) {
        Key key = new Key(seed, (int) island.centerX(), (int) island.centerY(), (int) island.centerZ(),
                (int) Math.round(island.primaryRadius() * 10.0));
        LinkedHashMap<Key, List<Urchin>> cache = URCHIN_CACHE.get();
        List<Urchin> cached = cache.get(key);
        if (cached != null) return cached;
        Random random = new Random(SkyTerrainPatterns.mix(seed, key.x(), key.y(), key.z(), 2081801281L));
        int attempts = island.primaryRadius() >= 37.0 ? 17 : 6;
        int cap = island.primaryRadius() >= 37.0 ? 2 : 1;
        ArrayList<Urchin> result = new ArrayList<>(cap);
        for (int i = 0; i < attempts && result.size() < cap; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double vertical = random.nextDouble();
            // Most rays point upward; the rest cover the sides and the underside.
            double elevation = i % 20 < 10 ? 0.47 + 0.48 * vertical
                    : (i % 20 < 17 ? -0.22 + 0.55 * vertical : -0.82 + 0.34 * vertical);
            // horizontal makes (dx, dy, dz) a unit vector for any elevation in [-1, 1].
            double horizontal = Math.sqrt(1.0 - elevation * elevation);
            double dx = Math.cos(angle) * horizontal;
            double dy = elevation;
            double dz = Math.sin(angle) * horizontal;
            int ax = 0, ay = 0, az = 0;
            boolean inside = false;
            boolean foundBoundary = false;
            // The ray steps 1.5 blocks at a time out to 125, remembering the last solid sample.
            // Air counts as the boundary only after the ray has been inside and has passed 32% of
            // the radius, so hollows near the centre are stepped over.
            for (double t = 0.0; t < 125.0; t += 1.5) {
                int x = (int) Math.round(island.centerX() + dx * t);
                int y = (int) Math.round(island.centerY() + dy * t);
                int z = (int) Math.round(island.centerZ() + dz * t);
                if (island.solid(x, y, z)) {
                    inside = true; ax = x; ay = y; az = z;
                } else if (inside && t >= island.primaryRadius() * 0.32) {
                    foundBoundary = true;
                    break;
                }
            }
            // Boundaries outside heights 297 to 483 are rejected.
            if (!foundBoundary || ay < 297 || ay > 483) continue;
            SkyTerrainSubregions.GlaciatedSample district = SkyTerrainSubregions.glaciated(seed, ax, az);
            double chance = 0.010 * district.forest() + 0.085 * district.plains() + 0.54 * district.crystals();
            if (random.nextDouble() >= chance) continue;
            SkyIslandShape.LakeSample lake = island.column(ax, az).lake();
            if (lake != null && lake.active() && lake.water()) continue;
            // Each normal component compares solidity two blocks to either side and comes out as
            // -1, 0 or 1, pointing from solid toward air.
            double nx = (island.solid(ax - 2, ay, az) ? 1 : 0) - (island.solid(ax + 2, ay, az) ? 1 : 0);
            double ny = (island.solid(ax, ay - 2, az) ? 1 : 0) - (island.solid(ax, ay + 2, az) ? 1 : 0);
            double nz = (island.solid(ax, ay, az - 2) ? 1 : 0) - (island.solid(ax, ay, az + 2) ? 1 : 0);
            double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
            // Prefer the local outward normal, but fall back to the ray direction when the sample
            // is degenerate or disagrees with it.
            if (length < 0.5 || (nx * dx + ny * dy + nz * dz) / length < 0.45) { nx = dx; ny = dy; nz = dz; }
            else { nx /= length; ny /= length; nz /= length; }
            // The block two steps back along the inward normal must be solid, so the anchor sits
            // on rock.
            if (!island.solid(ax - (int) Math.round(nx * 2.0),
                    ay - (int) Math.round(ny * 2.0), az - (int) Math.round(nz * 2.0))) continue;
            long signature = random.nextLong();
            // arms runs from 2 to 8.
            int arms = 2 + random.nextInt(7);
            result.add(new Urchin(ax, ay, az, nx, ny, nz, arms, signature));
        }
        List<Urchin> immutable = List.copyOf(result);
        cache.put(key, immutable);
        return immutable;
    }

}
