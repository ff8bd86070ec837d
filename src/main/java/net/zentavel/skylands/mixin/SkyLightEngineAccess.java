/*
 * Mixin accessor interface that reads SkyLightEngine's static packed entries for adding and
 * removing sky sources.
 */
package net.zentavel.skylands.mixin;

import net.minecraft.world.level.lighting.SkyLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Access to vanilla's packed light-source enqueue commands. */
@Mixin(SkyLightEngine.class)
public interface SkyLightEngineAccess {
    /**
     * The throwing body runs only if Mixin did not apply the accessor; otherwise the field value
     * is returned.
     */
    @Accessor("ADD_SKY_SOURCE_ENTRY")
    static long skylands$getAddSkySourceEntry() { throw new AssertionError("Accessor not transformed"); }

    @Accessor("REMOVE_SKY_SOURCE_ENTRY")
    static long skylands$getRemoveSkySourceEntry() { throw new AssertionError("Accessor not transformed"); }
}
