/*
 * Lays crystal-ice or mangrove-leaf bridges along paths between floating island sites and, for the
 * icy theme, dresses them with leaves and ice spikes. decorate finds nearby sites whose biome is
 * the glaciated or swamp floating biome and passes each of their paths that crosses the current
 * column to render. render writes only where local allows, so each chunk pass draws its own slice
 * of a bridge. Every roll is hashed from seed and position, so repeated runs give the same blocks.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.AttachedBlock;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;

final class SkyTerrainCrystalVines {
    private SkyTerrainCrystalVines() {
    }

    static void decorate(WorldGenLevel level, long seed, int chunkX, int chunkZ) {
        ServerChunkCache source = level.getLevel().getChunkSource();
        BiomeSource biomes = source.getGenerator().getBiomeSource();
        Climate.Sampler sampler = source.randomState().sampler();
        // Checks the 5x5 block of grid cells around the chunk's cell, so sites in neighbouring
        // cells whose bridges may reach this chunk are also considered.
        int cellX = Math.floorDiv(chunkX, SkyIslandShape.GRID);
        int cellZ = Math.floorDiv(chunkZ, SkyIslandShape.GRID);
        for (int gx = cellX - 2; gx <= cellX + 2; gx++) for (int gz = cellZ - 2; gz <= cellZ + 2; gz++) {
            if (!SkyIslandShape.hasSite(seed, gx, gz)) continue;
            int sx = SkyIslandShape.siteX(seed, gx, gz);
            int sz = SkyIslandShape.siteZ(seed, gx, gz);
            // Sites outside a window from 205 below to 220 above the chunk origin on either axis
            // are dropped before the biome lookup.
            if (sx < chunkX - 205 || sx > chunkX + 220 || sz < chunkZ - 205 || sz > chunkZ + 220) continue;
            Holder<Biome> biome = biomes.getNoiseBiome(QuartPos.fromBlock(sx), QuartPos.fromBlock(350), QuartPos.fromBlock(sz), sampler);
            // Only the two named biomes yield a theme; any other biome, or a holder without a key,
            // gives null and the site is skipped.
            String theme = biome.unwrapKey().map(k -> k.location().equals(SkyLands.id("floating_glaciated_islands"))
                    ? "glaciated" : k.location().equals(SkyLands.id("floating_swamp_islands")) ? "swamp" : null).orElse(null);
            if (theme == null) continue;
            boolean swamp = "swamp".equals(theme);
            for (SkyIslandBridgeGeometry.Path path : SkyIslandBridgeGeometry.paths(seed, gx, gz, theme)) {
                if (path.intersects(chunkX, chunkZ)) render(level, seed, path, chunkX, chunkZ, swamp);
            }
        }
    }

    private static void render(WorldGenLevel level, long seed, SkyIslandBridgeGeometry.Path path, int chunkX, int chunkZ, boolean swamp) {
        BlockState core = swamp ? Blocks.MANGROVE_LEAVES.defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, true) : ModBlocks.CRISTALIZEDICE.get().defaultBlockState();
        BlockState foliage = ModBlocks.GLACIATED_LEAVES.get().defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        BlockState spikes = ModBlocks.ICE_SPIKES.get().defaultBlockState();
        List<SkyIslandBridgeGeometry.Point> voxels = SkyIslandBridgeGeometry.voxels(path);
        List<BlockPos> backbone = new ArrayList<>();
        for (int i = 0; i < voxels.size(); i++) {
            SkyIslandBridgeGeometry.Point point = voxels.get(i);
            BlockPos p = new BlockPos(point.x(), point.y(), point.z());
            // Thick paths use radius 1 except at every fifth voxel (i = 0, 5, 10, ...), which
            // stays a single block; thin paths always use radius 0.
            int radius = path.thick() && i % 5 != 0 ? 1 : 0;
            for (int ox = -radius; ox <= radius; ox++) for (int oy = -radius; oy <= radius; oy++) for (int oz = -radius; oz <= radius; oz++) {
                // With radius 1 this keeps the centre and its six face neighbours and drops the 20
                // edge and corner offsets, whose squared distances are 2 and 3.
                if (ox * ox + oy * oy + oz * oz > radius * radius) continue;
                BlockPos q = p.offset(ox, oy, oz);
                if (!local(q, chunkX, chunkZ) || !level.ensureCanWrite(q)) continue;
                BlockState present = level.getBlockState(q);
                // Icy bridges also overwrite ice spikes and glaciated leaves, so decoration left
                // by an earlier overlapping path gives way to the core.
                if (present.isAir() || !swamp && (present.is(ModBlocks.ICE_SPIKES.get()) || present.is(ModBlocks.GLACIATED_LEAVES.get()))) level.setBlock(q, core, Block.UPDATE_CLIENTS);
                // Collects each in-column position now holding the core block, including core that
                // was already there, as anchors for decoration.
                if (!swamp && level.getBlockState(q).is(core.getBlock())) backbone.add(q);
            }
        }
        if (swamp) return;
        for (BlockPos p : backbone) for (Direction d : Direction.values()) {
            BlockPos out = p.relative(d);
            if (!local(out, chunkX, chunkZ) || !level.ensureCanWrite(out) || !level.getBlockState(out).isAir()) continue;
            // Mixing the direction ordinal into the path key gives each face of a backbone block
            // its own roll.
            long hash = SkyTerrainPatterns.mix(seed, p.getX(), p.getY(), p.getZ(), path.key() ^ (d.ordinal() * 0x5F356495L));
            double chance = unit(hash);
            // Rolls below 0.19 place leaves, 0.19 up to 0.985 place a spike, and the top 1.5%
            // leave the neighbour empty.
            if (chance < 0.19) level.setBlock(out, foliage, Block.UPDATE_CLIENTS);
            else if (chance < 0.985) {
                AttachFace face = d == Direction.UP ? AttachFace.FLOOR : d == Direction.DOWN ? AttachFace.CEILING : AttachFace.WALL;
                // Wall spikes face away from the backbone; floor and ceiling spikes take a
                // horizontal facing from two hash bits, values 0 to 3.
                Direction facing = d.getAxis().isHorizontal() ? d : Direction.from2DDataValue((int) (hash >>> 29) & 3);
                level.setBlock(out, spikes.setValue(AttachedBlock.FACE, face).setValue(AttachedBlock.FACING, facing), Block.UPDATE_CLIENTS);
            }
        }
    }

    /**
     * Accepts only positions in the 16-block column starting at cx, cz and strictly between the
     * island height limits.
     */
    private static boolean local(BlockPos p, int cx, int cz) {
        return p.getX() >= cx && p.getX() < cx + 16 && p.getZ() >= cz && p.getZ() < cz + 16
                && p.getY() > SkyIslandShape.MIN_Y && p.getY() < SkyIslandShape.MAX_Y;
    }
    /**
     * Mixes the hash further and scales its top 53 bits by 2^-53, giving a double in [0, 1).
     */
    private static double unit(long h) { h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL; h ^= h >>> 33; return (h >>> 11 & 0x1fffffffffffffL) * 0x1p-53; }
}
