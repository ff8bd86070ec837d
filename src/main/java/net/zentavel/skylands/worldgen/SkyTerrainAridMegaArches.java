/*
 * Builds at most one natural stone arch per arid site grid cell and places it block by block.
 * fromSite checks a per-thread cache keyed by seed and grid cell, and otherwise runs create, which
 * tries each later island against the first and keeps the first pair that passes every distance,
 * terrain, height and clearance test. decorate is then called once per chunk with that chunk's
 * minimum block corner and draws only the part of each arch inside it. The arch's seed and the
 * world seed drive all randomness, so a site always yields the same arch.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

/** Deterministic natural arches spanning pairs of arid islands. */
final class SkyTerrainAridMegaArches {
    /**
     * Block coordinates of one arch foot, where y is the surface height found by surface.
     */
    record Point(int x, int y, int z) {}
    /**
     * The crest height is the higher foot's y plus rise, and seed feeds every per-arch random
     * choice in decorate.
     */
    record Arch(Point a, Point b, int rise, long seed) {
        /**
         * True when the endpoints' bounding box, widened by 25 blocks on every side (the slice pad
         * of 21 plus a bend of up to 4), overlaps the 16x16 chunk whose minimum corner is cx, cz.
         */
        boolean intersects(int cx, int cz) {
            return Math.min(a.x, b.x) - 25 <= cx + 15 && Math.max(a.x, b.x) + 25 >= cx
                && Math.min(a.z, b.z) - 25 <= cz + 15 && Math.max(a.z, b.z) + 25 >= cz;
        }
    }

    /**
     * The islands list is not part of the key, so a later call for the same seed and cell gets the
     * cached result even if it passes different islands.
     */
    private record Key(long seed, int gx, int gz) {}
    /**
     * Each thread gets its own map, so no locking is needed; access order (the true flag) plus
     * removeEldestEntry make it least-recently-used, and the size cap is 96 sites per thread.
     */
    private static final ThreadLocal<LinkedHashMap<Key, List<Arch>>> CACHE = ThreadLocal.withInitial(() ->
        new LinkedHashMap<Key, List<Arch>>(100, 0.75F, true) {
            @Override protected boolean removeEldestEntry(Map.Entry<Key, List<Arch>> e) { return size() > 96; }
        });

    private SkyTerrainAridMegaArches() {}

    static List<Arch> fromSite(long seed, int gx, int gz, List<SkyIslandShape.Island> islands) {
        var key = new Key(seed, gx, gz);
        var cache = CACHE.get();
        var old = cache.get(key);
        // Rejected sites cache an empty list, which is non-null, so they are not recomputed
        // either.
        if (old != null) return old;
        var found = create(seed, gx, gz, islands);
        cache.put(key, found);
        return found;
    }

    /**
     * Returns an immutable list with zero or one arch; the break after the first accepted
     * candidate makes island order decide which pair wins.
     */
    private static List<Arch> create(long seed, int gx, int gz, List<SkyIslandShape.Island> islands) {
        if (islands.size() < 2) return List.of();
        long roll = SkyTerrainPatterns.mix(seed, gx, 0, gz, 4_878_747L);
        // Only sites whose roll maps to at most 0.43 get an arch attempt.
        if (SkyTerrainPatterns.unit(roll) > 0.43) return List.of();
        var main = islands.get(0);
        var output = new ArrayList<Arch>(1);
        for (int i = 1; i < islands.size(); i++) {
            var other = islands.get(i);
            double dx = other.centerX() - main.centerX(), dz = other.centerZ() - main.centerZ();
            double len = Math.hypot(dx, dz);
            // Candidates must have island centres 55 to 152 blocks apart on the horizontal plane.
            if (len < 55.0 || len > 152.0) continue;
            dx /= len; dz /= len;
            // Foot a sits 69% of the main island's radius toward the other island, and foot b sits
            // 49% of the other radius back toward the main one; for centres 100 blocks apart with
            // radii 40 and 30, the feet are about 100 - 28 - 15 = 57 blocks apart.
            int ax = (int) Math.round(main.centerX() + dx * main.primaryRadius() * .69);
            int az = (int) Math.round(main.centerZ() + dz * main.primaryRadius() * .69);
            int bx = (int) Math.round(other.centerX() - dx * other.primaryRadius() * .49);
            int bz = (int) Math.round(other.centerZ() - dz * other.primaryRadius() * .49);
            double highland = Math.max(SkyTerrainSubregions.arid(seed, ax, az).rockyHighlands(),
                SkyTerrainSubregions.arid(seed, bx, bz).rockyHighlands());
            // At least one foot must lie in rocky highlands weighted 0.43 or more.
            if (highland < .43) continue;
            int ay = surface(main, ax, az), by = surface(other, bx, bz);
            // Both feet need a solid surface, and their heights may differ by at most 39 blocks.
            if (ay < 0 || by < 0 || Math.abs(ay - by) > 39) continue;
            double span = Math.hypot(ax - bx, az - bz);
            if (span < 28.0 || span > 100.0) continue;
            // A per-candidate rise; for example, a unit value of 0.5 gives 18 + 8 = 26 blocks.
            int rise = 18 + (int)(SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(roll, i, 0, 0, 4_878_748L)) * 16.0);
            // Keeps the crest plus a 5-block margin within the island height limit.
            if (Math.max(ay, by) + rise + 5 > SkyIslandShape.MAX_Y) continue;
            // Reject arches whose curve passes through any island between 20% and 80% of the span.
            boolean obstructed = false;
            for (int t = 2; t <= 8; t++) {
                double step = t / 10.0;
                int x = (int) Math.round(ax + (bx - ax) * step);
                // The test path is a parabola over the straight line between the feet: 4 * rise *
                // t * (1 - t) peaks at exactly rise when t = 0.5, so with rise 26 the midpoint
                // sample sits 26 blocks above the feet's average height.
                int y = (int) Math.round(ay + (by - ay) * step + 4 * rise * step * (1 - step));
                int z = (int) Math.round(az + (bz - az) * step);
                for (var island : islands) if (island.solid(x, y, z)) { obstructed = true; break; }
                if (obstructed) break;
            }
            if (obstructed) continue;
            output.add(new Arch(new Point(ax, ay, az), new Point(bx, by, bz), rise,
                SkyTerrainPatterns.mix(roll, i, 0, 0, 4_878_749L)));
            break;
        }
        return List.copyOf(output);
    }

    /**
     * Scans down from the lower of 507 and the island top to 12 below its centre, and returns the
     * first y where both y and y - 2 are solid, so a lone one-block ledge is skipped; -1 means
     * there is no usable surface.
     */
    private static int surface(SkyIslandShape.Island island, int x, int z) {
        if (!island.touches(x, z)) return -1;
        var column = island.column(x, z);
        for (int y = Math.min(507, island.maxY()); y >= island.centerY() - 12.0; y--) {
            if (column.solid(y) && column.solid(y - 2)) return y;
        }
        return -1;
    }

    /**
     * Walks the arch centreline in half-block steps and fills every air block in the chunk that
     * falls inside the slab around each sample, returning the number of blocks set.
     */
    static int decorate(WorldGenLevel level, long seed, int cx, int cz, List<Arch> arches) {
        if (arches.isEmpty()) return 0;
        var p = new BlockPos.MutableBlockPos();
        int count = 0;
        for (var arch : arches) {
            if (!arch.intersects(cx, cz)) continue;
            double dx = arch.b.x - arch.a.x, dz = arch.b.z - arch.a.z;
            // A zero-length span would divide by zero in the normalisations below.
            double span = Math.hypot(dx, dz); if (span < 1) continue;
            // Unit vector perpendicular to the span, used for sideways bending and cross-section
            // distance.
            double sx = -dz / span, sz = dx / span;
            // Two samples per block of span: a 57-block span gives 114 steps, with both ends
            // included.
            int steps = (int) Math.ceil(span * 2.0);
            double peak = Math.max(arch.a.y, arch.b.y) + arch.rise;
            // Each end ramps up to the crest over its own randomized fraction of the span.
            double leftRamp = .23 + .13 * SkyTerrainPatterns.unit(
                SkyTerrainPatterns.mix(arch.seed, 0, 0, 0, 4_878_753L));
            double rightRamp = .24 + .14 * SkyTerrainPatterns.unit(
                SkyTerrainPatterns.mix(arch.seed, 1, 0, 0, 4_878_754L));
            double sweep = SkyTerrainPatterns.unit(arch.seed) * Math.PI * 2.0;
            for (int step = 0; step <= steps; step++) {
                double t = (double) step / steps;
                double bend = (SkyTerrainPatterns.noise2(seed,
                    (int) Math.round(arch.a.x + dx * t), (int) Math.round(arch.a.z + dz * t),
                    37, 4_878_769L) - .5) * 8.0 * Math.sin(Math.PI * t);
                double x = arch.a.x + dx * t + sx * bend, z = arch.a.z + dz * t + sz * bend;
                double approach = Math.min(1, Math.max(0, t / leftRamp));
                double departure = Math.min(1, Math.max(0, (1 - t) / rightRamp));
                // Smoothstep of each ramp, taking the smaller: 0 at the feet and 1 across the
                // middle. For a left ramp of 0.3 at t = 0.15, approach is 0.5 and its smoothstep
                // is 0.5.
                double plateau = Math.min(approach * approach * (3 - 2 * approach),
                    departure * departure * (3 - 2 * departure));
                double largeErosion = SkyTerrainPatterns.noise2(seed,
                    (int) Math.round(x), (int) Math.round(z), 43, 4_878_770L) - .5;
                double baseline = arch.a.y + (arch.b.y - arch.a.y) * t;
                double crestWarp = (SkyTerrainPatterns.noise2(seed,
                    (int) Math.round(x), (int) Math.round(z), 24, 4_878_755L) - .5) * 3.6;
                // Every noise and tilt term is scaled by plateau, so the roof meets the straight
                // baseline exactly at the feet and rises to about the crest in between.
                double roof = baseline + (peak - baseline) * plateau + (3.4 * (t - .42) + largeErosion * 7.0) * plateau
                    + crestWarp * plateau;
                // endStrength is 1 at each foot and fades to 0 at 27% of the span from either end;
                // shoulder adds bumps centred at 28% and 72% of the span.
                double endStrength = Math.pow(Math.max(0, 1 - Math.min(t, 1 - t) / .27), 1.55);
                double shoulder = Math.pow(Math.max(0, 1 - Math.abs(t - .28) / .18), 2)
                    + Math.pow(Math.max(0, 1 - Math.abs(t - .72) / .18), 2);
                double irregular = SkyTerrainPatterns.noise2(seed,
                    (int) Math.round(x), (int) Math.round(z), 19, 4_878_750L) - .5;
                // The far foot (t near 1) gets a wider and larger random bulge range than the near
                // foot.
                double footBulge = Math.pow(Math.max(0, 1 - t / .23), 2)
                    * (3.2 + 2.5 * SkyTerrainPatterns.unit(arch.seed ^ 0x416abeL))
                    + Math.pow(Math.max(0, 1 - (1 - t) / .28), 2)
                    * (4.4 + 3.3 * SkyTerrainPatterns.unit(arch.seed ^ 0x24b8caL));
                double halfWidth = 5.5 + 5.8 * endStrength + footBulge + 1.85 * shoulder
                    + 3.8 * largeErosion + 2.1 * irregular + .8 * Math.sin(t * 9 + sweep);
                double depth = 8.0 + 14.8 * endStrength + 2.5 * shoulder + 3.2 * largeErosion + 2.6 * irregular;
                // The 21-block pad bounds the scan around each sample, and that scan is clipped to
                // this chunk's 16x16 columns.
                int xi = (int) Math.round(x), zi = (int) Math.round(z); int pad = 21;
                for (int xx = Math.max(cx, xi - pad); xx <= Math.min(cx + 15, xi + pad); xx++)
                for (int zz = Math.max(cz, zi - pad); zz <= Math.min(cz + 15, zi + pad); zz++) {
                    double along = (xx - x) * dx / span + (zz - z) * dz / span;
                    // Each sample fills only blocks within 0.85 of it along the span; with
                    // half-block steps, neighbouring samples overlap and leave no gaps.
                    if (Math.abs(along) > .85) continue;
                    double lateralWarp = (SkyTerrainPatterns.noise2(seed, xx, zz, 11, 4_878_756L) - .5) * 3.3;
                    double transverseShift = 1.9 * Math.sin(t * 5.0 + sweep) + 2.2 * largeErosion * Math.sin(Math.PI * t);
                    // Signed sideways distance from the shifted centreline.
                    double cross = (xx - x) * sx + (zz - z) * sz - transverseShift;
                    double asymmetry = 1.8 * Math.sin(t * 7.5 + sweep + cross * .14);
                    double edge = halfWidth + lateralWarp + asymmetry + .55 * Math.sin(t * 17.0 + cross * .48 + sweep);
                    // The cross-section never narrows below 2.5 blocks on each side.
                    if (Math.abs(cross) > Math.max(2.5, edge)) continue;
                    double roofDetail = (SkyTerrainPatterns.noise2(seed, xx, zz, 9, 4_878_757L) - .5) * 3.6
                        + (SkyTerrainPatterns.noise2(seed, xx, zz, 26, 4_878_771L) - .5) * 3.2;
                    double topFace = roof + roofDetail;
                    double underside = topFace - depth * (.89 + .16 * (1 - Math.pow(cross / Math.max(2.5, edge), 2)))
                        + 1.9 * (SkyTerrainPatterns.noise2(seed, xx, zz, 14, 4_878_772L) - .5);
                    double broad = SkyTerrainPatterns.noise2(seed, xx, zz, 21, 4_878_751L);
                    double warp = SkyAridTerracottaPalette.warp(seed, xx, zz);
                    int bottom = Math.max(SkyIslandShape.MIN_Y, (int) Math.floor(underside));
                    int top = Math.min(SkyIslandShape.MAX_Y, (int) Math.floor(topFace));
                    for (int yy = bottom; yy <= top; yy++) {
                        // A block is skipped when its centre lies below the underside.
                        if (yy + .5 < underside) continue;
                        p.set(xx, yy, zz);
                        // Only air is replaced, so blocks already placed by an overlapping sample
                        // are not counted twice.
                        if (level.ensureCanWrite(p) && level.getBlockState(p).isAir()
                            && level.setBlock(p, SkyAridTerracottaPalette.archStone(yy, broad, warp), Block.UPDATE_CLIENTS)) count++;
                    }
                }
            }
        }
        return count;
    }
}
