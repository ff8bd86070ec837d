/*
 * Wraps the DataLayer get and set calls inside LayerLightSectionStorage's getStoredLevel and
 * setStoredLevel. A null layer is intercepted only when split mode is on and the storage serves
 * the overworld sky; in every other case, including a null layer elsewhere, the original call runs
 * unchanged.
 */
package net.zentavel.skylands.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.zentavel.skylands.lighting.SkyLandsSkyLight;
import net.zentavel.skylands.lighting.SplitSkyLightDiagnostics;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;
import net.minecraft.world.level.lighting.SkyLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Guards sky light reads and writes through vanilla's
 * {@link LayerLightSectionStorage} against a missing data layer while split sky
 * light is enabled in the overworld: reads return 0, writes are skipped, and the
 * event is logged. Populated sections keep vanilla behaviour.
 */
@Mixin(LayerLightSectionStorage.class)
public abstract class SplitSkyLightDataLayerGuardMixin {

    /**
     * require = 1 makes applying the mixin fail if the DataLayer.get call is not found in
     * getStoredLevel.
     */
    @WrapOperation(
            method = "getStoredLevel",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/chunk/DataLayer;get(III)I"),
            require = 1)
    private int skylands$readActualLayer(DataLayer layer, int x, int y, int z,
            Operation<Integer> original, long packedPos) {
        // The null check comes first, so the config and level lookups run only on the
        // missing-layer path.
        if (layer == null && skylands$enabledInThisStorage()) {
            skylands$diagnoseMissingLayer("getStoredLevel", packedPos);
            return 0;
        }
        return original.call(layer, x, y, z);
    }

    @WrapOperation(
            method = "setStoredLevel",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/chunk/DataLayer;set(IIII)V"),
            require = 1)
    private void skylands$writeActualLayer(DataLayer layer, int x, int y, int z, int value,
            Operation<Void> original, long packedPos, int storedLevel) {
        if (layer == null && skylands$enabledInThisStorage()) {
            skylands$diagnoseMissingLayer("setStoredLevel", packedPos);
            return;
        }
        original.call(layer, x, y, z, value);
    }

    @Unique private boolean skylands$enabledInThisStorage() {
        // Only the sky-light storage subclass qualifies, and split mode is read from config on
        // every call.
        if (!((Object) this instanceof SkyLightSectionStorage) || !SkyLandsSkyLight.splitMode()) return false;
        LightChunkGetter chunkSource = ((LightStorageAccess) this).skylands$getChunkSource();
        // Needs a non-null chunk source whose level is a Level in the overworld with sky light;
        // any other level type turns the guard off.
        return chunkSource != null && chunkSource.getLevel() instanceof Level level
                && level.dimension() == Level.OVERWORLD && level.dimensionType().hasSkyLight();
    }

    @Unique private void skylands$diagnoseMissingLayer(String operation, long packedPos) {
        LayerLightSectionStorage<?> storage = (LayerLightSectionStorage<?>) (Object) this;
        long packedSection = SectionPos.blockToSection(packedPos);
        // Records both whether storage claims the section and whether a data layer snapshot
        // exists, so the warning shows which view disagrees with the null layer.
        boolean reportedPresent = ((LightStorageAccess) this).skylands$hasLightSection(packedSection);
        boolean snapshotPresent = storage.getDataLayerData(packedSection) != null;
        SplitSkyLightDiagnostics.nullDataLayer(operation, packedPos, reportedPresent, snapshotPresent);
    }
}
