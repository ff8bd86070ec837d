// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions of NeoForge, not the real one.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

/** A fluid type's client hooks: its still and flowing textures. */
public interface IClientFluidTypeExtensions {
    static IClientFluidTypeExtensions of(FluidType type) {
        return ClientExtensionsManager.FLUID_TYPES.get(type);
    }

    ResourceLocation getStillTexture();

    ResourceLocation getFlowingTexture();
}
