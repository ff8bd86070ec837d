/*
 * Draws basalt pillars within one 16x16 chunk, whose minimum block corner is chunkX, chunkZ. The
 * formations for the chunk come from SkyTerrainBasaltGeometry. Each pillar's bounding box is
 * clipped to the chunk, and every column is then checked against the pillar footprint, the island
 * and the lake clearance. A vertical run is filled within the level's build limits, and the method
 * returns how many blocks were set.
 */
package net.zentavel.skylands.worldgen;

import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/// Places basalt pillar formations on golden islands, replacing air,
/// golden grass, skyrock and golden mossy skyrock.
final class SkyTerrainBasaltColumns {
    private SkyTerrainBasaltColumns() {}

    static int decorate(
        WorldGenLevel level,
        long seed,
        int chunkX,
        int chunkZ,
        List<SkyIslandShape.Island> goldenIslands
    ) {
        List<SkyTerrainBasaltGeometry.Formation> formations =
            SkyTerrainBasaltGeometry.forChunk(seed, chunkX, chunkZ, goldenIslands);
        if (formations.isEmpty()) return 0;
        BlockState basalt = Blocks.BASALT.defaultBlockState();
        // The three replaceable blocks are looked up in the block registry by id on each call.
        Block goldenGrass = BuiltInRegistries.BLOCK.get(SkyLands.id("golden_grass_block"));
        Block goldenRock = BuiltInRegistries.BLOCK.get(SkyLands.id("skyrock"));
        Block goldenMoss = BuiltInRegistries.BLOCK.get(SkyLands.id("golden_mossy_skyrock"));
        var at = new BlockPos.MutableBlockPos();
        int placed = 0;
        for (var formation : formations) {
            for (var pillar : formation.pillars()) {
                int x0 = Math.max(chunkX, pillar.minX());
                int x1 = Math.min(chunkX + 15, pillar.maxX());
                int z0 = Math.max(chunkZ, pillar.minZ());
                int z1 = Math.min(chunkZ + 15, pillar.maxZ());
                if (x0 > x1 || z0 > z1) continue;
                for (int x = x0; x <= x1; x++) {
                    for (int z = z0; z <= z1; z++) {
                        // The bounding box is only a rough bound, so contains gives the pillar's
                        // real footprint within it, and touches limits columns to those over the
                        // island.
                        if (!pillar.contains(x, z) || !formation.island().touches(x, z)) continue;
                        // Leave the area close to the island's lake clear.
                        var lake = formation.island().lake();
                        if (lake != null && lake.plateauClearance(x, z) < .88) continue;
                        // Only replace air and the golden surface blocks.
                        for (int y = Math.max(pillar.bottom(), level.getMinBuildHeight());
                             y <= pillar.top() && y < level.getMaxBuildHeight(); y += 1) {
                            at.set(x, y, z);
                            BlockState existing = level.getBlockState(at);
                            if ((existing.isAir() || existing.is(goldenGrass) || existing.is(goldenRock)
                                || existing.is(goldenMoss)) && level.setBlock(at, basalt, Block.UPDATE_CLIENTS)) {
                                placed++;
                            }
                        }
                    }
                }
            }
        }
        return placed;
    }
}
