// Stand-in for Minecraft's net.minecraft.world.level.lighting.SkyLightSectionStorage (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LightChunkGetter;

/** Sky light levels. Nothing constructs it in the stand-in: the members are the ones the mixins name, and none of them runs. */
public class SkyLightSectionStorage extends LayerLightSectionStorage<SkyLightSectionStorage.SkyDataLayerStorageMap> {
    protected SkyLightSectionStorage(LightChunkGetter chunkSource) {
        super(chunkSource);
    }

    @Override
    protected int getLightValue(long levelPos) {
        throw new UnsupportedOperationException();
    }

    protected static final class SkyDataLayerStorageMap extends DataLayerStorageMap<SkyDataLayerStorageMap> {
    }
}
