/*
 * Adds at most one short water channel and at most one waterfall source to the chunk at x0,z0,
 * each behind its own rare roll. A RandomSource seeded from the world seed and the chunk corner
 * drives both, so a given chunk always gets the same attempts, and the stream rolls are drawn
 * before the waterfall's. tryStream and tryWaterfall check the terrain first and write only after
 * every check passes. A false return means nothing was placed, so decorate can retry at a new
 * spot.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Small water channels and waterfall sources on glaciated ground. */
final class SkyTerrainGlacialStreams {
    private SkyTerrainGlacialStreams() {
    }

    static void decorate(WorldGenLevel level, long seed, int x0, int z0) {
        RandomSource random = RandomSource.create(
                SkyTerrainPatterns.mix(seed, x0, 0, z0, 1226997500L));
        // A stream has a 1 in 15 chance per chunk and up to 7 tries; the loop stops at the first
        // success.
        if (random.nextInt(15) == 0) {
            for (int attempt = 0; attempt < 7; attempt++) {
                if (tryStream(level, random, x0, z0)) {
                    break;
                }
            }
        }
        // A waterfall has a 1 in 24 chance per chunk and up to 24 tries.
        if (random.nextInt(24) == 0) {
            for (int attempt = 0; attempt < 24; attempt++) {
                if (tryWaterfall(level, random, x0, z0)) {
                    break;
                }
            }
        }
    }

    /**
     * Blocks a channel or source may rest on or be walled in by.
     */
    private static boolean natural(BlockState state) {
        return state.is(ModBlocks.GLACIATED_GRASS_BLOCK.get())
                || state.is(ModBlocks.GLACIATED_SKYROCK.get())
                || state.is(ModBlocks.GLACIATED_MOSSY_SKYROCK.get())
                || state.is(Blocks.DIORITE);
    }

    private static boolean tryStream(WorldGenLevel level, RandomSource random, int x0, int z0) {
        // The channel starts near the chunk centre, at offsets 7 to 9 on each axis.
        int startX = x0 + 7 + random.nextInt(3);
        int startZ = z0 + 7 + random.nextInt(3);
        int surface = SkyTerrainPonds.findSurface(level, startX, startZ, true, SkyIslandShape.MAX_Y);
        if (surface < 276) {
            return false;
        }
        Direction direction = Direction.from2DDataValue(random.nextInt(4));
        Direction perpendicular = direction.getClockWise();
        double bend = random.nextDouble() * Math.PI * 2.0D;
        List<BlockPos> channel = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        int length = 7 + random.nextInt(3);
        for (int i = 0; i < length; i++) {
            // The sideways wobble is a sine of amplitude 1.3, which rounds to −1, 0 or 1 block.
            int sideways = (int) Math.round(Math.sin(i * 0.64D + bend) * 1.3D);
            int x = startX + direction.getStepX() * i + perpendicular.getStepX() * sideways;
            int z = startZ + direction.getStepZ() * i + perpendicular.getStepZ() * sideways;
            // Keeping cells at least 2 blocks inside the chunk edge keeps their neighbours, which
            // are checked later, inside the chunk too.
            if (x < x0 + 2 || x > x0 + 13 || z < z0 + 2 || z > z0 + 13) {
                return false;
            }
            BlockPos floor = new BlockPos(x, surface, z);
            // seen also records the channel cells so the wall check below can skip them.
            if (!seen.add(floor.asLong())) {
                continue;
            }
            // Every channel cell must be writable glaciated grass with air above and two natural
            // blocks beneath; a single failure abandons the whole stream.
            if (!level.ensureCanWrite(floor) || !level.getBlockState(floor.above()).isAir()
                    || !level.getBlockState(floor).is(ModBlocks.GLACIATED_GRASS_BLOCK.get())
                    || !natural(level.getBlockState(floor.below()))
                    || !natural(level.getBlockState(floor.below(2)))) {
                return false;
            }
            channel.add(floor);
        }
        if (channel.size() < 5) {
            return false;
        }
        // Every horizontal neighbour outside the channel must be natural, so the water is walled
        // on all sides before anything is written.
        for (BlockPos floor : channel) {
            for (Direction side : Direction.Plane.HORIZONTAL) {
                BlockPos neighbour = floor.relative(side);
                if (seen.contains(neighbour.asLong())) {
                    continue;
                }
                if (!natural(level.getBlockState(neighbour))) {
                    return false;
                }
            }
        }
        for (BlockPos floor : channel) {
            level.setBlock(floor, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
            // About 1 cell in 7 turns its bank on the perpendicular side into packed ice, but only
            // where that bank is glaciated grass.
            if (random.nextInt(7) == 0) {
                BlockPos bank = floor.relative(perpendicular);
                if (level.ensureCanWrite(bank) && level.getBlockState(bank).is(ModBlocks.GLACIATED_GRASS_BLOCK.get())) {
                    level.setBlock(bank, Blocks.PACKED_ICE.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        return true;
    }

    private static boolean tryWaterfall(WorldGenLevel level, RandomSource random, int x0, int z0) {
        // Candidate columns lie 3 to 12 blocks into the chunk on each axis.
        int x = x0 + 3 + random.nextInt(10);
        int z = z0 + 3 + random.nextInt(10);
        int surface = SkyTerrainPonds.findSurface(level, x, z, true, SkyIslandShape.MAX_Y);
        if (surface < 285) {
            return false;
        }
        BlockPos source = new BlockPos(x, surface, z);
        // The source needs two natural blocks beneath it and air above it.
        if (!natural(level.getBlockState(source.below())) || !natural(level.getBlockState(source.below(2)))
                || !level.ensureCanWrite(source) || !level.getBlockState(source.above()).isAir()) {
            return false;
        }
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos chamber = source.relative(direction);
            // A neighbour that is air, with air 2 and 5 blocks below it, marks a drop beside the
            // source; the first such side is used.
            if (level.ensureCanWrite(chamber) && level.getBlockState(chamber).isAir()
                    && level.getBlockState(chamber.below(2)).isAir()
                    && level.getBlockState(chamber.below(5)).isAir()) {
                if (level.setBlock(source, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS)) {
                    // Scheduling a fluid tick one tick ahead makes the new water start flowing.
                    level.scheduleTick(source, level.getFluidState(source).getType(), 1);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
