// Stand-in for Minecraft's net.minecraft.world.level.lighting.LayerLightSectionStorage (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import javax.annotation.Nullable;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

/**
 * Stored light levels of one light type. Nothing constructs a light engine in the stand-in: the
 * members are the ones the mixins name, and none of them runs.
 */
public abstract class LayerLightSectionStorage<M extends DataLayerStorageMap<M>> {
    protected final LightChunkGetter chunkSource;

    protected LayerLightSectionStorage(LightChunkGetter chunkSource) {
        this.chunkSource = chunkSource;
    }

    protected boolean storingLightForSection(long sectionPos) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    public DataLayer getDataLayerData(long sectionPos) {
        throw new UnsupportedOperationException();
    }

    protected int getStoredLevel(long levelPos) {
        throw new UnsupportedOperationException();
    }

    protected void setStoredLevel(long levelPos, int lightLevel) {
        throw new UnsupportedOperationException();
    }

    protected abstract int getLightValue(long levelPos);
}
