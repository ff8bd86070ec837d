/*
 * Builds the spikes of the given Lavic islands into one chunk column. Each spike's backbone is
 * swept with a sphere whose radius follows the spike's profile, filling air and Lavic plants with
 * blocks chosen by material. A bitset ensures each position is considered once per call. Some
 * placed blocks are noted as grass candidates, and grass goes on them in a second pass. The
 * returned count covers spike blocks only, not grass.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places Lavic spikes as spheres swept along each spike's backbone, then puts
 * grass on some of the placed blocks.
 */
final class SkyTerrainLavicSpikes {
    private SkyTerrainLavicSpikes() {}

    static int decorate(WorldGenLevel level, long worldSeed,
                        int minX, int minZ,
                        List<SkyIslandShape.Island> nearbyLavicIslands) {
        if (nearbyLavicIslands.isEmpty()) return 0;
        // Holds one bit per block of the 16-by-16 column from MIN_Y to MAX_Y, indexed as ((y -
        // MIN_Y) * 16 + (x - minX)) * 16 + (z - minZ). A position is marked on its first visit, so
        // where spheres of successive nodes or of different spikes overlap, the first visit
        // decides the block.
        BitSet painted = new BitSet(16 * 16 * (SkyIslandShape.MAX_Y - SkyIslandShape.MIN_Y + 1));
        ArrayList<BlockPos> grassTops = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int placed = 0;

        for (SkyIslandShape.Island island : nearbyLavicIslands) {
            for (SkyLavicSpikeSites.Spike spike
                    : SkyLavicSpikeSites.forIsland(worldSeed, island)) {
                // Spikes whose footprint misses the chunk, or whose height range lies wholly
                // outside the island range, are skipped.
                if (!spike.intersects(minX, minZ)
                        || spike.maxY() < SkyIslandShape.MIN_Y
                        || spike.minY() > SkyIslandShape.MAX_Y) continue;
                SkyLavicSpikeGeometry.Profile profile = spike.shape();
                List<SkyLavicSpikeGeometry.Vec3> backbone =
                        SkyLavicSpikeGeometry.backbone(profile);
                int last = backbone.size() - 1;
                for (int node = 0; node <= last; node++) {
                    SkyLavicSpikeGeometry.Vec3 center = backbone.get(node);
                    // The radius is read at the node's fraction along the backbone, from 0 at the
                    // first node to 1 at the last.
                    double localRadius = profile.radius((double) node / last);
                    // The bound ceil(radius + 0.5) covers the sphere test at radius + 0.4. For a
                    // radius of 3.2 the bound is 4.
                    int bound = (int) Math.ceil(localRadius + 0.5);
                    int cvx = spike.x() + (int) Math.floor(center.x());
                    int cvy = spike.y() + (int) Math.floor(center.y());
                    int cvz = spike.z() + (int) Math.floor(center.z());
                    // Nodes whose box misses the chunk are skipped before any block is read.
                    if (cvx + bound < minX || cvx - bound > minX + 15
                            || cvz + bound < minZ || cvz - bound > minZ + 15) continue;
                    for (int x = Math.max(minX, cvx - bound);
                         x <= Math.min(minX + 15, cvx + bound); x++) {
                        for (int z = Math.max(minZ, cvz - bound);
                             z <= Math.min(minZ + 15, cvz + bound); z++) {
                            double dx = x - (spike.x() + center.x());
                            double dz = z - (spike.z() + center.z());
                            // Columns outside the horizontal circle are rejected before the y
                            // loop, since no y can bring them inside the sphere.
                            if (dx * dx + dz * dz > (localRadius + 0.4) * (localRadius + 0.4))
                                continue;
                            for (int y = Math.max(SkyIslandShape.MIN_Y, cvy - bound);
                                 y <= Math.min(SkyIslandShape.MAX_Y, cvy + bound);
                                 y++) {
                                double dy = y - (spike.y() + center.y());
                                if (dx * dx + dz * dz + dy * dy > (localRadius + 0.4) * (localRadius + 0.4))
                                    continue;
                                int index = ((y - SkyIslandShape.MIN_Y) * 16
                                        + (x - minX)) * 16 + (z - minZ);
                                if (painted.get(index)) continue;
                                painted.set(index);
                                cursor.set(x, y, z);
                                BlockState existing = level.getBlockState(cursor);
                                // Only air, molten metal and the two Lavic grasses are replaced,
                                // so island terrain and solid blocks placed earlier stay.
                                if (!existing.isAir()
                                        && !existing.is(ModBlocks.MOLTEN_METAL.get())
                                        && !existing.is(ModBlocks.SHORT_LAVIC_GRASS.get())
                                        && !existing.is(ModBlocks.METALLIC_SHORTER_GRASS.get())) continue;
                                if (!level.ensureCanWrite(cursor)) continue;
                                BlockState state = material(spike.seed(), x, y, z);
                                if (level.setBlock(cursor, state, Block.UPDATE_CLIENTS)) {
                                    placed++;
                                    // A placed block becomes a grass candidate when the low five
                                    // bits of its hash are zero. Blocks at MAX_Y are left out so
                                    // the plant above stays in range.
                                    if (y < SkyIslandShape.MAX_Y
                                            && (SkyTerrainPatterns.mix(
                                            spike.seed(), x, y, z, 3255079L) & 31L) == 0L) {
                                        grassTops.add(cursor.immutable());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Grass is placed after all spike blocks, so it only goes on blocks
        // whose top is still open.
        for (BlockPos spikeTop : grassTops) {
            BlockPos plant = spikeTop.above();
            if (plant.getY() > SkyIslandShape.MAX_Y
                    || !level.getBlockState(plant).isAir() || !level.ensureCanWrite(plant)) continue;
            long marker = SkyTerrainPatterns.mix(
                    worldSeed, spikeTop.getX(), spikeTop.getY(), spikeTop.getZ(), 7060760L);
            // The marker selects short Lavic grass below 0.60 and metallic shorter grass
            // otherwise.
            BlockState state = SkyTerrainPatterns.unit(marker) < 0.60
                    ? ModBlocks.SHORT_LAVIC_GRASS.get().defaultBlockState()
                    : ModBlocks.METALLIC_SHORTER_GRASS.get().defaultBlockState();
            if (state.canSurvive(level, plant)) {
                level.setBlock(plant, state, Block.UPDATE_CLIENTS);
            }
        }
        return placed;
    }

    /**
     * The checks are ordered so that basalt wins over blackstone and both win over polished
     * basalt. Broad 0.8 gives basalt, while broad 0.7 with fine 0.6 sums to 0.91 and gives
     * blackstone. Broad 0.5 with fine 0.1 gives polished basalt, and anything else gives skymetal.
     */
    private static BlockState material(long spikeSeed, int x, int y, int z) {
        // Coarse and fine noise choose between basalt, blackstone, polished
        // basalt and skymetal.
        double broad = SkyTerrainPatterns.noise3(spikeSeed, x, y, z, 6, 19185L);
        double fine = SkyTerrainPatterns.noise3(spikeSeed, x, y, z, 3, 19186L);
        if (broad > 0.73) return Blocks.BASALT.defaultBlockState();
        if (broad + fine * 0.35 > 0.88) {
            return Blocks.BLACKSTONE.defaultBlockState();
        }
        if (fine < 0.22) return Blocks.POLISHED_BASALT.defaultBlockState();
        return ModBlocks.LAVIC_SKYMETAL.get().defaultBlockState();
    }
}
