/*
 * Places terracotta rock formations for each arid island, writing only the blocks that fall inside
 * the current chunk's 16x16 area. For each formation that intersects the chunk, it walks the
 * columns inside both the chunk and the formation's reach. It fills the formation's solid cells
 * within the formation's and the island shape's Y bounds, choosing arch or plain palette stone by
 * column warp and height. It returns the number of blocks set, and 0 for an empty island list.
 */
package net.zentavel.skylands.worldgen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainAridFormations {
    private SkyTerrainAridFormations() {
    }

    static int decorate(WorldGenLevel level, long seed, int chunkX, int chunkZ,
            List<SkyIslandShape.Island> aridIslands) {
        if (aridIslands.isEmpty())
            return 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int placed = 0;
        for (SkyIslandShape.Island island : aridIslands) {
            for (SkyAridRockFormationSites.Form form : SkyAridRockFormationSites.forIsland(seed, island)) {
                if (!form.intersects(chunkX, chunkZ))
                    continue;
                int reach = form.reach();
                for (int x = Math.max(chunkX, form.x() - reach); x <= Math.min(chunkX + 15, form.x() + reach); x++)
                    for (int z = Math.max(chunkZ, form.z() - reach); z <= Math.min(chunkZ + 15, form.z() + reach); z++) {
                        double warp = SkyAridTerracottaPalette.warp(seed, x, z);
                        // Arch noise is needed only for arches and is computed once per column.
                        double broad = form.kind() == SkyAridRockFormationSites.ARCH
                                ? SkyTerrainPatterns.noise2(seed, x, z, 21, 0x4a719fL)
                                : 0.0D;
                        // Y is clamped to both the formation's span and
                        // SkyIslandShape.MIN_Y..MAX_Y.
                        for (int y = Math.max(form.minY(), SkyIslandShape.MIN_Y); y <= Math.min(form.maxY(), SkyIslandShape.MAX_Y); y++)
                            if (form.solid(x, y, z)) {
                                pos.set(x, y, z);
                                // Only writable air is filled, so formations never overwrite
                                // existing island blocks.
                                if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).isAir())
                                    continue;
                                BlockState material = form.kind() == SkyAridRockFormationSites.ARCH
                                        ? SkyAridTerracottaPalette.archStone(y, broad, warp)
                                        : SkyAridTerracottaPalette.stone(y, warp);
                                // Only blocks that setBlock reports as placed are counted.
                                if (level.setBlock(pos, material, Block.UPDATE_CLIENTS))
                                    placed++;
                            }
                    }
            }
        }
        return placed;
    }
}
