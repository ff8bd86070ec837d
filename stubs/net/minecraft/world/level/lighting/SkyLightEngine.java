// Stand-in for Minecraft's net.minecraft.world.level.lighting.SkyLightEngine (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.chunk.LightChunkGetter;

/**
 * Sky light: every block from a column's lowest source up is a source at 15; light falls straight
 * down through clear blocks without loss and loses at least one level on every other step.
 */
public final class SkyLightEngine extends LightEngine<SkyLightSectionStorage.SkyDataLayerStorageMap, SkyLightSectionStorage> {
    private static final long REMOVE_SKY_SOURCE_ENTRY = 15L;
    private static final long ADD_SKY_SOURCE_ENTRY = 15L;

    public SkyLightEngine(LightChunkGetter chunkSource) {
        super(chunkSource, new SkyLightSectionStorage(chunkSource));
    }

    /** Blocks from maxY down to minY are no longer sources: their 15s are cleared and the loss spread. */
    private void removeSourcesBelow(int x, int z, int minY, int maxY) {
        for (int y = maxY; y >= minY; y--) {
            long pos = BlockPos.asLong(x, y, z);
            if (storage.storingLightForSection(SectionPos.blockToSection(pos)) && storage.getStoredLevel(pos) == 15) {
                storage.setStoredLevel(pos, 0);
                enqueueDecrease(pos, REMOVE_SKY_SOURCE_ENTRY);
            }
        }
    }

    private void addSourcesAbove(int x, int z, int minY, int maxY) {
        for (int y = minY; y <= maxY; y++) {
            long pos = BlockPos.asLong(x, y, z);
            if (storage.storingLightForSection(SectionPos.blockToSection(pos))) {
                storage.setStoredLevel(pos, 15);
                enqueueIncrease(pos, ADD_SKY_SOURCE_ENTRY);
            }
        }
    }

    /** A block changed: the column's sources follow it, and the block itself is relit from its neighbours. */
    @Override
    protected void checkNode(long packedPos) {
        int x = BlockPos.getX(packedPos), y = BlockPos.getY(packedPos), z = BlockPos.getZ(packedPos);
        LightChunk chunk = chunkSource.getChunkForLighting(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        if (chunk == null) return;
        int lowest = chunk.getSkyLightSources().getLowestSourceY(x & 15, z & 15);
        if (y >= lowest) {
            addSourcesAbove(x, z, lowest, y);
        } else {
            removeSourcesBelow(x, z, chunk.getMinBuildHeight(), lowest - 1);
            if (storage.storingLightForSection(SectionPos.blockToSection(packedPos))) {
                int old = storage.getStoredLevel(packedPos);
                storage.setStoredLevel(packedPos, 0);
                enqueueDecrease(packedPos, old);
            }
        }
    }

    @Override
    protected void propagateIncrease(long packedPos, long queueEntry, int lightLevel) {
        for (int[] step : STEPS) {
            long next = step(packedPos, step);
            if (!storage.storingLightForSection(SectionPos.blockToSection(next))) continue;
            int block = lightBlock(next);
            int level = step[1] < 0 && lightLevel == 15 && block == 0 ? 15 : lightLevel - Math.max(1, block);
            if (level > storage.getStoredLevel(next)) {
                storage.setStoredLevel(next, level);
                enqueueIncrease(next, level);
            }
        }
    }

    /** Neighbours this block lit go dark in turn; brighter ones spread back in. */
    @Override
    protected void propagateDecrease(long packedPos, long queueEntry) {
        int old = (int) (queueEntry & 15);
        for (int[] step : STEPS) {
            long next = step(packedPos, step);
            if (!storage.storingLightForSection(SectionPos.blockToSection(next))) continue;
            int level = storage.getStoredLevel(next);
            if (level == 0) continue;
            if (level < old || step[1] < 0 && level == 15 && old == 15) {
                storage.setStoredLevel(next, 0);
                enqueueDecrease(next, level);
            } else {
                enqueueIncrease(next, level);
            }
        }
    }

    /** Turns light on or off for a chunk: layers for the sections that hold blocks and their neighbours, or none. */
    public void setLightEnabled(ChunkPos chunkPos, boolean enabled) {
        LightChunk chunk = chunkSource.getChunkForLighting(chunkPos.x, chunkPos.z);
        if (!(chunk instanceof ChunkAccess access)) return;
        int count = access.getSectionsCount();
        for (int i = 0; i < count; i++) {
            boolean used = enabled && (!access.getSection(i).hasOnlyAir() || i > 0 && !access.getSection(i - 1).hasOnlyAir()
                    || i + 1 < count && !access.getSection(i + 1).hasOnlyAir());
            storage.updateSectionStatus(SectionPos.asLong(chunkPos.x, access.getMinSection() + i, chunkPos.z), !used);
        }
    }

    @Override
    public void propagateLightSources(ChunkPos chunkPos) {
        LightChunk chunk = chunkSource.getChunkForLighting(chunkPos.x, chunkPos.z);
        if (chunk == null) return;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int lowest = Math.max(chunk.getMinBuildHeight(), chunk.getSkyLightSources().getLowestSourceY(x, z));
                addSourcesAbove(chunkPos.getMinBlockX() + x, chunkPos.getMinBlockZ() + z, lowest, chunk.getMaxBuildHeight() - 1);
            }
        }
    }
}
