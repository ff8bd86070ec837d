/*
 * Mixin accessor interface onto LayerLightSectionStorage that gives its chunk source and invokes
 * storingLightForSection, getStoredLevel and setStoredLevel.
 */
package net.zentavel.skylands.mixin;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Storage-internal primitives of {@link LayerLightSectionStorage}. */
@Mixin(LayerLightSectionStorage.class)
public interface LightStorageAccess {
    @Accessor("chunkSource")
    LightChunkGetter skylands$getChunkSource();

    /**
     * Takes a packed section position, while the two level methods take packed block positions.
     */
    @Invoker("storingLightForSection")
    boolean skylands$hasLightSection(long packedSection);

    @Invoker("getStoredLevel")
    int skylands$getStoredLevel(long packedPos);

    @Invoker("setStoredLevel")
    void skylands$setStoredLevel(long packedPos, int level);
}
