/*
 * Scatters up to 26 single or double plants per chunk on the top blocks of floating islands,
 * choosing plants by theme and, for two themes, thinning them by subregion weights. place samples
 * random columns in the chunk, scans each downward for the first ground the theme's palette
 * accepts, and plants at most one thing per column. It returns true if at least one plant was set.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public final class SkyTerrainDecorationFeature extends Feature<SkyTerrainThemeConfiguration> {

    public SkyTerrainDecorationFeature() {
        super(SkyTerrainThemeConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<SkyTerrainThemeConfiguration> context) {
        WorldGenLevel level = context.level();
        // Outside the overworld nothing is placed and the feature reports failure.
        if (!Level.OVERWORLD.equals(level.getLevel().dimension())) return false;
        RandomSource random = context.random();
        SkyTerrainPalette palette = SkyTerrainPalette.forTheme(context.config().theme());
        int theme = SkyTerrainVegetation.themeIndex(context.config().theme());
        // Snaps the origin down to its chunk corner, e.g. x = -5 becomes -16, so every sampled
        // column lies inside that chunk.
        int x0 = Math.floorDiv(context.origin().getX(), 16) * 16;
        int z0 = Math.floorDiv(context.origin().getZ(), 16) * 16;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        int placed = 0;
        for (int i = 0; i < 26; i++) {
            int x = x0 + random.nextInt(16), z = z0 + random.nextInt(16);
            // Scans from the island ceiling down to 301 inclusive; a column with no accepted
            // ground in that range places nothing.
            for (int y = SkyIslandShape.MAX_Y; y >= 301; y--) {
                at.set(x, y, z);
                boolean duneGround = false;
                // In theme 2, sand counts as ground only when the palette's core block lies within
                // six blocks beneath it.
                if (theme == 2 && level.getBlockState(at).is(Blocks.SAND)) {
                    for (int depth = 1; depth <= 6; depth++) {
                        if (level.getBlockState(at.below(depth)).is(palette.core().getBlock())) {
                            duneGround = true;
                            break;
                        }
                    }
                }
                if (!palette.isTop(level.getBlockState(at)) && !duneGround) continue;
                BlockPos above = at.above();
                // A non-air block above the first accepted ground ends this column without
                // planting.
                if (!level.getBlockState(above).isAir()) break;
                SkyTerrainSubregions.GoldenSample golden = theme == 0
                        ? SkyTerrainSubregions.golden(level.getSeed(), x, z) : null;
                // Plateau weight lowers the chance to plant: at plateau 1 the roll passes only 32%
                // of the time.
                if (golden != null && random.nextDouble() > 1.0D - 0.68D * golden.plateau())
                    break;
                SkyTerrainSubregions.AridSample arid = theme == 2
                        ? SkyTerrainSubregions.arid(level.getSeed(), x, z) : null;
                // The chance to plant is grasslands plus small shares of dunes and rocky
                // highlands; pure dunes give 10%.
                if (arid != null && random.nextDouble() > arid.grasslands()
                        + 0.10D * arid.dunes() + 0.07D * arid.rockyHighlands())
                    break;
                BlockState plant = golden != null ? SkyTerrainVegetation.selectGolden(random, golden)
                        : SkyTerrainVegetation.select(theme, random);
                if (!plant.canSurvive(level, above)) break;
                if (plant.getBlock() instanceof DoublePlantBlock) {
                    // A double plant needs its upper half below build height, writable and air;
                    // otherwise the column is dropped without retry.
                    if (above.getY() + 1 < level.getMaxBuildHeight()
                            && level.ensureCanWrite(above.above())
                            && level.getBlockState(above.above()).isAir()) {
                        DoublePlantBlock.placeAt(level, plant, above, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                        placed++;
                    }
                } else if (level.setBlock(above, plant, Block.UPDATE_CLIENTS)) placed++;
                break;
            }
        }
        return placed > 0;
    }
}
