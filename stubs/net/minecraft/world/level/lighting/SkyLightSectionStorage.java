// Stand-in for Minecraft's net.minecraft.world.level.lighting.SkyLightSectionStorage (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;

/** Sky light levels; an absent section takes its light from the next stored section above, or full sky. */
public class SkyLightSectionStorage extends LayerLightSectionStorage<SkyLightSectionStorage.SkyDataLayerStorageMap> {
    protected SkyLightSectionStorage(LightChunkGetter chunkSource) {
        super(chunkSource, new SkyDataLayerStorageMap(new HashMap<>()));
    }

    @Override
    protected int getLightValue(long levelPos) {
        int x = BlockPos.getX(levelPos), z = BlockPos.getZ(levelPos);
        long section = SectionPos.blockToSection(levelPos);
        int top = chunkSource.getLevel().getMaxSection();
        for (int sectionY = SectionPos.y(section); sectionY < top; sectionY++) {
            DataLayer layer = getDataLayerData(SectionPos.asLong(SectionPos.x(section), sectionY, SectionPos.z(section)));
            if (layer != null) return layer.get(x & 15, sectionY == SectionPos.y(section) ? BlockPos.getY(levelPos) & 15 : 0, z & 15);
        }
        return 15;
    }

    protected static final class SkyDataLayerStorageMap extends DataLayerStorageMap<SkyDataLayerStorageMap> {
        SkyDataLayerStorageMap(Map<Long, DataLayer> map) {
            super(map);
        }
    }
}
