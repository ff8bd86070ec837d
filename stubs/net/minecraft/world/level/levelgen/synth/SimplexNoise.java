// Stand-in for net.minecraft.world.level.levelgen.synth.SimplexNoise of Minecraft, not the real one:
// plain 2D simplex noise over a permutation shuffled by the given random source.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class SimplexNoise {
    /**
     * The game uses its twelve 3D gradients (hash % 12), so values differ from it.
     */
    private static final int[][] GRADIENTS = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
    private static final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;
    private final int[] p = new int[512];

    public SimplexNoise(RandomSource random) {
        // The game draws three offset doubles first, so the same random gives a different shuffle
        // here.
        for (int i = 0; i < 256; i++) p[i] = i;
        for (int i = 0; i < 256; i++) {
            int j = random.nextInt(256 - i) + i;
            int swap = p[i];
            p[i] = p[j];
            p[j] = swap;
        }
        System.arraycopy(p, 0, p, 256, 256);
    }

    /** Noise in about [-1, 1] at (x, y). */
    public double getValue(double x, double y) {
        double s = (x + y) * F2;
        int i = (int) Math.floor(x + s);
        int j = (int) Math.floor(y + s);
        double t = (i + j) * G2;
        double x0 = x - (i - t);
        double y0 = y - (j - t);
        int i1 = x0 > y0 ? 1 : 0;
        int j1 = 1 - i1;
        double x1 = x0 - i1 + G2;
        double y1 = y0 - j1 + G2;
        double x2 = x0 - 1.0 + 2.0 * G2;
        double y2 = y0 - 1.0 + 2.0 * G2;
        int ii = i & 255;
        int jj = j & 255;
        return 70.0 * (corner(p[ii + p[jj]], x0, y0) + corner(p[ii + i1 + p[jj + j1]], x1, y1)
                + corner(p[ii + 1 + p[jj + 1]], x2, y2));
    }

    private static double corner(int hash, double x, double y) {
        double falloff = 0.5 - x * x - y * y;
        if (falloff < 0.0) return 0.0;
        int[] gradient = GRADIENTS[hash & 7];
        falloff *= falloff;
        return falloff * falloff * (gradient[0] * x + gradient[1] * y);
    }
}
