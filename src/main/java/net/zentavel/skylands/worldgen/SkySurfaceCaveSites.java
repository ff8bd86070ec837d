/*
 * Decides, from an island's key alone, whether the island gets one surface cave tunnel and where
 * it runs. generate gates on frequency, island radius and a theme-weighted chance, then makes up
 * to seven attempts, each picking a direction, an entrance on the outer wall and an inner end, and
 * checking terrain heights and nearby lakes or cave pools; the first attempt that passes returns
 * its path as a list of straight segments. Every random value comes from unit with its own
 * channel, so the same key always yields the same tunnel.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;

/** Plans surface cave tunnels cut into the walls of an island. */
final class SkySurfaceCaveSites {

    /**
     * One straight piece of tunnel from start to end, with its radius and a vertical scale factor.
     */
    record Segment(double x0, double y0, double z0, double x1, double y1, double z1,
                   double radius, double verticalScale) { }

    private SkySurfaceCaveSites() { }

    static List<Segment> generate(SkyIslandShape.Island raw, long key, String theme,
                                  boolean primary, int frequency) {
        // Returns no tunnel for a zero or negative frequency, or for an island narrower than 30
        // blocks when primary or 21 otherwise.
        if (frequency <= 0 || raw.primaryRadius() < (primary ? 30.0 : 21.0)) return List.of();
        double base = switch (theme) {
            case "arid" -> 0.78; case "cherry" -> 0.69; case "glaciated" -> 0.64;
            case "lavic" -> 0.53; case "golden" -> 0.53;
            case "swamp" -> 0.30; default -> 0.42;
        };
        if (!primary) base *= 0.20;
        // frequency acts as a percentage of the theme's base chance, capped at 0.96; e.g. arid on
        // a primary island at frequency 100 gives 0.78, and on a secondary island 0.156.
        double chance = Math.min(0.96, base * frequency / 100.0);
        if (unit(key, 1050) >= chance) return List.of();
        double cx = raw.centerX();
        double cz = raw.centerZ();
        double radius = raw.primaryRadius();
        // Vertical window in which the wall surface is searched; taller themes reach higher.
        int searchTop = Math.min(raw.maxY(),
                (int) Math.ceil(raw.centerY()
                        + ("arid".equals(theme) ? 105 : "cherry".equals(theme) ? 88 : 70)));
        // The search stops 8 blocks above the island bottom and at most 27 below its centre.
        int searchBottom = Math.max(raw.minY() + 8, (int) raw.centerY() - 27);
        for (int attempt = 0; attempt < 7; attempt++) {
            double angle = Math.PI * 2.0 * unit(key, 1060 + attempt);
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            // The entrance lies at 0.69 to 1.01 of the radius from the centre, the inner end at
            // 0.22 to 0.37.
            double outer = radius * (0.69 + unit(key, 1080 + attempt) * 0.32);
            double inner = radius * (0.22 + unit(key, 1100 + attempt) * 0.15);
            int outX = (int) Math.round(cx + dx * outer);
            int outZ = (int) Math.round(cz + dz * outer);
            int inX = (int) Math.round(cx + dx * inner);
            int inZ = (int) Math.round(cz + dz * inner);
            if (!raw.touches(outX, outZ) || !raw.touches(inX, inZ)
                    || nearLiquids(raw, outX, outZ) || nearLiquids(raw, inX, inZ)) continue;
            int outerTop = surface(raw, outX, outZ, searchTop, searchBottom);
            int innerTop = surface(raw, inX, inZ, searchTop, searchBottom);
            // The inner terrain must stand at least 9 blocks above the outer surface, so the
            // tunnel enters a rising wall.
            if (outerTop < searchBottom || innerTop < outerTop + 9) continue;
            int entryY = outerTop + 3;
            // The entrance, 3 above the outer surface, must be open at the outer point and solid
            // at the inner point both at that height and 3 above.
            if (entryY < raw.minY() + 12 || entryY > raw.maxY() - 8
                    || raw.solid(outX, entryY, outZ)
                    || !raw.solid(inX, entryY, inZ)
                    || !raw.solid(inX, entryY + 3, inZ)) continue;
            // Sideways bow of up to 3.5 blocks either way along the perpendicular (px, pz); the
            // sine keeps it at zero at both ends.
            double side = (unit(key, 1120 + attempt) - 0.5) * 7.0;
            double px = -dz;
            double pz = dx;
            boolean safe = true;
            // Eight samples along the path, each also tested 5 blocks to either side, reject the
            // attempt if any lies near a liquid.
            for (int step = 0; step <= 7; step++) {
                double t = step / 7.0;
                double along = outer + (inner - outer) * t;
                double drift = side * Math.sin(Math.PI * t);
                int wx = (int) Math.round(cx + dx * along + px * drift);
                int wz = (int) Math.round(cz + dz * along + pz * drift);
                if (nearLiquids(raw, wx, wz)
                        || nearLiquids(raw, wx + (int) Math.round(px * 5.0), wz + (int) Math.round(pz * 5.0))
                        || nearLiquids(raw, wx - (int) Math.round(px * 5.0), wz - (int) Math.round(pz * 5.0))) {
                    safe = false;
                    break;
                }
            }
            if (!safe) continue;
            // Large primary islands, radius over 47, get with chance 0.22 a tunnel that passes the
            // centre and ends at 0.67 to 0.84 of the radius on the far side; it falls back to an
            // ordinary tunnel if liquid lies within 6 blocks of that longer path.
            boolean through = primary && radius > 47.0 && unit(key, 1140 + attempt) < 0.22;
            double farSide = -radius * (0.67 + 0.17 * unit(key, 1141 + attempt));
            if (through) {
                // A through tunnel must stay clear of liquids all the way to the far side.
                for (int step = 0; step <= 15; step++) {
                    double t = step / 15.0;
                    double along = outer + (farSide - outer) * t;
                    double drift = side * 0.65 * Math.sin(Math.PI * t);
                    int wx = (int) Math.round(cx + dx * along + px * drift);
                    int wz = (int) Math.round(cz + dz * along + pz * drift);
                    if (nearLiquids(raw, wx, wz)
                            || nearLiquids(raw, wx + (int) Math.round(px * 6.0),
                            wz + (int) Math.round(pz * 6.0))
                            || nearLiquids(raw, wx - (int) Math.round(px * 6.0),
                            wz - (int) Math.round(pz * 6.0))) {
                        through = false;
                        break;
                    }
                }
            }
            double end = through ? farSide : inner;
            int slices = through ? 13 : 7;
            double slope = (unit(key, 1145 + attempt) - 0.5) * (through ? 4 : 10);
            double wobble = side * (through ? 0.65 : 1.0);
            List<Segment> cuts = new ArrayList<>(slices);
            double lastX = 0.0;
            double lastY = 0.0;
            double lastZ = 0.0;
            // slices plus one points make slices segments; the first point only seeds the previous
            // position.
            for (int i = 0; i <= slices; i++) {
                double t = (double) i / slices;
                double along = outer + (end - outer) * t;
                double drift = wobble * Math.sin(Math.PI * t);
                double x = cx + dx * along + px * drift;
                double z = cz + dz * along + pz * drift;
                // Height shifts linearly by slope over the tunnel and rises by up to 1.4 blocks in
                // the middle.
                double y = entryY + slope * t + 1.4 * Math.sin(t * Math.PI);
                if (i != 0) {
                    double mid = (i - 0.5) / slices;
                    // Ordinary tunnels open wide and narrow inward: the first of seven segments
                    // has mid 0.5/7, giving about 2.65 + 1.8 * 0.80 = 4.09, while through tunnels
                    // swell from 4.3 toward 6.3 in the middle.
                    double tunnelRadius = through ? 4.3 + 2.0 * Math.sin(Math.PI * mid)
                            : 2.65 + 1.8 * Math.pow(1.0 - mid, 3.0) + 1.1 * Math.pow(mid, 5.0);
                    double verticalScale = through ? 0.95 : 1.08 + 0.25 * (1.0 - mid);
                    cuts.add(new Segment(lastX, lastY, lastZ, x, y, z, tunnelRadius, verticalScale));
                }
                lastX = x;
                lastY = y;
                lastZ = z;
            }
            return List.copyOf(cuts);
        }
        return List.of();
    }

    /**
     * Scans down from top in steps of 3 and, at the first solid sample, checks up to 2 blocks
     * higher (never past top) for a higher solid block, returning the highest found; returns
     * bottom - 1 when no sample in range is solid.
     */
    private static int surface(SkyIslandShape.Island island, int x, int z, int top, int bottom) {
        SkyIslandShape.Column c = island.column(x, z);
        for (int y = top; y >= bottom; y -= 3) {
            if (!c.solid(y)) continue;
            for (int yy = Math.min(y + 2, top); yy > y; yy--) {
                if (c.solid(yy)) return yy;
            }
            return y;
        }
        return bottom - 1;
    }

    /**
     * True when the column lies in an active lake sample, or inside or on the rim of a cave pool.
     */
    private static boolean nearLiquids(SkyIslandShape.Island raw, int x, int z) {
        if (raw.lake() != null) {
            var sample = raw.lake().sample(x, z);
            if (sample != null && sample.active()) return true;
        }
        if (raw.cavePool() != null) {
            var sample = raw.cavePool().sample(x, z);
            return sample != null && (sample.inside() || sample.rim());
        }
        return false;
    }

    /**
     * Mixes key and channel into a 64-bit hash and scales its top 53 bits into a double in [0, 1).
     */
    private static double unit(long key, long channel) {
        long n = key + channel * 0x9E3779B97F4A7C15L;
        n = (n ^ (n >>> 30)) * 0xBF58476D1CE4E5B9L;
        n = (n ^ (n >>> 27)) * 0x94D049BB133111EBL;
        n ^= n >>> 31;
        return (n >>> 11) * 0x1.0p-53;
    }
}
