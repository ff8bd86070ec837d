// Stand-in for Minecraft's net.minecraft.world.level.dimension.BuiltinDimensionTypes (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla dimension types. */
public final class BuiltinDimensionTypes {
    public static final ResourceKey<DimensionType> OVERWORLD = ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.withDefaultNamespace("overworld"));

    private BuiltinDimensionTypes() {
    }
}
