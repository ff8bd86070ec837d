// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldgenRandom (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** The random of chunk generation: a random source reseeded per chunk, per feature and per structure start. */
public class WorldgenRandom implements RandomSource {
    private final RandomSource randomSource;

    public WorldgenRandom(RandomSource randomSource) {
        this.randomSource = randomSource;
    }

    /**
     * Seeds the random for a chunk's decoration: two odd multipliers drawn from the level seed weight
     * the chunk's corner x and z; answers the decoration seed the features are seeded from.
     */
    public long setDecorationSeed(long levelSeed, int minChunkBlockX, int minChunkBlockZ) {
        setSeed(levelSeed);
        long xScale = nextLong() | 1L;
        long zScale = nextLong() | 1L;
        long seed = (long) minChunkBlockX * xScale + (long) minChunkBlockZ * zScale ^ levelSeed;
        setSeed(seed);
        return seed;
    }

    /** Seeds the random for the feature (or structure) with the given index in a decoration step. */
    public void setFeatureSeed(long decorationSeed, int index, int decorationStep) {
        setSeed(decorationSeed + index + 10000L * decorationStep);
    }

    /** Seeds the random for a structure start in the chunk. */
    public void setLargeFeatureSeed(long baseSeed, int chunkX, int chunkZ) {
        setSeed(baseSeed);
        long xScale = nextLong();
        long zScale = nextLong();
        setSeed((long) chunkX * xScale ^ (long) chunkZ * zScale ^ baseSeed);
    }

    @Override
    public void setSeed(long seed) {
        randomSource.setSeed(seed);
    }

    @Override
    public int nextInt() {
        return randomSource.nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return randomSource.nextInt(bound);
    }

    @Override
    public long nextLong() {
        return randomSource.nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return randomSource.nextBoolean();
    }

    @Override
    public float nextFloat() {
        return randomSource.nextFloat();
    }

    @Override
    public double nextDouble() {
        return randomSource.nextDouble();
    }

    @Override
    public double nextGaussian() {
        return randomSource.nextGaussian();
    }
}
