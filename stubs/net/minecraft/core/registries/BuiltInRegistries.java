// Stand-in for net.minecraft.core.registries.BuiltInRegistries of Minecraft, not the real one.
// The game's static registries, in the game's order (REGISTRY keeps that order; the launcher posts one
// RegisterEvent per entry of REGISTRY). Each registry loads the class holding its vanilla entries on first use.
package net.minecraft.core.registries;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Declares only some of the game's static registries; others, such as game events, recipe types or
 * stat types, are absent here.
 */
public class BuiltInRegistries {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>((ResourceKey) ResourceKey.createRegistryKey(net.minecraft.resources.ResourceLocation.withDefaultNamespace("root")));

    public static final Registry<SoundEvent> SOUND_EVENT = registerSimple(Registries.SOUND_EVENT, "net.minecraft.sounds.SoundEvents");
    /** NeoForge's fluid type registry (NeoForgeRegistries.FLUID_TYPES), made here so that it comes before fluids. */
    public static final Registry<FluidType> FLUID_TYPE_REGISTRY = registerSimple(
            ResourceKey.createRegistryKey(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type")),
            "net.neoforged.neoforge.common.NeoForgeMod");
    public static final DefaultedRegistry<Fluid> FLUID = registerDefaulted(Registries.FLUID, "empty", "net.minecraft.world.level.material.Fluids");
    public static final Registry<MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT, "net.minecraft.world.effect.MobEffects");
    public static final DefaultedRegistry<Block> BLOCK = registerDefaulted(Registries.BLOCK, "air", "net.minecraft.world.level.block.Blocks");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = registerDefaulted(Registries.ENTITY_TYPE, "pig", "net.minecraft.world.entity.EntityType");
    public static final DefaultedRegistry<Item> ITEM = registerDefaulted(Registries.ITEM, "air", "net.minecraft.world.item.Items");
    public static final Registry<Potion> POTION = registerSimple(Registries.POTION, "net.minecraft.world.item.alchemy.Potions");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registerSimple(Registries.PARTICLE_TYPE, "net.minecraft.core.particles.ParticleTypes");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(Registries.BLOCK_ENTITY_TYPE, "net.minecraft.world.level.block.entity.BlockEntityType");
    public static final Registry<MenuType<?>> MENU = registerSimple(Registries.MENU, "net.minecraft.world.inventory.MenuType");
    public static final Registry<Attribute> ATTRIBUTE = registerSimple(Registries.ATTRIBUTE, "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = registerDefaulted(Registries.VILLAGER_PROFESSION, "none", "net.minecraft.world.entity.npc.VillagerProfession");
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = registerSimple(Registries.POINT_OF_INTEREST_TYPE, "net.minecraft.world.entity.ai.village.poi.PoiTypes");
    public static final Registry<Feature<?>> FEATURE = registerSimple(Registries.FEATURE, "net.minecraft.world.level.levelgen.feature.Feature");
    public static final Registry<StructurePlacementType<?>> STRUCTURE_PLACEMENT = registerSimple(Registries.STRUCTURE_PLACEMENT, "net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType");
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = registerSimple(Registries.STRUCTURE_TYPE, "net.minecraft.world.level.levelgen.structure.StructureType");
    public static final Registry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = registerSimple(Registries.PLACEMENT_MODIFIER_TYPE, "net.minecraft.world.level.levelgen.placement.PlacementModifierType");
    public static final Registry<StructureProcessorType<?>> STRUCTURE_PROCESSOR = registerSimple(Registries.STRUCTURE_PROCESSOR, "net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType");
    public static final Registry<StructurePoolElementType<?>> STRUCTURE_POOL_ELEMENT = registerSimple(Registries.STRUCTURE_POOL_ELEMENT, "net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType");
    public static final Registry<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPE = registerSimple(Registries.DENSITY_FUNCTION_TYPE, "net.minecraft.world.level.levelgen.DensityFunctions");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registerSimple(Registries.CREATIVE_MODE_TAB, "net.minecraft.world.item.CreativeModeTabs");
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = registerSimple(Registries.ARMOR_MATERIAL, "net.minecraft.world.item.ArmorMaterials");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE, "net.minecraft.core.component.DataComponents");

    private static <T> Registry<T> registerSimple(ResourceKey<? extends Registry<T>> key, String bootstrapClass) {
        return register(new MappedRegistry<T>(key).bootstrapFrom(bootstrapClass));
    }

    private static <T> DefaultedRegistry<T> registerDefaulted(ResourceKey<? extends Registry<T>> key, String defaultKey, String bootstrapClass) {
        DefaultedMappedRegistry<T> registry = new DefaultedMappedRegistry<>(defaultKey, key);
        registry.bootstrapFrom(bootstrapClass);
        register(registry);
        return registry;
    }

    /** Adds a registry to REGISTRY (also used by NeoForgeRegistries for its own registries). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R extends Registry<?>> R register(R registry) {
        ((MappedRegistry) REGISTRY).register(ResourceKey.create((ResourceKey) REGISTRY.key(), registry.key().location()), registry);
        return registry;
    }
}
