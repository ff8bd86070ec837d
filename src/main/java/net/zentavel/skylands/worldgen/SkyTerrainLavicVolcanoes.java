/*
 * Builds small volcanic cones on large sky islands, writing only the part that falls inside one
 * 16×16 chunk, whose minimum block coordinates are chunkX and chunkZ. Each island with a primary
 * radius of at least 30 gets five hashed attempts. Every draw comes from the world seed and the
 * island centre, so every chunk a cone overlaps recomputes the same cone and the pieces line up.
 * An attempt is dropped where the rift sample is weak, a random gate fails, the column holds a
 * water lake, or no floor fits. An accepted cone fills columns from just below the floor up to a
 * sloped shoulder, with a raised crater rim, a breach toward the vent, and molten metal on top.
 * The method returns how many blocks it set.
 */
package net.zentavel.skylands.worldgen;

import java.util.List;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainLavicVolcanoes {
    private SkyTerrainLavicVolcanoes() {
    }

    static int decorate(WorldGenLevel level, long worldSeed, int chunkX, int chunkZ, List<SkyIslandShape.Island> islands) {
        int placed = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockState skymetal = ModBlocks.LAVIC_SKYMETAL.get().defaultBlockState();
        BlockState basalt = Blocks.BASALT.defaultBlockState();
        BlockState magma = Blocks.MAGMA_BLOCK.defaultBlockState();
        BlockState moltenMetal = ModBlocks.MOLTEN_METAL.get().defaultBlockState();

        for (SkyIslandShape.Island island : islands) {
            // Small islands are skipped so that cones only appear where there is room around them.
            if (island.primaryRadius() < 30.0) {
                continue;
            }
            // The island key depends only on the world seed and the truncated island centre, so
            // every chunk derives the same five attempts; the attempt index and distinct salts
            // then keep each draw independent.
            long islandKey = SkyTerrainPatterns.mix(worldSeed, (int) island.centerX(), (int) island.centerY(), (int) island.centerZ(), 467306L);
            for (int attempt = 0; attempt < 5; attempt++) {
                long seed = SkyTerrainPatterns.mix(islandKey, attempt, 0, 0, 467307L);
                double angle = Math.PI * 2.0 * SkyTerrainPatterns.unit(seed);
                // Reach is 20% to 65% of the primary radius. For example, radius 40 with a unit
                // draw of 0.5 gives 40·(0.20 + 0.225) = 17 blocks from the island centre.
                double reach = island.primaryRadius() * (0.20 + 0.45 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 2, 0, 0, 467308L)));
                int centerX = (int) Math.round(island.centerX() + Math.cos(angle) * reach);
                int centerZ = (int) Math.round(island.centerZ() + Math.sin(angle) * reach);
                // Because unit draws are below 1, the truncated product is 0 to 3, so the cone
                // radius is 5 to 8.
                int radius = 5 + (int) (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 3, 0, 0, 467309L)) * 4.0);
                // This is a bounding-square test against the chunk. A cone at x 30 with radius 6
                // spans 24..36 and overlaps a chunk at 16..31, so it is kept.
                if (centerX + radius < chunkX || centerX - radius > chunkX + 15 || centerZ + radius < chunkZ || centerZ - radius > chunkZ + 15) {
                    continue;
                }
                SkyTerrainSubregions.LavicSample volcanic = SkyTerrainSubregions.lavic(worldSeed, centerX, centerZ);
                // The cone needs a rift value of at least 0.60, and then passes only when its gate
                // draw is at most 0.58.
                if (volcanic.rifts() < 0.60 || SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 4, 0, 0, 467310L)) > 0.58) {
                    continue;
                }
                SkyIslandShape.Column column = island.column(centerX, centerZ);
                SkyIslandShape.LakeSample lake = column.lake();
                if (lake != null && lake.water()) {
                    continue;
                }
                int base = floor(island, column);
                // Shoulders reach at most base + 1 + height, which is base + 10, so requiring base
                // + 13 ≤ MAX_Y leaves headroom; -1 means floor found no surface.
                if (base < 0 || base + 13 > SkyIslandShape.MAX_Y) {
                    continue;
                }

                // The cone height is 5 to 9 blocks.
                int height = 5 + (int) (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 5, 0, 0, 467311L)) * 5.0);
                // Direction in which the crater wall is breached and molten metal spills out.
                double vent = Math.PI * 2.0 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(seed, 6, 0, 0, 467312L));
                for (int x = Math.max(chunkX, centerX - radius); x <= Math.min(chunkX + 15, centerX + radius); x++) {
                    for (int z = Math.max(chunkZ, centerZ - radius); z <= Math.min(chunkZ + 15, centerZ + radius); z++) {
                        double dx = x - centerX;
                        double dz = z - centerZ;
                        double distance = Math.hypot(dx, dz);
                        // The noise lies in [0, 1), so the cone edge wobbles by up to ±0.4 blocks
                        // instead of forming a perfect circle.
                        if (distance > radius + 0.8 * (SkyTerrainPatterns.noise2(worldSeed, x, z, 11, 467313L) - 0.5)) {
                            continue;
                        }
                        double craterRadius = 1.5;
                        double ventAngle = Math.atan2(dz, dx);
                        // The atan2 of sin and cos wraps the angle difference into (−π, π], so
                        // directions on either side of ±π still compare as close.
                        double ventDelta = Math.atan2(Math.sin(ventAngle - vent), Math.cos(ventAngle - vent));
                        // Columns within about 0.28 rad (16°) of the vent direction, outside the
                        // crater core, form the spill channel.
                        boolean lavaLip = Math.abs(ventDelta) < 0.28 && distance >= craterRadius;
                        // Slope profile 1 + height·(1 − r/R)^0.72. With radius 6, height 8 and distance
                        // 3: 0.5^0.72 ≈ 0.607, giving 1 + 4.86 ≈ 6, so the shoulder is base + 6.
                        int shoulder = base + (int) Math.round(1.0 + height * Math.pow(Math.max(0.0, 1.0 - distance / radius), 0.72));
                        int crater = base + height - 1;
                        // The core is capped one below the top to make a bowl. The ring out to
                        // 3.05 blocks is raised to at least crater + 1, forming the rim wall.
                        if (distance < craterRadius) {
                            shoulder = crater;
                        } else if (distance < craterRadius + 1.55) {
                            shoulder = Math.max(shoulder, crater + 1);
                        }
                        // Along the vent, the rim is cut back down to crater level for 3 blocks,
                        // so the molten surface runs out through the breach.
                        if (lavaLip && distance < craterRadius + 3.0) {
                            shoulder = Math.min(shoulder, crater);
                        }

                        // Filling starts two blocks under the floor, clamped to MIN_Y, so the cone
                        // is bound into the ground below it.
                        int from = Math.max(base - 2, SkyIslandShape.MIN_Y);
                        for (int y = from; y <= shoulder; y++) {
                            if (y < SkyIslandShape.MIN_Y || y > SkyIslandShape.MAX_Y) {
                                continue;
                            }
                            pos.set(x, y, z);
                            if (!level.ensureCanWrite(pos)) {
                                continue;
                            }
                            BlockState existing = level.getBlockState(pos);
                            // Only air and the three lavic ground-cover blocks are replaced. Any
                            // other existing block keeps its place, and the column continues
                            // upward past it.
                            if (!existing.isAir() && !existing.is(ModBlocks.LAVIC_SKYMETAL_GRASS.get())
                                    && !existing.is(ModBlocks.SHORT_LAVIC_GRASS.get())
                                    && !existing.is(ModBlocks.METALLIC_SHORTER_GRASS.get())) {
                                continue;
                            }
                            // Molten metal goes only on the top block of crater and channel
                            // columns.
                            boolean lava = y == shoulder && (distance < craterRadius || (lavaLip && distance < craterRadius + 3.0));
                            long block = SkyTerrainPatterns.mix(worldSeed, x, y, z, 467314L);
                            // Three of the eight values of the low hash bits pick magma on the
                            // surface or basalt below it; the rest become lavic skymetal.
                            BlockState state = lava ? moltenMetal
                                    : y == shoulder && (block & 7L) < 3L ? magma
                                    : (block & 7L) < 3L ? basalt
                                    : skymetal;
                            // A rejected write is not counted in the returned total.
                            if (!level.setBlock(pos, state, Block.UPDATE_CLIENTS)) {
                                continue;
                            }
                            placed++;
                            // About one in eight molten blocks gets a tick scheduled after 2
                            // ticks, for the fluid type reported at that position.
                            if (lava && (block & 7L) == 0L) {
                                level.scheduleTick(pos, level.getFluidState(pos).getType(), 2);
                            }
                        }
                    }
                }
            }
        }
        return placed;
    }

    // Highest solid block of the column that has open space above it, or -1 if none.
    private static int floor(SkyIslandShape.Island island, SkyIslandShape.Column column) {
        // The scan starts no higher than 496 and walks down to the island's minY, returning the
        // first solid block whose neighbour above is not solid.
        int top = Math.min(island.maxY(), 496);
        for (int y = top; y >= island.minY(); y--) {
            if (column.solid(y) && !column.solid(y + 1)) {
                return y;
            }
        }
        return -1;
    }
}
