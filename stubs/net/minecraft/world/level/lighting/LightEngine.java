// Stand-in for Minecraft's net.minecraft.world.level.lighting.LightEngine (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import java.util.ArrayDeque;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.chunk.LightChunkGetter;

/**
 * Spreads one light type through its storage. Queued decreases run before queued increases; here
 * the queues run as soon as something is queued from outside a run.
 */
public abstract class LightEngine<M extends DataLayerStorageMap<M>, S extends LayerLightSectionStorage<M>> {
    /** Neighbour steps: down, up, north, south, west, east. */
    protected static final int[][] STEPS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
    protected final LightChunkGetter chunkSource;
    protected final S storage;
    private final ArrayDeque<long[]> decreaseQueue = new ArrayDeque<>();
    private final ArrayDeque<long[]> increaseQueue = new ArrayDeque<>();
    private boolean running;

    protected LightEngine(LightChunkGetter chunkSource, S storage) {
        this.chunkSource = chunkSource;
        this.storage = storage;
    }

    /** Queue entries carry the light level in their low four bits. */
    protected void enqueueDecrease(long packedPos, long queueEntry) {
        decreaseQueue.add(new long[] {packedPos, queueEntry});
        runQueues();
    }

    protected void enqueueIncrease(long packedPos, long queueEntry) {
        increaseQueue.add(new long[] {packedPos, queueEntry});
        runQueues();
    }

    private void runQueues() {
        if (running) return;
        running = true;
        try {
            while (true) {
                long[] entry = decreaseQueue.poll();
                if (entry != null) {
                    propagateDecrease(entry[0], entry[1]);
                    continue;
                }
                entry = increaseQueue.poll();
                if (entry == null) break;
                if (storage.storingLightForSection(SectionPos.blockToSection(entry[0]))) {
                    propagateIncrease(entry[0], entry[1], storage.getStoredLevel(entry[0]));
                }
            }
        } finally {
            running = false;
        }
    }

    /** The packed position one step away. */
    protected static long step(long packedPos, int[] step) {
        return BlockPos.asLong(BlockPos.getX(packedPos) + step[0], BlockPos.getY(packedPos) + step[1], BlockPos.getZ(packedPos) + step[2]);
    }

    /** How much a block takes from light passing through it (0..15); unloaded chunks block it. */
    protected int lightBlock(long packedPos) {
        BlockPos pos = BlockPos.of(packedPos);
        LightChunk chunk = chunkSource.getChunkForLighting(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
        return chunk == null ? 15 : chunk.getBlockState(pos).getLightBlock(chunk, pos);
    }

    protected abstract void checkNode(long packedPos);

    protected abstract void propagateIncrease(long packedPos, long queueEntry, int lightLevel);

    protected abstract void propagateDecrease(long packedPos, long queueEntry);

    public abstract void propagateLightSources(ChunkPos chunkPos);
}
