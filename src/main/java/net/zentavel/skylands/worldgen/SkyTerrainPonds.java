/*
 * Carves at most one seeded pond per chunk into the grass surface. A chunk-seeded random first
 * decides whether to try at all. It then makes up to five attempts, each choosing a radius and a
 * centre, finding the grass top, checking the height and validating the whole footprint with
 * canCarve before carve writes any block. Frozen ponds sit one block deeper, with water under a
 * layer of ice. Swamp ponds have water at the surface and sometimes lily pads. The same random
 * drives the gate, the attempts and the carving, so a given seed and unchanged terrain give the
 * same pond.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Deterministic water ponds naturally carved into the procedural terrain. */
final class SkyTerrainPonds {
    private SkyTerrainPonds() {}

    record Pond(BlockPos center, int radius, int waterY, boolean frozen) {}

    static Pond tryGenerate(WorldGenLevel level, long seed, int chunkX, int chunkZ, boolean frozen) {
        // Frozen and swamp ponds use different salts, so each kind draws from its own stream for
        // the same chunk.
        RandomSource rng = RandomSource.create(SkyTerrainPatterns.mix(seed, chunkX, 0, chunkZ,
                frozen ? 1436647362L : 295226170L));
        // Gives up in 3 of 4 chunks for frozen ponds and in 2 of 3 for swamp ponds.
        if (rng.nextInt(frozen ? 4 : 3) != 0) return null;
        for (int attempt = 0; attempt < 5; attempt++) {
            int radius = 2 + rng.nextInt(3);
            int margin = radius + 2;
            // A margin of radius plus 2 keeps the footprint and its rim inside the 16 columns that
            // start at chunkX. Radius 4 gives margin 6, so x falls between chunkX+6 and chunkX+9.
            int x = chunkX + margin + rng.nextInt(16 - 2 * margin);
            int z = chunkZ + margin + rng.nextInt(16 - 2 * margin);
            int y = findSurface(level, x, z, frozen, SkyIslandShape.MAX_Y);
            // Also rejects the -1 that findSurface returns when it finds no surface.
            if (y < 278) continue;
            int waterY = y - 1;
            // The shape seed depends on the chosen position, so every attempt gets a different
            // outline.
            long form = SkyTerrainPatterns.mix(seed, x, y, z, 9763361L);
            if (!canCarve(level, x, waterY, z, radius, form, frozen)) continue;
            carve(level, x, waterY, z, radius, form, frozen, rng);
            return new Pond(new BlockPos(x, y, z), radius, waterY, frozen);
        }
        return null;
    }

    /**
     * Scans downward and returns the first grass top of the requested kind with air above it, or
     * -1 if there is none.
     */
    static int findSurface(WorldGenLevel level, int x, int z, boolean frozen, int top) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Math.min(SkyIslandShape.MAX_Y, top); y >= SkyIslandShape.MIN_Y; y--) {
            p.set(x, y, z);
            if (isTop(level.getBlockState(p), frozen) && level.getBlockState(p.above()).isAir()) return y;
        }
        return -1;
    }

    private static boolean isTop(BlockState state, boolean frozen) {
        return frozen
                ? state.is(ModBlocks.GLACIATED_GRASS_BLOCK.get())
                : state.is(ModBlocks.SWAMP_GRASS_BLOCK.get());
    }

    /**
     * Lists the blocks the pond may remove and the blocks that may serve as its floor and walls.
     */
    private static boolean natural(BlockState state, boolean frozen) {
        if (isTop(state, frozen) || state.is(Blocks.DIORITE)) return true;
        return frozen
                ? state.is(ModBlocks.GLACIATED_SKYROCK.get()) || state.is(ModBlocks.GLACIATED_MOSSY_SKYROCK.get())
                : state.is(ModBlocks.GLACIATED_SKYROCK.get()) || state.is(ModBlocks.SKYROCK.get())
                        || state.is(ModBlocks.SWAMP_MOSSY_SKYROCK.get());
    }

    /**
     * The radius wobbles with the angle between 0.78 and 1.06 times radius. Radius 3 reaches
     * between 2.34 and 3.18. The centre cell is always inside.
     */
    private static boolean inside(int dx, int dz, int radius, long form) {
        double a = Math.atan2(dz, dx);
        double phase = SkyTerrainPatterns.unit(form) * Math.PI * 2.0;
        double distorted = radius * (0.92 + 0.075 * Math.sin(a * 3.0 + phase)
                + 0.065 * Math.cos(a * 5.0 - phase));
        return dx * dx + dz * dz <= distorted * distorted;
    }

    /**
     * Checks both the filled cells and the one-cell rim around them, and returns false before
     * anything is written.
     */
    private static boolean canCarve(
            WorldGenLevel level, int cx, int y, int cz, int radius, long form, boolean frozen) {
        // In frozen ponds the water is at y-1 and the ice is at y, so the bottom drops by one.
        int bottom = frozen ? y - 1 : y;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -radius - 1; dx <= radius + 1; dx++) {
            for (int dz = -radius - 1; dz <= radius + 1; dz++) {
                boolean fill = inside(dx, dz, radius, form);
                if (!fill && !adjacentToWater(dx, dz, radius, form)) continue;
                int x = cx + dx, z = cz + dz;
                for (int yy = bottom - 2; yy <= y + 3; yy++) {
                    p.set(x, yy, z);
                    // If any block in the column range cannot be written, the whole attempt is
                    // dropped instead of being carved in part.
                    if (!level.ensureCanWrite(p)) return false;
                }
                // Requires a natural floor two blocks thick under both filled and rim cells.
                p.set(x, bottom - 1, z);
                if (!natural(level.getBlockState(p), frozen)) return false;
                p.setY(bottom - 2);
                if (!natural(level.getBlockState(p), frozen)) return false;
                // Rim cells must be natural at the water levels so the water is walled in.
                if (!fill) {
                    p.setY(bottom);
                    if (!natural(level.getBlockState(p), frozen)) return false;
                    p.setY(y);
                    if (!natural(level.getBlockState(p), frozen)) return false;
                } else {
                    for (int yy = bottom; yy <= y + 2; yy++) {
                        p.setY(yy);
                        BlockState old = level.getBlockState(p);
                        if (!old.isAir() && !natural(old, frozen)) return false;
                    }
                    // The cell above the cleared space must already be air, which keeps the pond
                    // open to the sky.
                    p.setY(y + 3);
                    if (!level.getBlockState(p).isAir()) return false;
                }
            }
        }
        return true;
    }

    private static boolean adjacentToWater(int dx, int dz, int radius, long form) {
        return inside(dx + 1, dz, radius, form) || inside(dx - 1, dz, radius, form)
                || inside(dx, dz + 1, radius, form) || inside(dx, dz - 1, radius, form);
    }

    /**
     * Must only run after canCarve, which ensures that each cell from bottom to y+2 is either air
     * or natural. Only natural blocks are replaced with air.
     */
    private static void carve(
            WorldGenLevel level, int cx, int y, int cz, int radius, long form, boolean frozen,
            RandomSource rng) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (!inside(dx, dz, radius, form)) continue;
                int x = cx + dx, z = cz + dz;
                int bottom = frozen ? y - 1 : y;
                for (int yy = bottom; yy <= y + 2; yy++) {
                    p.set(x, yy, z);
                    if (natural(level.getBlockState(p), frozen)) {
                        level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
                if (frozen) {
                    p.setY(y - 1);
                    level.setBlock(p, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
                    p.setY(y);
                    // Each surface cell is ice, and packed ice about 1 time in 11.
                    level.setBlock(p, rng.nextInt(11) == 0
                                    ? Blocks.PACKED_ICE.defaultBlockState() : Blocks.ICE.defaultBlockState(),
                            Block.UPDATE_CLIENTS);
                } else {
                    p.setY(y);
                    level.setBlock(p, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
                    // About 1 in 5 water cells gets a lily pad, and only where the block above is
                    // air and the pad can survive there.
                    if (rng.nextInt(5) == 0) {
                        p.setY(y + 1);
                        BlockState pad = Blocks.LILY_PAD.defaultBlockState();
                        if (level.getBlockState(p).isAir() && pad.canSurvive(level, p)) {
                            level.setBlock(p, pad, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
    }
}
