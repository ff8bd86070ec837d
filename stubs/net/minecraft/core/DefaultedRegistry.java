// Stand-in for net.minecraft.core.DefaultedRegistry of Minecraft, not the real one.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
