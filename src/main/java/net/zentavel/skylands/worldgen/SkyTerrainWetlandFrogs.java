/*
 * Spawns at most one frog per chunk during world generation, on mud, muddy mangrove roots or swamp
 * grass that sits beside open swamp water. A random source seeded from the world seed, the chunk
 * coordinates and a fixed salt first decides whether the chunk qualifies, about one chunk in
 * seven. It then samples up to 16 columns, scanning each downward from y 506 to y 282 for water
 * with air above it in the swamp biome.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainWetlandFrogs {
    private SkyTerrainWetlandFrogs() { }

    static void decorate(final WorldGenLevel level, final long seed, final int chunkX, final int chunkZ) {
        // chunkX and chunkZ are used as block coordinates of the chunk's minimum corner, as the
        // bounds test below shows. The seed depends only on these inputs, so the same chunk makes
        // the same choices on every run.
        RandomSource rng = RandomSource.create(SkyTerrainPatterns.mix(seed, chunkX, 0, chunkZ, 116679001L));
        if (rng.nextInt(7) != 0) {
            return;
        }
        BlockPos.MutableBlockPos water = new BlockPos.MutableBlockPos();
        for (int attempt = 0; attempt < 16; attempt++) {
            // Columns are sampled 2 to 13 blocks into the chunk. Every horizontal neighbour
            // therefore lies 1 to 14 blocks in and passes the chunk bounds test below.
            int x = chunkX + 2 + rng.nextInt(12);
            int z = chunkZ + 2 + rng.nextInt(12);
            for (int y = 506; y >= 282; y--) {
                water.set(x, y, z);
                if (!level.getBlockState(water).is(Blocks.WATER)
                        || !level.getBlockState(water.above()).isAir()
                        || !level.getBiome(water).is(SkyBiomes.SWAMP)) {
                    continue;
                }
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    BlockPos ground = water.relative(direction);
                    if (ground.getX() < chunkX || ground.getX() >= chunkX + 16
                            || ground.getZ() < chunkZ || ground.getZ() >= chunkZ + 16) {
                        continue;
                    }
                    BlockState state = level.getBlockState(ground);
                    if (!state.is(Blocks.MUD)
                            && !state.is(Blocks.MUDDY_MANGROVE_ROOTS)
                            && !state.is(ModBlocks.SWAMP_GRASS_BLOCK.get())) {
                        continue;
                    }
                    BlockPos spawn = ground.above();
                    // The spawn block must be writable in this generation region, and both it and
                    // the block above it must be air.
                    if (!level.ensureCanWrite(spawn)
                            || !level.getBlockState(spawn).isAir()
                            || !level.getBlockState(spawn.above()).isAir()) {
                        continue;
                    }
                    Frog frog = EntityType.FROG.create(level.getLevel());
                    if (frog == null) {
                        return;
                    }
                    // The frog is centred on the block with a random yaw in [0, 360) and zero
                    // pitch. Returning right after adding it limits the chunk to one frog.
                    frog.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, rng.nextFloat() * 360.0f, 0.0f);
                    level.addFreshEntity(frog);
                    return;
                }
                // Only the topmost open swamp water block of each column is tried.
                break;
            }
        }
    }
}
