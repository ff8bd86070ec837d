package net.zentavel.skylands.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The molten metal fluid: its fluid type, its source and its flowing form. */
public final class ModFluids {
    private ModFluids() {}

    /**
     * Both registers must be attached to the mod event bus. This class is loaded first by the mod
     * constructor, so it reads ModBlocks and ModItems only inside suppliers.
     */
    public static final DeferredRegister<FluidType> TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "skylands");
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "skylands");

    // Hot and heavy like lava, and it lights its surroundings fully.
    public static final DeferredHolder<FluidType, FluidType> MOLTEN_METAL_TYPE =
            TYPES.register("molten_metal", () -> new FluidType(FluidType.Properties.create()
                    .lightLevel(15)
                    .density(3000)
                    .viscosity(6000)
                    .temperature(1300)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> MOLTEN_METAL =
            FLUIDS.register("molten_metal", () -> new BaseFlowingFluid.Source(properties()));
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_MOLTEN_METAL =
            FLUIDS.register("flowing_molten_metal", () -> new BaseFlowingFluid.Flowing(properties()));

    /**
     * Source and flowing fluid share these properties. The bucket and block holders are read only
     * when a fluid is built, after blocks and items are queued.
     */
    private static BaseFlowingFluid.Properties properties() {
        return new BaseFlowingFluid.Properties(MOLTEN_METAL_TYPE, MOLTEN_METAL, FLOWING_MOLTEN_METAL)
                .bucket(ModItems.MOLTEN_METAL_BUCKET)
                .block(ModBlocks.MOLTEN_METAL);
    }
}
