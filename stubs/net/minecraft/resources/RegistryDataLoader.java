// Stand-in for net.minecraft.resources.RegistryDataLoader of Minecraft, not the real one.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * Fills data-driven registries as a world load does: each data/&lt;namespace&gt;/&lt;dir&gt;/&lt;path&gt;.json
 * on the class path, where dir is the registry's path (after its namespace unless that is
 * minecraft), is read through the registry's codec and registered as &lt;namespace&gt;:&lt;path&gt;. The
 * game's own entries come first, unless a file of the same id replaces them. A file that does not
 * read, or names an entry that is not there, fails the load.
 */
public class RegistryDataLoader {
    /** The registries a world load reads from data, in an order where every file's references are loaded before it. */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.DIMENSION_TYPE, DimensionType.DIRECT_CODEC),
            new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.BIOME, Biome.DIRECT_CODEC),
            new RegistryData<>(Registries.DENSITY_FUNCTION, DensityFunction.DIRECT_CODEC),
            new RegistryData<>(Registries.PROCESSOR_LIST, StructureProcessorType.DIRECT_CODEC),
            new RegistryData<>(Registries.TEMPLATE_POOL, StructureTemplatePool.DIRECT_CODEC),
            new RegistryData<>(Registries.STRUCTURE, Structure.DIRECT_CODEC),
            new RegistryData<>(Registries.STRUCTURE_SET, StructureSet.DIRECT_CODEC),
            new RegistryData<>(Registries.TRIM_PATTERN, TrimPattern.DIRECT_CODEC),
            new RegistryData<>(Registries.JUKEBOX_SONG, JukeboxSong.DIRECT_CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC));

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
    }

    /** Loads each registry in turn; {@code builtIn} holds the game's own entries by registry. */
    public static void load(RegistryAccess registryAccess, List<RegistryData<?>> registries,
                            Map<ResourceKey<? extends Registry<?>>, Map<ResourceLocation, ?>> builtIn) {
        for (RegistryData<?> data : registries) loadContents(registryAccess, data, builtIn.getOrDefault(data.key(), Map.of()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void loadContents(RegistryAccess registryAccess, RegistryData<T> data, Map<ResourceLocation, ?> builtIn) {
        Registry<T> registry = registryAccess.registryOrThrow(data.key());
        ResourceLocation key = data.key().location();
        Map<ResourceLocation, String> files = TagLoader.listDataFiles(Registries.elementsDirPath(data.key()));
        builtIn.forEach((id, value) -> {
            if (!files.containsKey(id)) Registry.register(registry, id, (T) value);
        });
        files.forEach((id, file) -> {
            Map<String, Object> json = TagLoader.read(file);
            DataResult<T> read = json == null ? DataResult.error(() -> "not readable JSON") : data.elementCodec().read(json);
            if (read.isError()) throw new IllegalStateException("Couldn't load " + key + " " + id + " from " + file + ": " + read.errorMessage().orElse(""));
            Registry.register(registry, id, read.getOrThrow());
        });
    }
}
