// Stand-in for net.minecraft.util.RandomSource of Minecraft, not the real one.
// create(seed) gives the game's legacy generator (the java.util.Random sequence), so a seed always
// gives the same numbers.
package net.minecraft.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Holds only part of the game's interface: fork, the positional forks and range helpers such as
 * nextIntBetweenInclusive do not exist here.
 */
public interface RandomSource {
    static RandomSource create() {
        return create(ThreadLocalRandom.current().nextLong());
    }

    static RandomSource create(long seed) {
        return new Legacy(seed);
    }

    /** Restarts the sequence from the seed. */
    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default double triangle(double mode, double deviation) {
        return mode + deviation * (nextDouble() - nextDouble());
    }

    final class Legacy implements RandomSource {
        private static final long MULTIPLIER = 0x5DEECE66DL;
        private static final long MASK = (1L << 48) - 1;
        /**
         * A plain field rather than the game's atomic seed, so use from several threads races
         * silently instead of throwing as the game does.
         */
        private long seed;
        private double nextNextGaussian;
        private boolean haveNextNextGaussian;

        Legacy(long seed) {
            setSeed(seed);
        }

        @Override
        public void setSeed(long seed) {
            this.seed = (seed ^ MULTIPLIER) & MASK;
            this.haveNextNextGaussian = false;
        }

        private int next(int bits) {
            seed = seed * MULTIPLIER + 11L & MASK;
            return (int) (seed >> 48 - bits);
        }

        @Override
        public int nextInt() {
            return next(32);
        }

        @Override
        public int nextInt(int bound) {
            if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
            if ((bound & bound - 1) == 0) return (int) ((long) bound * next(31) >> 31);
            int bits;
            int value;
            do {
                bits = next(31);
                value = bits % bound;
            } while (bits - value + (bound - 1) < 0);
            return value;
        }

        @Override
        public long nextLong() {
            int high = next(32);
            int low = next(32);
            return ((long) high << 32) + low;
        }

        @Override
        public boolean nextBoolean() {
            return next(1) != 0;
        }

        @Override
        public float nextFloat() {
            return next(24) * 5.9604645E-8F;
        }

        @Override
        public double nextDouble() {
            int high = next(26);
            int low = next(27);
            long bits = ((long) high << 27) + low;
            return bits * 1.110223E-16F;
        }

        @Override
        public double nextGaussian() {
            if (haveNextNextGaussian) {
                haveNextNextGaussian = false;
                return nextNextGaussian;
            }
            double v1;
            double v2;
            double s;
            do {
                v1 = 2.0 * nextDouble() - 1.0;
                v2 = 2.0 * nextDouble() - 1.0;
                s = v1 * v1 + v2 * v2;
            } while (s >= 1.0 || s == 0.0);
            double multiplier = Math.sqrt(-2.0 * Math.log(s) / s);
            nextNextGaussian = v2 * multiplier;
            haveNextNextGaussian = true;
            return v1 * multiplier;
        }
    }
}
