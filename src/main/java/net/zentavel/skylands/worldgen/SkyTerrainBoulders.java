/*
 * Places clusters of skyrock boulders: a main boulder at a ground air position, then companions
 * spaced around it, some stacked on top. place and placeArid differ only in the arid flag, which
 * shrinks the main size, caps companions at one, and changes which soils, which replaceable blocks
 * and which block mix apply. All boulders in a cluster share one set of packed positions, which
 * lets later boulders detect overlap and find a top to stack on. placeOne checks every cell of a
 * boulder before writing any, so a rejected boulder leaves the level untouched.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainBoulders {
    private SkyTerrainBoulders() {
    }

    static boolean place(WorldGenLevel level, RandomSource random, BlockPos groundAir, int chunkX, int chunkZ) {
        return placeCluster(level, random, groundAir, chunkX, chunkZ, false);
    }

    static boolean placeArid(
            WorldGenLevel level,
            RandomSource random,
            BlockPos groundAir,
            int chunkX,
            int chunkZ
    ) {
        return placeCluster(level, random, groundAir, chunkX, chunkZ, true);
    }

    private static boolean placeCluster(
            WorldGenLevel level,
            RandomSource random,
            BlockPos groundAir,
            int chunkX,
            int chunkZ,
            boolean arid
    ) {
        // Main radius is 3 to 7 when arid, 3 to 10 otherwise.
        int radius = arid ? 3 + random.nextInt(5) : 3 + random.nextInt(8);
        // Packed positions already written by this cluster.
        Set<Long> formation = new HashSet<>();
        // If the main boulder fails, the method returns false at once and no companions are tried.
        if (!placeOne(
                level,
                random,
                groundAir,
                chunkX,
                chunkZ,
                radius,
                formation,
                false,
                arid)) {
            return false;
        }

        int companions = SkyGoldenBoulderProfile.companions(
                random.nextDouble(),
                random.nextDouble());
        if (arid) {
            // Arid clusters keep at most one companion.
            companions = Math.min(1, companions);
        }
        double baseAngle = random.nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < companions; i++) {
            // The bound is radius - 1 clamped to 2..5, so radius 3 gives companions of 2 to 3, and
            // radius 10 gives 2 to 6.
            int smaller = 2 + random.nextInt(Math.max(2, Math.min(5, radius - 1)));
            for (int attempt = 0; attempt < 7; attempt++) {
                // Stacking is only possible for non-arid mains of radius 4 or more, with a 24%
                // roll on each attempt.
                boolean stack = !arid && radius >= 4
                        && random.nextFloat() < 0.24F;
                // Golden-angle spacing around the main boulder, jittered more on each retry.
                double angle = baseAngle + i * 2.399963229728653
                        + (random.nextDouble() - 0.5) * (0.5 + attempt * 0.17);
                double distance = SkyGoldenBoulderProfile.companionDistance(
                        radius,
                        smaller,
                        stack,
                        random.nextDouble());
                // Offsets are rounded to whole blocks around the main boulder's ground position.
                int x = groundAir.getX() + (int) Math.round(Math.cos(angle) * distance);
                int z = groundAir.getZ() + (int) Math.round(Math.sin(angle) * distance);
                // Stacked companions look for air resting on the formation; the others look for
                // air over suitable soil near the main's height.
                BlockPos nearby = stack
                        ? boulderTop(level, x, z, groundAir.getY(), chunkX, chunkZ, formation)
                        : arid
                        ? aridSurface(level, x, z, groundAir.getY(), chunkX, chunkZ)
                        : goldenSurface(level, x, z, groundAir.getY(), chunkX, chunkZ);
                // Each companion gets up to 7 attempts and is skipped after that; the cluster
                // still reports success once the main boulder is placed.
                if (nearby != null && placeOne(
                        level,
                        random,
                        nearby,
                        chunkX,
                        chunkZ,
                        smaller,
                        formation,
                        stack,
                        arid)) {
                    break;
                }
            }
        }
        return true;
    }

    private static boolean insidePlacementBounds(
            int x,
            int z,
            int chunkX,
            int chunkZ
    ) {
        // Allows 10 blocks before the chunk to 25 past its minimum corner; placeOne allows a wider
        // window for the boulder's own cells.
        return x >= chunkX
                - 10
                && x < chunkX + 26
                && z >= chunkZ
                - 10
                && z < chunkZ + 26;
    }

    private static BlockPos goldenSurface(
            WorldGenLevel level,
            int x,
            int z,
            int referenceY,
            int chunkX,
            int chunkZ
    ) {
        if (!insidePlacementBounds(x, z, chunkX, chunkZ)) {
            return null;
        }
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        // Scans from 8 above to 9 below the reference height, clamped to 273..508, top down, so
        // the highest air cell over soil wins.
        for (int y = Math.min(
                referenceY + 8,
                508);
             y >= Math.max(
                     referenceY - 9,
                     273);
             y--) {
            probe.set(x, y, z);
            // Unwritable or occupied cells are skipped and the scan carries on downward.
            if (!level.ensureCanWrite(probe)
                    || !level.getBlockState(probe).isAir()) {
                continue;
            }
            BlockState soil = level.getBlockState(probe.below());
            if (soil.is(Blocks.GRASS_BLOCK)
                    || soil.is(Blocks.PODZOL)
                    || soil.is(Blocks.DIRT)
                    || soil.is(Blocks.COARSE_DIRT)
                    || soil.is(BuiltInRegistries.BLOCK.get(SkyLands.id("golden_grass_block")))) {
                return probe.immutable();
            }
        }
        return null;
    }

    private static BlockPos aridSurface(
            WorldGenLevel level,
            int x,
            int z,
            int referenceY,
            int chunkX,
            int chunkZ
    ) {
        if (!insidePlacementBounds(x, z, chunkX, chunkZ)) {
            return null;
        }
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        // One block narrower each way than the golden search, and only arid grass counts as soil.
        for (int y = Math.min(
                referenceY + 7,
                508);
             y >= Math.max(
                     referenceY - 8,
                     273);
             y--) {
            probe.set(x, y, z);
            if (!level.ensureCanWrite(probe)
                    || !level.getBlockState(probe).isAir()) {
                continue;
            }
            if (level.getBlockState(probe.below())
                    .is(BuiltInRegistries.BLOCK.get(SkyLands.id("arid_grass_block")))) {
                return probe.immutable();
            }
        }
        return null;
    }

    private static BlockPos boulderTop(
            WorldGenLevel level,
            int x,
            int z,
            int referenceY,
            int chunkX,
            int chunkZ,
            Set<Long> formation
    ) {
        if (!insidePlacementBounds(x, z, chunkX, chunkZ)) {
            return null;
        }
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        int highest = Math.min(
                referenceY
                        + 19,
                508);
        // Searches from 19 down to 2 above the reference height for air that sits directly on a
        // cell already in the formation.
        for (int y = highest; y > referenceY + 1; y--) {
            probe.set(x, y, z);
            if (level.ensureCanWrite(probe)
                    && level.getBlockState(probe).isAir()
                    && formation.contains(probe.below().asLong())) {
                return probe.immutable();
            }
        }
        return null;
    }

    private static boolean placeOne(
            WorldGenLevel level,
            RandomSource random,
            BlockPos groundAir,
            int chunkX,
            int chunkZ,
            int radius,
            Set<Long> formation,
            boolean stacked,
            boolean arid
    ) {
        // Vertical radius is 60% to 85% of the radius, at least 2; radius 6 with a float of 0
        // gives round(3.6) = 4.
        int verticalRadius = Math.max(
                2,
                Math.round(
                        radius * (0.60F + 0.25F * random.nextFloat())));
        int cx = groundAir.getX();
        int cz = groundAir.getZ();
        // The centre is raised by a third of the vertical radius, so part of the boulder sits
        // above the ground air position.
        int cy = groundAir.getY() + verticalRadius / 3;
        // One seed drives both the shape test and the per-block material rolls, so each block's
        // material depends only on this seed and its position.
        long seed = random.nextLong();
        // The scan box reaches 3 blocks past both radii, and SkyBoulderGeometry.solid decides
        // which cells belong to the boulder.
        int reach = radius + 3;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        ArrayList<Long> solidPositions = new ArrayList<>();
        boolean overlapsFormation = false;

        for (int x = cx - reach; x <= cx + reach; x++) {
            for (int z = cz - reach; z <= cz + reach; z++) {
                for (int y = cy - verticalRadius - 3;
                     y <= cy + verticalRadius + 3;
                     y++) {
                    if (!SkyBoulderGeometry.solid(
                            seed,
                            cx,
                            cy,
                            cz,
                            radius,
                            verticalRadius,
                            x,
                            y,
                            z)) {
                        continue;
                    }
                    // Any solid cell outside a 48-block window around the chunk, below MIN_Y, or
                    // at or above build height aborts the whole boulder before anything is
                    // written.
                    if (x < chunkX - 16
                            || x >= chunkX + 32
                            || z < chunkZ - 16
                            || z >= chunkZ + 32
                            || y < SkyIslandShape.MIN_Y
                            || y >= level.getMaxBuildHeight()) {
                        return false;
                    }
                    pos.set(x, y, z);
                    if (!level.ensureCanWrite(pos)) {
                        return false;
                    }
                    long key = pos.asLong();
                    // Cells already in the formation are allowed and mark an overlap, and the
                    // writing pass skips them.
                    if (formation.contains(key)) {
                        overlapsFormation = true;
                    } else {
                        BlockState found = level.getBlockState(pos);
                        // Non-air blocks can be replaced only at or below the ground air height
                        // and only if they are natural ground for the biome; anything else rejects
                        // the boulder.
                        if (arid) {
                            if (!found.isAir()
                                    && (y > groundAir.getY() || !naturalArid(found))) {
                                return false;
                            }
                        } else if (!found.isAir()
                                && (y > groundAir.getY() || !naturalGolden(found))) {
                            return false;
                        }
                    }
                    solidPositions.add(key);
                }
            }
        }
        // The shape may produce no cells at all, which counts as a failure.
        if (solidPositions.isEmpty()) {
            return false;
        }
        // A stacked boulder must rest on the formation placed before it.
        if (stacked && !overlapsFormation) {
            return false;
        }

        BlockState stone =
                BuiltInRegistries.BLOCK
                        .get(SkyLands.id("skyrock"))
                        .defaultBlockState();
        BlockState cobbled =
                BuiltInRegistries.BLOCK
                        .get(SkyLands.id("cobbled_skyrock"))
                        .defaultBlockState();
        BlockState moss =
                BuiltInRegistries.BLOCK
                        .get(SkyLands.id("golden_mossy_skyrock"))
                        .defaultBlockState();
        boolean placed = false;
        // Second pass: writes happen only after every cell has passed the checks, and skipping
        // formation cells keeps earlier boulders intact.
        for (long key : solidPositions) {
            if (formation.contains(key)) {
                continue;
            }
            pos.set(BlockPos.of(key));
            double roll = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(
                    seed,
                    pos.getX(),
                    pos.getY(),
                    pos.getZ(),
                    33329L));
            // Arid boulders are about 16% cobbled and the rest plain skyrock; golden ones are 10%
            // mossy, 30% cobbled and 60% plain.
            BlockState block = arid
                    ? roll < 0.16 ? cobbled : stone
                    : roll < 0.1
                    ? moss
                    : roll < 0.4
                    ? cobbled
                    : stone;
            level.setBlock(pos, block, Block.UPDATE_CLIENTS);
            formation.add(key);
            placed = true;
        }
        // False when every cell already belonged to the formation.
        return placed;
    }

    private static boolean naturalArid(BlockState state) {
        return state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("arid_grass_block")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("sky_sandstone")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("mossy_sky_sandstone")));
    }

    private static boolean naturalGolden(BlockState state) {
        return state.is(Blocks.DIRT)
                || state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.COARSE_DIRT)
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("skyrock")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("golden_grass_block")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("golden_mossy_skyrock")));
    }
}
