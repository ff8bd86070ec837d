/*
 * Raises the sky-light value read from storage below y 240 when the position's light section is
 * absent, the block is air, the level is the overworld with sky light and vanilla sources in that
 * column stay above the split. The chunk must also hold an island marker. The marker scan result
 * is kept per chunk position in a bounded cache of weak chunk references, so repeated reads on the
 * same loaded chunk skip the scan.
 */
package net.zentavel.skylands.mixin;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import net.zentavel.skylands.lighting.SkyLandsSkyLight;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.SkyLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Supplies a virtual sky-light level for air below the split height in absent
 * light sections of overworld chunks that hold a sky island. The level fades
 * from 15 down to 0 over the blocks just below the split.
 */
@Mixin(SkyLightSectionStorage.class)
public abstract class SplitSkyLightSectionStorageMixin {
    @Unique
    private static final int SKYLANDS$SPLIT_Y = 240;
    /**
     * The divisor below is this minus one, 15, so y 239 gives 0, y 232 gives 15 * 7 / 15 = 7, and
     * y 224 or lower gives 15.
     */
    @Unique
    private static final int SKYLANDS$FADE_BLOCKS = 16;
    /**
     * When this many chunk positions are cached, the whole cache is cleared before the next
     * insert.
     */
    @Unique
    private static final int SKYLANDS$CACHE_LIMIT = 512;

    // Chunks are held weakly so the cache never keeps an unloaded chunk alive.
    @Unique
    private volatile ConcurrentHashMap<Long, WeakReference<LightChunk>> skylands$hostChunks;

    /**
     * Same double-checked lazy creation as the engine mixin, here with a concurrent map so lookups
     * need no lock.
     */
    @Unique
    private ConcurrentHashMap<Long, WeakReference<LightChunk>> skylands$hostCache() {
        ConcurrentHashMap<Long, WeakReference<LightChunk>> cache = this.skylands$hostChunks;
        if (cache == null) {
            synchronized (this) {
                cache = this.skylands$hostChunks;
                if (cache == null) {
                    cache = new ConcurrentHashMap<>();
                    this.skylands$hostChunks = cache;
                }
            }
        }
        return cache;
    }

    /**
     * Can only raise the value getLightValue returns; the arithmetic checks come before the chunk
     * lookup and section scan.
     */
    @Inject(method = "getLightValue(J)I", at = @At("RETURN"), cancellable = true)
    private void skylands$fillMissingSkyAir(final long packedPos, final CallbackInfoReturnable<Integer> cir) {
        if (!SkyLandsSkyLight.splitMode()) {
            return;
        }

        final int y = BlockPos.getY(packedPos);
        if (y >= SKYLANDS$SPLIT_Y) {
            return;
        }

        final LightStorageAccess storage = (LightStorageAccess) this;
        if (storage.skylands$hasLightSection(SectionPos.blockToSection(packedPos))) {
            return;
        }

        final int missingSkyLayers = SKYLANDS$SPLIT_Y - y - 1;
        final int virtualLight = Math.min(15, 15 * missingSkyLayers / (SKYLANDS$FADE_BLOCKS - 1));
        // At y 239 the virtual value is 0, which never exceeds a stored result, so the cell just
        // below the split is never raised.
        if (virtualLight <= cir.getReturnValue()) {
            return;
        }

        final LightChunkGetter getter = storage.skylands$getChunkSource();
        if (!(getter.getLevel() instanceof Level level)
                || level.dimension() != Level.OVERWORLD
                || !level.dimensionType().hasSkyLight()) {
            return;
        }

        final int x = BlockPos.getX(packedPos);
        final int z = BlockPos.getZ(packedPos);
        final ChunkPos chunkPos = new ChunkPos(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        final LightChunk chunk = getter.getChunkForLighting(chunkPos.x, chunkPos.z);
        // Only air is raised; a null or non-ChunkAccess chunk also ends here.
        if (!(chunk instanceof ChunkAccess access) || !chunk.getBlockState(BlockPos.of(packedPos)).isAir()) {
            return;
        }
        if (chunk.getSkyLightSources().getLowestSourceY(x & 15, z & 15) <= SKYLANDS$SPLIT_Y - 1) {
            // Real sources already reach below the split; normal propagation
            // handles this column.
            return;
        }

        final long key = chunkPos.toLong();
        final ConcurrentHashMap<Long, WeakReference<LightChunk>> cache = this.skylands$hostCache();
        final WeakReference<LightChunk> cached = cache.get(key);
        // A reference to a different or already collected chunk object counts as a miss and
        // triggers a rescan.
        if (cached == null || cached.get() != chunk) {
            // The section scan runs once per chunk; later queries reuse the cached reference.
            if (!skylands$containsIsland(access)) {
                // The two-argument remove drops only the stale entry read above, not one another
                // thread has just stored; chunks without a marker are never cached and are
                // rescanned on each qualifying query.
                if (cached != null) {
                    cache.remove(key, cached);
                }
                return;
            }
            // Clearing everything keeps the map under 512 entries; dropped chunks are rescanned on
            // their next query.
            if (cache.size() >= SKYLANDS$CACHE_LIMIT) {
                cache.clear();
            }
            cache.put(key, new WeakReference<>(chunk));
        }

        cir.setReturnValue(virtualLight);
    }

    /**
     * The start is the section containing y 270, the same height the engine mixin scans from.
     */
    @Unique
    private static boolean skylands$containsIsland(final ChunkAccess chunk) {
        // Only sections from the marker height upward are scanned for island markers.
        final int start = Math.max(0, chunk.getSectionIndex(SKYLANDS$SPLIT_Y + 30));
        for (int section = start; section < chunk.getSectionsCount(); section++) {
            if (chunk.getSection(section).maybeHas(state -> state.is(SkyLandsSkyLight.HIGH_ISLAND_MARKERS))) {
                return true;
            }
        }
        return false;
    }
}
