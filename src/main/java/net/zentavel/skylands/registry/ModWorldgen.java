/*
 * Declares the mod's worldgen registries under the skylands namespace: five features, a structure
 * processor type, a structure type, a structure placement type and two placement modifier types.
 * Features are built through their no-argument constructors. Every other type is a lambda whose
 * codec() returns the target class's CODEC, which lets data files decode that class by its id.
 * Holders resolve only after their register is attached to the mod event bus and registration has
 * run.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.worldgen.ConfigurableIslandStructure;
import net.zentavel.skylands.worldgen.FallenIslandDecorFeature;
import net.zentavel.skylands.worldgen.FallenIslandProcessor;
import net.zentavel.skylands.worldgen.IslandDensityPlacement;
import net.zentavel.skylands.worldgen.IslandDensitySpread;
import net.zentavel.skylands.worldgen.IslandTemplateFeature;
import net.zentavel.skylands.worldgen.SkySurfacePlacement;
import net.zentavel.skylands.worldgen.SkyTerrainDecorationFeature;
import net.zentavel.skylands.worldgen.SkyTerrainFeature;
import net.zentavel.skylands.worldgen.SmallFallenIslandFeature;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred registers for worldgen — features, the fallen-details processor,
 * the configurable island structure and its spreading placement, and the
 * placement modifiers.
 */
public final class ModWorldgen {

    /**
     * Declared before every holder that uses it, because static fields initialize top to bottom
     * and moving it below them would throw a NullPointerException at class load.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "skylands");

    /** See {@link IslandTemplateFeature}. */
    public static final DeferredHolder<Feature<?>, IslandTemplateFeature> STRUCTURE_FEATURE =
            FEATURES.register("structure_feature", IslandTemplateFeature::new);

    public static final DeferredRegister<StructureProcessorType<?>> PROCESSOR_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "skylands");

    /**
     * The outer lambda is the deferred supplier, and the inner one implements the type's single
     * codec() method by returning FallenIslandProcessor.CODEC.
     */
    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<FallenIslandProcessor>> FALLEN_DETAILS =
            PROCESSOR_TYPES.register("fallen_details",
                    () -> () -> FallenIslandProcessor.CODEC);

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "skylands");

    /**
     * Uses the same double-lambda pattern, and the registered id is skylands:density_jigsaw, which
     * structure definitions name as their type.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<ConfigurableIslandStructure>> DENSITY_JIGSAW =
            STRUCTURE_TYPES.register("density_jigsaw",
                    () -> () -> ConfigurableIslandStructure.CODEC);

    public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_TYPES =
            DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "skylands");

    /**
     * Placement modifier with the id skylands:density_repeat, decoded through
     * IslandDensityPlacement.CODEC.
     */
    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<IslandDensityPlacement>> DENSITY_REPEAT =
            PLACEMENT_TYPES.register("density_repeat",
                    () -> () -> IslandDensityPlacement.CODEC);

    public static final DeferredRegister<StructurePlacementType<?>> STRUCTURE_PLACEMENT_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_PLACEMENT, "skylands");

    /**
     * Structure sets select this placement by the id skylands:density_spread.
     */
    public static final DeferredHolder<StructurePlacementType<?>, StructurePlacementType<IslandDensitySpread>> DENSITY_SPREAD =
            STRUCTURE_PLACEMENT_TYPES.register("density_spread",
                    () -> () -> IslandDensitySpread.CODEC);

    /**
     * Feature ids are the register names, such as skylands:sky_terrain, and each feature is built
     * once by its constructor reference when the register fires.
     */
    public static final DeferredHolder<Feature<?>, SkyTerrainFeature> SKY_TERRAIN =
            FEATURES.register("sky_terrain", SkyTerrainFeature::new);

    public static final DeferredHolder<Feature<?>, SmallFallenIslandFeature> SMALL_FALLEN =
            FEATURES.register("small_fallen_island", SmallFallenIslandFeature::new);

    public static final DeferredHolder<Feature<?>, FallenIslandDecorFeature> FALLEN_DECOR =
            FEATURES.register("fallen_island_decor", FallenIslandDecorFeature::new);

    public static final DeferredHolder<Feature<?>, SkyTerrainDecorationFeature> SKY_TERRAIN_DECORATION =
            FEATURES.register("sky_terrain_decoration", SkyTerrainDecorationFeature::new);

    /**
     * Second placement modifier in PLACEMENT_TYPES, with the id skylands:sky_surface.
     */
    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<SkySurfacePlacement>> SKY_SURFACE =
            PLACEMENT_TYPES.register("sky_surface",
                    () -> () -> SkySurfacePlacement.CODEC);

    /**
     * Holds only static registries, and the private constructor blocks instantiation.
     */
    private ModWorldgen() {}
}
