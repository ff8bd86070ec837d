// Stand-in for Minecraft's net.minecraft.world.level.lighting.LightEngine (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LightChunkGetter;

/**
 * Spreads one light type through its storage. Nothing constructs a light engine in the stand-in:
 * the members are the ones the mixins name, and none of them runs.
 */
public abstract class LightEngine<M extends DataLayerStorageMap<M>, S extends LayerLightSectionStorage<M>> {
    protected final LightChunkGetter chunkSource;
    protected final S storage;

    protected LightEngine(LightChunkGetter chunkSource, S storage) {
        this.chunkSource = chunkSource;
        this.storage = storage;
    }

    protected void enqueueDecrease(long packedPos, long queueEntry) {
        throw new UnsupportedOperationException();
    }

    protected void enqueueIncrease(long packedPos, long queueEntry) {
        throw new UnsupportedOperationException();
    }

    protected abstract void checkNode(long packedPos);

    protected abstract void propagateIncrease(long packedPos, long queueEntry, int lightLevel);

    protected abstract void propagateDecrease(long packedPos, long queueEntry);

    public abstract void propagateLightSources(ChunkPos chunkPos);
}
