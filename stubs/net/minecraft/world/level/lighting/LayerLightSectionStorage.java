// Stand-in for Minecraft's net.minecraft.world.level.lighting.LayerLightSectionStorage (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

/** Stored light levels of one light type; a section without a layer is absent (not stored). */
public abstract class LayerLightSectionStorage<M extends DataLayerStorageMap<M>> {
    protected final LightChunkGetter chunkSource;
    protected final M updatingSectionData;

    protected LayerLightSectionStorage(LightChunkGetter chunkSource, M updatingSectionData) {
        this.chunkSource = chunkSource;
        this.updatingSectionData = updatingSectionData;
    }

    protected boolean storingLightForSection(long sectionPos) {
        return getDataLayerData(sectionPos) != null;
    }

    @Nullable
    public DataLayer getDataLayerData(long sectionPos) {
        return updatingSectionData.getLayer(sectionPos);
    }

    /** The stored level; like the game's, it fails on an absent section. */
    protected int getStoredLevel(long levelPos) {
        DataLayer layer = getDataLayerData(SectionPos.blockToSection(levelPos));
        return layer.get(BlockPos.getX(levelPos) & 15, BlockPos.getY(levelPos) & 15, BlockPos.getZ(levelPos) & 15);
    }

    protected void setStoredLevel(long levelPos, int lightLevel) {
        DataLayer layer = getDataLayerData(SectionPos.blockToSection(levelPos));
        layer.set(BlockPos.getX(levelPos) & 15, BlockPos.getY(levelPos) & 15, BlockPos.getZ(levelPos) & 15, lightLevel);
    }

    /** The light level a reader sees at a block. */
    protected abstract int getLightValue(long levelPos);

    /** Drops the layer of an empty section, or makes one (dark) for a section that holds blocks. */
    public void updateSectionStatus(long sectionPos, boolean isEmpty) {
        if (isEmpty) updatingSectionData.removeLayer(sectionPos);
        else if (getDataLayerData(sectionPos) == null) updatingSectionData.setLayer(sectionPos, new DataLayer());
    }
}
