/*
 * Chooses terracotta block states for arid ground and rock formations by height bands. stone
 * cycles a 14-entry table in 3-block bands, shifted by a noise warp so the strata wave across x
 * and z. archStone uses 9-block bands over five steps, and a second warmth noise swaps in red or
 * brown. isTerracotta recognises the seven terracotta blocks these methods return.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Terracotta band palette for arid terrain and rock formations.
 */
final class SkyAridTerracottaPalette {
  /**
   * Order gives the strata sequence upward from y = 286; repeated entries make some colours twice
   * as thick.
   */
  private static final BlockState[] BANDS =
      new BlockState[] {
        Blocks.TERRACOTTA.defaultBlockState(),
        Blocks.ORANGE_TERRACOTTA.defaultBlockState(),
        Blocks.ORANGE_TERRACOTTA.defaultBlockState(),
        Blocks.BROWN_TERRACOTTA.defaultBlockState(),
        Blocks.RED_TERRACOTTA.defaultBlockState(),
        Blocks.RED_TERRACOTTA.defaultBlockState(),
        Blocks.ORANGE_TERRACOTTA.defaultBlockState(),
        Blocks.YELLOW_TERRACOTTA.defaultBlockState(),
        Blocks.TERRACOTTA.defaultBlockState(),
        Blocks.WHITE_TERRACOTTA.defaultBlockState(),
        Blocks.LIGHT_GRAY_TERRACOTTA.defaultBlockState(),
        Blocks.TERRACOTTA.defaultBlockState(),
        Blocks.BROWN_TERRACOTTA.defaultBlockState(),
        Blocks.RED_TERRACOTTA.defaultBlockState()
      };

  private SkyAridTerracottaPalette() {}

  /**
   * Two noise layers at scales 48 and 19, weighted 4 and 2, each centred by subtracting 0.5.
   */
  static double warp(long seed, int x, int z) {
    return 4.0 * (SkyTerrainPatterns.noise2(seed, x, z, 48, 7504317L) - 0.5)
        + 2.0 * (SkyTerrainPatterns.noise2(seed, x, z, 19, 7504318L) - 0.5);
  }

  static BlockState stone(int y, double warpedOffset) {
    // floorMod keeps the index valid below 286: y = 283 with no warp gives floor(−1) = −1, so
    // index 13, RED.
    int band =
        Math.floorMod((int) Math.floor((y + warpedOffset - 286.0) / 3.0), BANDS.length);
    return BANDS[band];
  }

  static BlockState archStone(long seed, int x, int y, int z) {
    return archStone(y, SkyTerrainPatterns.noise2(seed, x, z, 21, 4878751L), warp(seed, x, z));
  }

  /**
   * Example: y = 18 with no warp gives v = 2, band 2, plain terracotta; high warmth only changes
   * band 0 and low warmth only bands 3 and 4.
   */
  static BlockState archStone(int y, double warmth, double warpedOffset) {
    double v = (y + warpedOffset) / 9.0;
    int band = Math.floorMod((int) Math.floor(v), 5);
    if (warmth > 0.72 && band == 0) return Blocks.RED_TERRACOTTA.defaultBlockState();
    if (warmth < 0.24 && band >= 3) return Blocks.BROWN_TERRACOTTA.defaultBlockState();
    return switch (band) {
      case 1, 4 -> Blocks.ORANGE_TERRACOTTA.defaultBlockState();
      default -> Blocks.TERRACOTTA.defaultBlockState();
    };
  }

  static boolean isTerracotta(BlockState state) {
    return state.is(Blocks.TERRACOTTA)
        || state.is(Blocks.ORANGE_TERRACOTTA)
        || state.is(Blocks.RED_TERRACOTTA)
        || state.is(Blocks.BROWN_TERRACOTTA)
        || state.is(Blocks.YELLOW_TERRACOTTA)
        || state.is(Blocks.WHITE_TERRACOTTA)
        || state.is(Blocks.LIGHT_GRAY_TERRACOTTA);
  }
}
