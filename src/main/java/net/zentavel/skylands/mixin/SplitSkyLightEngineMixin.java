/*
 * Extends the sky-light engine for a split sky in the overworld. When split mode is on, chunks
 * with high island markers get their columns at and below y 239 lit to level 15. Lighting runs
 * down to the first light-blocking block, as if the sky were open beneath the island. Reads and
 * writes of sky levels inside the engine's source and propagation methods are wrapped, so
 * positions in absent light sections are reported and skipped rather than touched. Per-chunk
 * column bottoms live in a lazily created weak map shared by the hooks: propagateLightSources
 * seeds columns, checkNode rewalks one column after a change, and setLightEnabled(false) drops the
 * chunk's record.
 */
package net.zentavel.skylands.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.zentavel.skylands.lighting.SkyLandsSkyLight;
import net.zentavel.skylands.lighting.SkyLightChunkState;
import net.zentavel.skylands.lighting.SplitSkyLightDiagnostics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;
import net.minecraft.world.level.lighting.SkyLightEngine;
import net.minecraft.world.level.lighting.SkyLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkyLightEngine.class)
public abstract class SplitSkyLightEngineMixin {
    /**
     * Highest y of the region below the split; column walks start here, and checkNode changes
     * above it are ignored.
     */
    @Unique
    private static final int SKYLANDS$TOP_Y = 239;
    /**
     * Island markers are searched from the section containing this y upward.
     */
    @Unique
    private static final int SKYLANDS$MARKER_Y = 270;

    /**
     * Built on first use by skylands$chunkStates; keys are weak, so an unloaded chunk's record can
     * be collected with it, and volatile lets the unlocked first read see a fully published map.
     */
    @Unique
    private volatile Map<LightChunk, SkyLightChunkState> skylands$trackedChunks;

    /**
     * Double-checked lazy creation: the second read under the lock stops two threads that both saw
     * null from each installing a map, which would lose records written to the first one.
     */
    @Unique
    private Map<LightChunk, SkyLightChunkState> skylands$chunkStates() {
        Map<LightChunk, SkyLightChunkState> states = this.skylands$trackedChunks;
        if (states == null) {
            synchronized (this) {
                states = this.skylands$trackedChunks;
                if (states == null) {
                    states = Collections.synchronizedMap(new WeakHashMap<>());
                    this.skylands$trackedChunks = states;
                }
            }
        }
        return states;
    }

    /**
     * Returns the chunk's record, creating an empty one on first use; it locks the map itself, the
     * same lock Collections.synchronizedMap uses for its own calls.
     */
    @Unique
    private SkyLightChunkState skylands$stateFor(final LightChunk chunk) {
        final Map<LightChunk, SkyLightChunkState> states = this.skylands$chunkStates();
        synchronized (states) {
            return states.computeIfAbsent(chunk, ignored -> new SkyLightChunkState());
        }
    }

    /**
     * An absent section reads as level 0 here; require = 1 makes the mixin fail to apply if
     * removeSourcesBelow has no such call.
     */
    @WrapOperation(
            method = "removeSourcesBelow",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/lighting/SkyLightSectionStorage;getStoredLevel(J)I"),
            require = 1
    )
    private int skylands$readSkySourceSafely(final SkyLightSectionStorage storage, final long packedPos, final Operation<Integer> original) {
        if (this.skylands$guardMissingSkySection(storage, packedPos, "source-read")) {
            return 0;
        }
        return original.call(storage, packedPos);
    }

    /**
     * A source write into an absent section is dropped rather than performed.
     */
    @WrapOperation(
            method = {"removeSourcesBelow", "addSourcesAbove"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/lighting/SkyLightSectionStorage;setStoredLevel(JI)V"),
            require = 1
    )
    private void skylands$writeSkySourceSafely(final SkyLightSectionStorage storage, final long packedPos, final int value, final Operation<Void> original) {
        if (this.skylands$guardMissingSkySection(storage, packedPos, "source-write")) {
            return;
        }
        original.call(storage, packedPos, value);
    }

    @WrapOperation(
            method = "propagateDecrease",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/lighting/SkyLightSectionStorage;getStoredLevel(J)I"),
            require = 1
    )
    private int skylands$readDecreaseSafely(final SkyLightSectionStorage storage, final long packedPos, final Operation<Integer> original) {
        if (this.skylands$guardMissingSkySection(storage, packedPos, "decrease-read")) {
            return 0;
        }
        return original.call(storage, packedPos);
    }

    /**
     * require = 0 lets the mixin apply even when propagateIncrease has no such call; the guard
     * then never runs.
     */
    @WrapOperation(
            method = "propagateIncrease",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/lighting/SkyLightSectionStorage;getStoredLevel(J)I"),
            require = 0
    )
    private int skylands$readIncreaseSafely(final SkyLightSectionStorage storage, final long packedPos, final Operation<Integer> original) {
        if (this.skylands$guardMissingSkySection(storage, packedPos, "increase-read")) {
            return 0;
        }
        return original.call(storage, packedPos);
    }

    /**
     * Propagation writes into absent sections are dropped; this injection is optional like the one
     * above.
     */
    @WrapOperation(
            method = {"propagateDecrease", "propagateIncrease"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/lighting/SkyLightSectionStorage;setStoredLevel(JI)V"),
            require = 0
    )
    private void skylands$writePropagationSafely(final SkyLightSectionStorage storage, final long packedPos, final int value, final Operation<Void> original) {
        if (this.skylands$guardMissingSkySection(storage, packedPos, "propagation-write")) {
            return;
        }
        original.call(storage, packedPos, value);
    }

    /**
     * Returns true only when split mode is on, the packed position's section has no light data and
     * the storage's source passes skylands$overworld; the section lookup runs before the level
     * check, and the operation tag only labels the diagnostic.
     */
    @Unique
    private boolean skylands$guardMissingSkySection(final LayerLightSectionStorage<?> storage, final long packedPos, final String operation) {
        if (!SkyLandsSkyLight.splitMode()) {
            return false;
        }
        final LightStorageAccess access = (LightStorageAccess) storage;
        if (access.skylands$hasLightSection(SectionPos.blockToSection(packedPos))) {
            return false;
        }
        if (!skylands$overworld(access.skylands$getChunkSource())) {
            return false;
        }
        // The target section is absent: record the skip and leave storage untouched.
        SplitSkyLightDiagnostics.skippedAbsentSection(operation, packedPos);
        return true;
    }

    /**
     * Only disabling matters: dropping the record makes a later skylands$hasSkyIsland call rescan
     * the chunk's sections, and the chunk then starts with no recorded column bottoms.
     */
    @Inject(method = "setLightEnabled", at = @At("TAIL"))
    private void skylands$forgetDisabledChunk(final ChunkPos chunkPos, final boolean enabled, final CallbackInfo ci) {
        if (enabled || !SkyLandsSkyLight.splitMode()) {
            return;
        }
        final LightChunkGetter getter = ((LightEngineAccess) this).skylands$getChunkSource();
        final LightChunk chunk = getter.getChunkForLighting(chunkPos.x, chunkPos.z);
        if (chunk != null) {
            this.skylands$chunkStates().remove(chunk);
        }
    }

    /**
     * Runs after vanilla places a chunk's sky sources; columns are walked without removal, so this
     * pass can only raise cells to 15.
     */
    @Inject(method = "propagateLightSources", at = @At("TAIL"))
    private void skylands$seedBelowIslands(final ChunkPos chunkPos, final CallbackInfo ci) {
        if (!SkyLandsSkyLight.splitMode()) {
            return;
        }
        final LightEngineAccess access = (LightEngineAccess) this;
        final LightChunkGetter getter = access.skylands$getChunkSource();
        if (!skylands$overworld(getter)) {
            return;
        }

        final LightChunk chunk = getter.getChunkForLighting(chunkPos.x, chunkPos.z);
        if (chunk == null || !this.skylands$hasSkyIsland(chunk)) {
            return;
        }

        final ChunkSkyLightSources vanillaSources = chunk.getSkyLightSources();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // A lowest source at or below 239 means vanilla sky already reaches below the
                // split in that column, so the column is left to vanilla.
                if (vanillaSources.getLowestSourceY(localX, localZ) > SKYLANDS$TOP_Y) {
                    this.skylands$refreshColumn(access, chunk, chunkPos.getMinBlockX() + localX, chunkPos.getMinBlockZ() + localZ, false);
                }
            }
        }
    }

    /**
     * After the engine rechecks a changed position at or below y 239, the column is rewalked with
     * removal allowed, so cells lit earlier that are now covered are zeroed.
     */
    @Inject(method = "checkNode", at = @At("TAIL"))
    private void skylands$refreshAfterBlockChange(final long position, final CallbackInfo ci) {
        if (!SkyLandsSkyLight.splitMode() || BlockPos.getY(position) > SKYLANDS$TOP_Y) {
            return;
        }

        final LightEngineAccess access = (LightEngineAccess) this;
        final LightChunkGetter getter = access.skylands$getChunkSource();
        if (!skylands$overworld(getter)) {
            return;
        }
        final int x = BlockPos.getX(position);
        final int z = BlockPos.getZ(position);
        // Shifting block coordinates right by 4 gives the chunk, and x & 15 below gives the column
        // in it; for example, x = -1 gives chunk -1 and local column 15.
        final ChunkPos chunkPos = new ChunkPos(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        final LightChunk chunk = getter.getChunkForLighting(chunkPos.x, chunkPos.z);
        if (chunk == null || !this.skylands$hasSkyIsland(chunk)) {
            return;
        }

        if (chunk.getSkyLightSources().getLowestSourceY(x & 15, z & 15) <= SKYLANDS$TOP_Y) {
            // Vanilla sources already reach below the split in this column.
            return;
        }
        this.skylands$refreshColumn(access, chunk, x, z, true);
    }

    /**
     * True when the getter's level is not a Level at all; otherwise true only for the overworld
     * dimension when it has sky light.
     */
    @Unique
    private static boolean skylands$overworld(final LightChunkGetter getter) {
        return !(getter.getLevel() instanceof Level level)
                || level.dimension() == Level.OVERWORLD && level.dimensionType().hasSkyLight();
    }

    /**
     * A chunk with a record answers without a scan; a chunk that is not a ChunkAccess cannot be
     * scanned and counts as having no island.
     */
    @Unique
    private boolean skylands$hasSkyIsland(final LightChunk chunk) {
        if (this.skylands$chunkStates().containsKey(chunk)) {
            return true;
        }
        if (!(chunk instanceof ChunkAccess access)) {
            return false;
        }
        // Only sections from the marker height upward are scanned for island markers.
        final int startSection = Math.max(0, access.getSectionIndex(SKYLANDS$MARKER_Y));
        for (int section = startSection; section < access.getSectionsCount(); section++) {
            if (access.getSection(section).maybeHas(state -> state.is(SkyLandsSkyLight.HIGH_ISLAND_MARKERS))) {
                // Creating the record stores the positive result, so later calls return from the
                // map lookup.
                this.skylands$stateFor(chunk);
                return true;
            }
        }
        return false;
    }

    /**
     * Walks one column down from y 239. Before any light-blocking block, each cell in a loaded
     * section is set to 15 and becomes the new bottom. An untracked column stops at the first
     * blocking block; a tracked one continues to its old bottom so earlier lit cells can be
     * cleared. Example: air from 239 to 200 over stone at 199 records bottom 200; placing a block
     * at 220 then keeps 239..221 lit, zeroes 220..200 where they hold 15, and records 221.
     */
    @Unique
    private void skylands$refreshColumn(final LightEngineAccess engine, final LightChunk chunk, final int x, final int z, final boolean allowRemoval) {
        final LightStorageAccess storage = (LightStorageAccess) engine.skylands$getStorage();
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, SKYLANDS$TOP_Y, z);
        // Turns false at the first block with a non-zero light-block value and stays false for the
        // rest of the walk.
        boolean directlyExposed = true;
        boolean newlyLit = false;
        // Packed positions of the highest and lowest cells raised to 15 in this walk; 0 stands for
        // none yet.
        long upperChanged = 0L;
        long lowerChanged = 0L;
        final int minY = chunk.getMinBuildHeight();
        final SkyLightChunkState chunkState = this.skylands$stateFor(chunk);
        final int lastBottom = chunkState.getBottom(x, z);
        // UNTRACKED marks a column with no recorded bottom.
        final Integer oldBottom = lastBottom == SkyLightChunkState.UNTRACKED ? null : lastBottom;
        // One above the split means no directly exposed cell in a loaded section has been found.
        int directBottom = SKYLANDS$TOP_Y + 1;

        // Walk down from the split; once the column is blocked, stop below the
        // previously recorded bottom.
        for (int y = SKYLANDS$TOP_Y; y >= minY; y--) {
            pos.setY(y);
            final BlockState state = chunk.getBlockState(pos);
            if (state.getLightBlock(chunk, pos) != 0) {
                directlyExposed = false;
            }
            // Without a record the walk ends at the blocking block itself, which is never lit;
            // with a record it ends one below the old bottom.
            if (!directlyExposed && (oldBottom == null || y < oldBottom)) {
                break;
            }

            final long packed = pos.asLong();
            // Cells whose section has no light data are neither read nor written, but the walk
            // continues below them.
            if (!storage.skylands$hasLightSection(SectionPos.blockToSection(packed))) {
                continue;
            }
            final int previous = storage.skylands$getStoredLevel(packed);
            if (directlyExposed) {
                directBottom = y;
                if (previous != 15) {
                    storage.skylands$setStoredLevel(packed, 15);
                    newlyLit = true;
                    if (upperChanged == 0L) {
                        upperChanged = packed;
                    }
                    lowerChanged = packed;
                }
            } else if (allowRemoval && oldBottom != null && y >= oldBottom && previous == 15) {
                storage.skylands$setStoredLevel(packed, 0);
                engine.skylands$enqueueDecrease(packed, SkyLightEngineAccess.skylands$getRemoveSkySourceEntry());
            }
        }

        // Record the lowest directly exposed block, or clear the record once the
        // column is covered right below the split.
        if (directBottom <= SKYLANDS$TOP_Y && (oldBottom != null || newlyLit)) {
            // An untracked column is recorded only if this walk lit something, so a column already
            // fully at 15 stays untracked.
            chunkState.setBottom(x, z, directBottom);
        } else if (allowRemoval && oldBottom != null) {
            // Reached when no exposed cell was found, for example after a block is placed at y
            // 239.
            chunkState.setBottom(x, z, SkyLightChunkState.UNTRACKED);
        }
        // Only the highest and lowest raised cells are queued for an increase, with a single entry
        // when they are the same cell.
        if (newlyLit) {
            engine.skylands$enqueueIncrease(upperChanged, SkyLightEngineAccess.skylands$getAddSkySourceEntry());
            if (lowerChanged != upperChanged) {
                engine.skylands$enqueueIncrease(lowerChanged, SkyLightEngineAccess.skylands$getAddSkySourceEntry());
            }
        }
    }
}
