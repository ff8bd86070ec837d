/*
 * Computes the footprint of a molten pool as a square grid of side 2·extent + 1 centred on a
 * column, with a ceiling height for each liquid cell. makeBasin marks cells inside a noisy,
 * slightly stretched ellipse and gives each a height of 2 to 5. It then flood-fills from the
 * centre through orthogonal neighbours and clears every cell the fill cannot reach. Basin keeps
 * the arrays offset by extent, so callers address cells with offsets from −extent to extent.
 */
package net.zentavel.skylands.worldgen;

final class SkyTerrainMoltenBasin {
    private SkyTerrainMoltenBasin() {
    }

    /**
     * These offsets give the four orthogonal neighbours, so diagonal contact alone does not join
     * two liquid regions.
     */
    private static final int[] STEP_X = {1, -1, 0, 0};
    private static final int[] STEP_Z = {0, 0, 1, -1};

    /**
     * Both arrays are indexed [x + extent][z + extent]. inside and height expect offsets within
     * ±extent, and rim checks bounds before looking at neighbours. A rim cell is a dry cell
     * touching a liquid cell, diagonals included.
     */
    record Basin(int extent, boolean[][] liquid, byte[][] ceiling) {
        boolean inside(int x, int z) {
            return liquid[x + extent][z + extent];
        }

        int height(int x, int z) {
            return ceiling[x + extent][z + extent];
        }

        boolean rim(int x, int z) {
            if (inside(x, z)) {
                return false;
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (Math.abs(x + dx) <= extent && Math.abs(z + dz) <= extent && inside(x + dx, z + dz)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    static Basin makeBasin(long worldSeed, int centerX, int centerZ, int radius, int extent) {
        int span = 2 * extent + 1;
        boolean[][] liquid = new boolean[span][span];
        byte[][] ceiling = new byte[span][span];
        // `stretchX` divides dx and `stretchZ` divides dz. Each lies in [0.89, 1.10) and
        // stretches the ellipse slightly.
        double stretchX = 0.89 + 0.21 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(worldSeed, 1, 0, 0, 14584L));
        double stretchZ = 0.89 + 0.21 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(worldSeed, 2, 0, 0, 14584L));
        // The base ceiling height is 3 or 4.
        int maxHeight = 3 + (int) (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(worldSeed, 3, 0, 0, 14584L)) * 2.0);

        for (int dx = -extent; dx <= extent; dx++) {
            for (int dz = -extent; dz <= extent; dz++) {
                int x = centerX + dx;
                int z = centerZ + dz;
                double elliptical = Math.hypot(dx / stretchX, dz / stretchZ);
                double boundary = SkyTerrainPatterns.noise2(worldSeed, x, z, 3, 484813L) - 0.5;
                double edge = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(worldSeed, x, 0, z, 484814L)) - 0.5;
                // Cells within radius − 1 are always liquid. Farther out, smooth noise (±0.7) and
                // per-cell jitter (±0.275) move the edge. At radius 5 and distance 4.5, a cell
                // joins the pool when 1.4·boundary + 0.55·edge exceeds −0.5.
                boolean pool = elliptical < radius - 1.0 || elliptical < radius + 1.4 * boundary + 0.55 * edge;
                if (!pool) {
                    continue;
                }
                liquid[dx + extent][dz + extent] = true;
                double dome = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(worldSeed, x, 0, z, 484815L));
                // About 22% of cells gain one block of height and 18% lose one. Cells near the
                // boundary lose one more but never drop below 2, so the heights fit easily in a
                // byte.
                int height = maxHeight + (dome > 0.78 ? 1 : dome < 0.18 ? -1 : 0);
                if (elliptical > radius - 0.4) {
                    height = Math.max(2, height - 1);
                }
                ceiling[dx + extent][dz + extent] = (byte) height;
            }
        }

        // Flood fill from the centre; liquid cells not connected to it are dropped.
        boolean[][] reachable = new boolean[span][span];
        int[] queue = new int[span * span];
        int head = 0;
        int tail = 0;
        // Cells are encoded as x·span + z. Each cell is marked before it is queued, so it is
        // enqueued at most once and a queue of span² entries never overflows.
        queue[tail++] = extent * span + extent;
        reachable[extent][extent] = true;
        while (head < tail) {
            int cell = queue[head++];
            int x = cell / span;
            int z = cell % span;
            for (int direction = 0; direction < 4; direction++) {
                int nextX = x + STEP_X[direction];
                int nextZ = z + STEP_Z[direction];
                if (nextX < 0 || nextZ < 0 || nextX >= span || nextZ >= span
                        || reachable[nextX][nextZ] || !liquid[nextX][nextZ]) {
                    continue;
                }
                reachable[nextX][nextZ] = true;
                queue[tail++] = nextX * span + nextZ;
            }
        }
        // Unreachable cells get a ceiling of 0 as well as losing their liquid flag, so height
        // reads 0 wherever inside is false.
        for (int x = 0; x < span; x++) {
            for (int z = 0; z < span; z++) {
                if (!reachable[x][z]) {
                    liquid[x][z] = false;
                    ceiling[x][z] = 0;
                }
            }
        }
        return new Basin(extent, liquid, ceiling);
    }
}
