// Stand-in for Minecraft's net.minecraft.world.level.lighting.DataLayerStorageMap (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.level.chunk.DataLayer;

/** The light layers of a light storage, by packed section position. */
public abstract class DataLayerStorageMap<M extends DataLayerStorageMap<M>> {
    protected final Map<Long, DataLayer> map;

    protected DataLayerStorageMap(Map<Long, DataLayer> map) {
        this.map = map;
    }

    @Nullable
    public DataLayer getLayer(long sectionPos) {
        return map.get(sectionPos);
    }

    public void setLayer(long sectionPos, DataLayer layer) {
        map.put(sectionPos, layer);
    }

    @Nullable
    public DataLayer removeLayer(long sectionPos) {
        return map.remove(sectionPos);
    }
}
