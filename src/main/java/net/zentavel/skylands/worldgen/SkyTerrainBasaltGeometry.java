/*
 * Builds clusters of polygonal rock pillars on golden sky islands, deriving each formation from
 * the world seed so that every chunk it overlaps rebuilds the same layout independently. forChunk
 * scans a grid of cells around the chunk, picks one jittered site per cell from a seeded random,
 * and rolls a chance weighted by the site's subregion. Each surviving site goes to tryFormation
 * for the first island that touches it. tryFormation uses highestRock to find the steepest edge,
 * then lays out a main pillar and its companions through polygon. All three draw from one random
 * stream per cell, so the order of draws fixes the result.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

final class SkyTerrainBasaltGeometry {
    /**
     * Side of a grid cell that yields at most one site; sites land 7 to 26 blocks into the cell,
     * since 7 + nextInt(20) ranges over 7..26.
     */
    static final int CELL = 34;
    /**
     * Extra blocks scanned past each chunk edge, so a formation whose site lies in a neighbouring
     * cell but whose pillars reach into this chunk is still found.
     */
    static final int MARGIN = 32;
    /**
     * Four axial steps, then four diagonal ones; tryFormation later scales diagonals to unit
     * length.
     */
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}, {1, 1}, {-1, 1}, {-1, -1}, {1, -1}};

    private SkyTerrainBasaltGeometry() {
    }

    /**
     * The bounding box is rounded outward from the vertices and serves as a cheap overlap test
     * before contains; bottom and top are the pillar's Y range.
     */
    record Pillar(double[] px, double[] pz, int bottom, int top, int minX, int maxX, int minZ, int maxZ) {
        // Even-odd ray casting test of the block centre against the polygon outline.
        boolean contains(int x, int z) {
            double tx = x + 0.5;
            double tz = z + 0.5;
            boolean inside = false;
            // j trails i by one, so each pass tests the edge from vertex j to vertex i, starting
            // with the closing edge from the last vertex back to the first.
            for (int i = 0, j = px.length - 1; i < px.length; j = i++) {
                // An edge counts only when tz lies strictly on one side of one endpoint and not
                // the other, which also keeps horizontal edges (equal pz) out of the division.
                if (pz[i] > tz != pz[j] > tz
                        && tx < (px[j] - px[i]) * (tz - pz[i]) / (pz[j] - pz[i]) + px[i]) {
                    inside = !inside;
                }
            }
            return inside;
        }

        boolean touchesChunk(int chunkX, int chunkZ) {
            // chunkX and chunkZ are the chunk's minimum block coordinates, so the box is compared
            // against the 16-block span from there to +15.
            return maxX >= chunkX && minX <= chunkX + 15 && maxZ >= chunkZ && minZ <= chunkZ + 15;
        }
    }

    record Formation(
            int anchorX,
            int anchorZ,
            SkyIslandShape.Island island,
            SkyTerrainSubregions.GoldenType region,
            List<Pillar> pillars
    ) {
    }

    static List<Formation> forChunk(
            long seed,
            int chunkX,
            int chunkZ,
            List<SkyIslandShape.Island> goldenIslands
    ) {
        if (goldenIslands.isEmpty()) {
            return List.of();
        }
        ArrayList<Formation> result = new ArrayList<>();
        // floorDiv keeps negative coordinates in the correct cell; for example chunkX -16 gives
        // floorDiv(-48, 34) = -2.
        int minGX = Math.floorDiv(chunkX - MARGIN, CELL);
        int maxGX = Math.floorDiv(chunkX + 15 + MARGIN, CELL);
        int minGZ = Math.floorDiv(chunkZ - MARGIN, CELL);
        int maxGZ = Math.floorDiv(chunkZ + 15 + MARGIN, CELL);
        for (int gx = minGX; gx <= maxGX; gx++) {
            for (int gz = minGZ; gz <= maxGZ; gz++) {
                // The key depends only on seed and cell, so every chunk scanning this cell
                // rebuilds the identical random stream and therefore the identical formation.
                long key = SkyTerrainPatterns.mix(seed, gx, 0, gz, 1982537370L);
                SplittableRandom random = new SplittableRandom(key);
                int sx = gx * CELL + 7 + random.nextInt(CELL - 14);
                int sz = gz * CELL + 7 + random.nextInt(CELL - 14);
                SkyTerrainSubregions.GoldenSample region =
                        SkyTerrainSubregions.golden(seed, sx, sz);
                // For example a sample with plateau 1 and the other weights 0 gives a 0.77 chance,
                // and meadows 1 alone gives 0.22.
                double chance =
                        0.77 * region.plateau()
                                + 0.22 * region.meadows()
                                + 0.035 * region.forest();
                if (random.nextDouble() >= chance) {
                    continue;
                }

                // Only the first island touching the site is tried; the break below ends the
                // search whether or not a formation was built or kept.
                for (SkyIslandShape.Island island : goldenIslands) {
                    if (!island.touches(sx, sz)) {
                        continue;
                    }
                    Formation site = tryFormation(sx, sz, island, region, random);
                    if (site == null) {
                        continue;
                    }
                    // A formation is returned only when one of its pillar boxes overlaps this
                    // chunk; other chunks pick it up on their own scans.
                    boolean intersects = false;
                    for (Pillar p : site.pillars()) {
                        if (p.touchesChunk(chunkX, chunkZ)) {
                            intersects = true;
                            break;
                        }
                    }
                    if (intersects) {
                        result.add(site);
                    }
                    break;
                }
            }
        }
        return result;
    }

    private static Formation tryFormation(
            int sx,
            int sz,
            SkyIslandShape.Island island,
            SkyTerrainSubregions.GoldenSample region,
            SplittableRandom random
    ) {
        // Sites whose lake plateau clearance is below 0.88 get no formation.
        if (island.lake() != null
                && island.lake().plateauClearance(sx, sz) < 0.88) {
            return null;
        }

        int top = highestRock(island, sx, sz);
        // Also rejects Integer.MIN_VALUE, which highestRock returns when it finds no rock.
        if (top < 290) {
            return null;
        }
        // Pick the direction with the steepest fall-off, starting from a random one.
        int direction = -1;
        int drop = 0;
        int start = random.nextInt(DIRECTIONS.length);
        for (int i = 0; i < DIRECTIONS.length; i++) {
            int d = (start + i) % DIRECTIONS.length;
            int dx = DIRECTIONS[d][0];
            int dz = DIRECTIONS[d][1];
            int aheadX = sx + dx * 9;
            int aheadZ = sz + dz * 9;
            int neighbor = island.touches(aheadX, aheadZ)
                    ? highestRock(island, aheadX, aheadZ)
                    : Integer.MIN_VALUE;
            // Each probe sits 9 blocks out; a probe off the island counts as a fixed 48-block
            // fall, so island edges tend to win. Ties keep the first direction tried after the
            // random start, because the test is strict.
            int fall = neighbor == Integer.MIN_VALUE ? 48 : top - neighbor;
            if (fall > drop) {
                direction = d;
                drop = fall;
            }
        }
        // At least an 8-block fall is needed; direction stays -1 only when no fall was positive.
        if (direction < 0 || drop < 8) {
            return null;
        }

        int dx = DIRECTIONS[direction][0];
        int dz = DIRECTIONS[direction][1];
        // Diagonals have length sqrt(2), so outX and outZ become about 0.707 each; the side vector
        // is the outward vector turned a quarter turn.
        double invLength = 1.0 / Math.sqrt(dx * dx + dz * dz);
        double outX = dx * invLength;
        double outZ = dz * invLength;
        double sideX = -outZ;
        double sideZ = outX;
        // Two to five companions.
        int companions = 2 + random.nextInt(4);
        ArrayList<Pillar> pillars = new ArrayList<>(companions + 1);
        // The main pillar is pushed 1 to 2.5 blocks toward the drop, with radius 4.1 to 5.7, a top
        // up to 2 below the rock top, and length 17 to 32.
        double mainX = sx + outX * (1.0 + random.nextDouble() * 1.5);
        double mainZ = sz + outZ * (1.0 + random.nextDouble() * 1.5);
        pillars.add(polygon(
                random,
                mainX,
                mainZ,
                4.1 + 1.6 * random.nextDouble(),
                top - random.nextInt(3),
                17 + random.nextInt(16)));

        // Layouts 0 and 1 bend the row along a parabola, 2 waves it along a sine, and 3 keeps only
        // the random outward offset.
        int layout = random.nextInt(4);
        double bend = (random.nextBoolean() ? 1 : -1)
                * (0.4 + random.nextDouble() * 0.26);
        double phase = random.nextDouble() * Math.PI * 2;
        double spacing = 3.7 + random.nextDouble() * 0.4;
        for (int i = 1; i <= companions; i++) {
            // Alternate companions to either side of the main pillar.
            int order = (i + 1) / 2 * (i % 2 == 0 ? -1 : 1);
            // order runs 1, -1, 2, -2, 3 for i = 1..5, so companions sit at multiples of about 3.7
            // to 4.1 blocks along the side, with up to 1.3 blocks of jitter.
            double along = order * spacing
                    + (random.nextDouble() - 0.5)
                    * 2.6;
            double outward = -1.0 + random.nextDouble() * 4.0;
            if (layout <= 1) {
                // For example bend 0.5 and along 8 add 0.5 * 64 / 14, about 2.3 blocks, outward.
                outward += bend * along * along / 14.0;
            } else if (layout == 2) {
                outward += Math.sin(order * 1.55 + phase) * 2.5;
            }
            double cx = mainX + sideX * along + outX * outward;
            double cz = mainZ + sideZ * along + outZ * outward;
            // Caps range from top - 5 to top + 1; polygon clamps them to MAX_Y.
            int cap = top - 1 - random.nextInt(5)
                    + random.nextInt(3);
            // Length is 10 to 28, plus drop / 9 capped at 6; a 48-block fall adds 5.
            int length = 10 + random.nextInt(19) + Math.min(6, drop / 9);
            pillars.add(polygon(
                    random,
                    cx,
                    cz,
                    2.5
                            + random.nextDouble()
                            * 1.9,
                    cap,
                    length));
        }
        return new Formation(
                sx,
                sz,
                island,
                region.dominant(),
                List.copyOf(pillars));
    }

    private static Pillar polygon(
            SplittableRandom random,
            double cx,
            double cz,
            double radius,
            int top,
            int length
    ) {
        // Five to seven vertices at even angles from a random rotation, each radius jittered
        // between 91% and 109%.
        int sides = 5 + random.nextInt(3);
        double rotation = random.nextDouble(
                0.0,
                Math.PI * 2);
        double[] px = new double[sides];
        double[] pz = new double[sides];
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (int i = 0; i < sides; i++) {
            double angle = rotation
                    + Math.PI * 2 * i / sides;
            double vertexRadius = radius * (0.91
                    + random.nextDouble() * 0.18);
            px[i] = cx + Math.cos(angle) * vertexRadius;
            pz[i] = cz + Math.sin(angle) * vertexRadius;
            // Floor and ceil round the box outward so it covers every vertex.
            minX = Math.min(minX, (int) Math.floor(px[i]));
            maxX = Math.max(maxX, (int) Math.ceil(px[i]));
            minZ = Math.min(minZ, (int) Math.floor(pz[i]));
            maxZ = Math.max(maxZ, (int) Math.ceil(pz[i]));
        }
        // bottom is top minus length, clamped to MIN_Y; for example top 300 and length 20 give
        // 280.
        int safeTop = Math.min(SkyIslandShape.MAX_Y, top);
        return new Pillar(
                px,
                pz,
                Math.max(
                        SkyIslandShape.MIN_Y,
                        safeTop - length),
                safeTop,
                minX,
                maxX,
                minZ,
                maxZ);
    }

    /**
     * Scans from the island's maxY down and returns the first solid Y, or Integer.MIN_VALUE when
     * the column is off the island or holds no solid block.
     */
    private static int highestRock(SkyIslandShape.Island island, int x, int z) {
        if (!island.touches(x, z)) {
            return Integer.MIN_VALUE;
        }
        SkyIslandShape.Column column = island.column(x, z);
        for (int y = island.maxY(); y >= island.minY(); y--) {
            if (column.solid(y)) {
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }
}
