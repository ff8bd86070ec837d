/*
 * Decorates a chunk's swamp water with mangrove trees, reeds and lily pads, each pass searching
 * columns for a pond surface via waterAt and weighting its chances by the swamp sub-district
 * weights. One RandomSource seeded from the world seed and chunk drives all three passes in a
 * fixed order, so the same chunk always decorates the same way. Any change to how many draws a
 * step makes shifts every later placement. Trees are planted by placing mangrove features
 * registered under the default namespace on a temporary mud block.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Mangrove trees, reeds and lily pads planted into swamp water. */
final class SkyTerrainSwampGrowth {
    private SkyTerrainSwampGrowth() {}

    /**
     * chunkX and chunkZ are used as block coordinates of the chunk's corner, since columns are
     * chosen by adding 0 to 15 to them.
     */
    static void inWetlands(WorldGenLevel level, ChunkGenerator generator, long seed, int chunkX, int chunkZ) {
        RandomSource random = RandomSource.create(SkyTerrainPatterns.mix(seed, chunkX, 0, chunkZ, 874752993L));
        Registry<ConfiguredFeature<?, ?>> registry = level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE);
        ConfiguredFeature<?, ?> mangrove = registry.get(ResourceLocation.withDefaultNamespace("mangrove"));
        ConfiguredFeature<?, ?> tallMangrove = registry.get(ResourceLocation.withDefaultNamespace("tall_mangrove"));
        // Limits each call to at most one tall mangrove; later large picks fall back to the normal
        // tree.
        boolean plantedLarge = false;
        if (mangrove != null) {
            for (int attempt = 0; attempt < 6; attempt++) {
                // Tree trunks are kept to offsets 5..10 inside the chunk, so crowns stay mostly
                // within it.
                int x = chunkX + 5 + random.nextInt(6);
                int z = chunkZ + 5 + random.nextInt(6);
                SkyTerrainSubregions.SwampSample terrain = SkyTerrainSubregions.swamp(seed, x, z);
                // The last attempts only plant inside mangrove thickets.
                if (attempt >= 4 && terrain.thickets() < .52 || random.nextDouble() > .7 * terrain.wetlands() + .16 * terrain.mire() + .92 * terrain.thickets()) continue;
                int y = waterAt(level, x, z);
                if (y < 0) continue;
                BlockPos water = new BlockPos(x, y, z);
                BlockPos post = water.above();
                BlockPos under = water.below();
                if (!level.ensureCanWrite(post) || !level.getBlockState(post).isAir()) continue;
                // A tall tree needs thickets above 0.49 and then a 0.52·thickets roll, about 0.31
                // at thickets 0.6.
                boolean useLarge = !plantedLarge && tallMangrove != null && terrain.thickets() > .49 && random.nextFloat() < .52f * terrain.thickets();
                ConfiguredFeature<?, ?> feature = useLarge ? tallMangrove : mangrove;
                BlockState previous = level.getBlockState(water);
                // The water block becomes mud so the tree has a base under its position; if
                // placement fails the saved state is written back, leaving the pond as it was.
                level.setBlock(water, Blocks.MUD.defaultBlockState(), Block.UPDATE_CLIENTS);
                if (feature.place(level, generator, random, post)) {
                    if (useLarge) plantedLarge = true;
                    // Scatter muddy mangrove roots through the mud around the trunk.
                    for (int dx = -2; dx <= 2; dx++) {
                        for (int dz = -2; dz <= 2; dz++) {
                            // dx² + dz² > 5 drops the four corners of the 5×5 square, leaving 21
                            // cells, each turned to roots with chance 0.52, and only where mud
                            // already lies under the water level.
                            if (dx * dx + dz * dz > 5 || random.nextFloat() > .48f) continue;
                            BlockPos spread = under.offset(dx, 0, dz);
                            if (level.ensureCanWrite(spread) && level.getBlockState(spread).is(Blocks.MUD)) {
                                level.setBlock(spread, Blocks.MUDDY_MANGROVE_ROOTS.defaultBlockState(), Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                } else level.setBlock(water, previous, Block.UPDATE_CLIENTS);
            }
        }

        BlockState reed = ModBlocks.SWAMP_WATER_PLANT.get().defaultBlockState();
        for (int attempt = 0; attempt < 35; attempt++) {
            int x = chunkX + random.nextInt(16);
            int z = chunkZ + random.nextInt(16);
            // Reeds grow in noise patches and thin out in the deep mire.
            if (SkyTerrainPatterns.patch(seed, x, z, 18, 268490L) < .23 || random.nextInt(3) == 0) continue;
            SkyTerrainSubregions.SwampSample terrain = SkyTerrainSubregions.swamp(seed, x, z);
            if (random.nextDouble() < .34 * terrain.mire()) continue;
            int y = waterAt(level, x, z);
            if (y < 0) continue;
            BlockPos at = new BlockPos(x, y, z);
            // The water block itself is replaced by the plant, so it must still be water with air
            // above and pass the plant's own survival check.
            if (level.ensureCanWrite(at) && level.getBlockState(at).is(Blocks.WATER)
                    && level.getBlockState(at.above()).isAir() && reed.canSurvive(level, at)) {
                level.setBlock(at, reed, Block.UPDATE_CLIENTS);
            }
        }

        for (int attempt = 0; attempt < 55; attempt++) {
            int x = chunkX + random.nextInt(16);
            int z = chunkZ + random.nextInt(16);
            int y = waterAt(level, x, z);
            // The random roll is drawn only when water was found, because of short-circuit
            // evaluation; then 1 in 5 tries goes on to place a pad.
            if (y < 0 || random.nextInt(5) != 0) continue;
            BlockPos pad = new BlockPos(x, y + 1, z);
            BlockState lily = Blocks.LILY_PAD.defaultBlockState();
            if (level.ensureCanWrite(pad) && level.getBlockState(pad).isAir() && lily.canSurvive(level, pad)) {
                level.setBlock(pad, lily, Block.UPDATE_CLIENTS);
            }
        }
    }

    /** Highest open water surface above a pond bed in this column, or -1. */
    private static int waterAt(WorldGenLevel level, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans from the top down and returns the first match, so the highest qualifying surface
        // wins; -1 cannot be a real result because the scan stops at 282.
        for (int y = 508; y >= 282; y--) {
            cursor.set(x, y, z);
            if (!level.getBlockState(cursor).is(Blocks.WATER) || !level.getBlockState(cursor.above()).isAir()) continue;
            BlockState bed = level.getBlockState(cursor.below());
            // A surface counts only over mud, clay or one of the listed skyrock blocks, so water
            // resting on anything else is ignored.
            if (bed.is(Blocks.MUD) || bed.is(Blocks.CLAY) || bed.is(ModBlocks.SKYROCK.get())
                    || bed.is(ModBlocks.GLACIATED_SKYROCK.get()) || bed.is(ModBlocks.SWAMP_MOSSY_SKYROCK.get())) return y;
        }
        return -1;
    }
}
