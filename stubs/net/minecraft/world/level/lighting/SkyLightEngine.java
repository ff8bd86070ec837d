// Stand-in for Minecraft's net.minecraft.world.level.lighting.SkyLightEngine (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LightChunkGetter;

/** Sky light. Nothing constructs it in the stand-in: the members are the ones the mixins name, and none of them runs. */
public final class SkyLightEngine extends LightEngine<SkyLightSectionStorage.SkyDataLayerStorageMap, SkyLightSectionStorage> {
    private static final long REMOVE_SKY_SOURCE_ENTRY = 15L;
    private static final long ADD_SKY_SOURCE_ENTRY = 15L;

    public SkyLightEngine(LightChunkGetter chunkSource) {
        super(chunkSource, new SkyLightSectionStorage(chunkSource));
    }

    private void removeSourcesBelow(int x, int z, int minY, int maxY) {
        throw new UnsupportedOperationException();
    }

    private void addSourcesAbove(int x, int z, int minY, int maxY) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void checkNode(long packedPos) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void propagateIncrease(long packedPos, long queueEntry, int lightLevel) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void propagateDecrease(long packedPos, long queueEntry) {
        throw new UnsupportedOperationException();
    }

    public void setLightEnabled(ChunkPos chunkPos, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void propagateLightSources(ChunkPos chunkPos) {
        throw new UnsupportedOperationException();
    }
}
