/*
 * Mixin accessor interface onto LightEngine that exposes its storage and chunk source fields and
 * invokes enqueueIncrease and enqueueDecrease, which take a packed block position and a packed
 * queue entry.
 */
package net.zentavel.skylands.mixin;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Accessors and light-queue primitives of {@link LightEngine}. */
@Mixin(LightEngine.class)
public interface LightEngineAccess {
    /**
     * Mixin generates these bodies at load time; callers reach them by casting a LightEngine to
     * this interface.
     */
    @Accessor("storage")
    LayerLightSectionStorage<?> skylands$getStorage();

    @Accessor("chunkSource")
    LightChunkGetter skylands$getChunkSource();

    @Invoker("enqueueIncrease")
    void skylands$enqueueIncrease(long packedPos, long entry);

    @Invoker("enqueueDecrease")
    void skylands$enqueueDecrease(long packedPos, long entry);
}
