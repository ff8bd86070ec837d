// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (not the real one).
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

/** The vanilla fluids, registered under minecraft:<id> in the fluid registry. */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new WaterFluid.Flowing());
    public static final FlowingFluid WATER = register("water", new WaterFluid.Source());
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new LavaFluid.Flowing());
    public static final FlowingFluid LAVA = register("lava", new LavaFluid.Source());

    static {
        // The vanilla fluid tags; the game loads them from its own data pack.
        MappedRegistry<Fluid> fluids = (MappedRegistry<Fluid>) BuiltInRegistries.FLUID;
        fluids.bindTag(FluidTags.WATER, List.of(fluids.getKey(WATER), fluids.getKey(FLOWING_WATER)));
        fluids.bindTag(FluidTags.LAVA, List.of(fluids.getKey(LAVA), fluids.getKey(FLOWING_LAVA)));
    }

    private static <T extends Fluid> T register(String key, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(key), fluid);
    }
}
