// Stand-in for Lithostitched's dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal.InjectorBiomeSource (not the real one): a plain version for running the mod without that mod.
package dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * A biome source that wraps a level's own source and applies the biome injectors of the level's
 * dimension to what it answers, lowest priority first.
 */
public class InjectorBiomeSource extends BiomeSource {
    /** The injectors as data ships them: data/&lt;namespace&gt;/lithostitched/biome_injector/&lt;name&gt;.json. */
    public static final ResourceKey<Registry<ForcePlacement>> BIOME_INJECTOR = ResourceKey.createRegistryKey(
            ResourceLocation.fromNamespaceAndPath("lithostitched", "biome_injector"));
    private final BiomeSource wrapped;
    private final List<ForcePlacement> injectors;

    public InjectorBiomeSource(BiomeSource wrapped, List<ForcePlacement> injectors) {
        this.wrapped = wrapped;
        this.injectors = injectors.stream().sorted(Comparator.comparingInt(ForcePlacement::priority)).toList();
    }

    @Override
    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return Stream.concat(wrapped.possibleBiomes().stream(), injectors.stream().map(ForcePlacement::biome));
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        Holder<Biome> biome = wrapped.getNoiseBiome(x, y, z, sampler);
        DensityFunction.FunctionContext at = new DensityFunction.SinglePointContext(x << 2, y << 2, z << 2);
        for (ForcePlacement injector : injectors) {
            if (injector.holdsAt(at)) biome = injector.biome();
        }
        return biome;
    }

    /**
     * An injector of type "lithostitched:force_placement": its biome goes wherever each parameter
     * (a density function, by id) reaches the parameter's "min_inclusive".
     */
    public record ForcePlacement(ResourceKey<Level> dimension, int priority, Holder<Biome> biome,
                                 Map<Holder<DensityFunction>, Double> parameters) {
        private static final String TYPE = "lithostitched:force_placement";
        private static final MapCodec<ForcePlacement> FIELDS = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceLocation.CODEC.xmap(id -> ResourceKey.create(Registries.DIMENSION, id), ResourceKey::location)
                        .fieldOf("dimension").forGetter(ForcePlacement::dimension),
                Codec.INT.optionalFieldOf("priority", 1000).forGetter(ForcePlacement::priority),
                RegistryFileCodec.create(Registries.BIOME, Biome.DIRECT_CODEC).fieldOf("biome").forGetter(ForcePlacement::biome),
                Codec.unboundedMap(RegistryFileCodec.create(Registries.DENSITY_FUNCTION, DensityFunction.DIRECT_CODEC),
                        Codec.DOUBLE.fieldOf("min_inclusive").codec()).fieldOf("parameters").forGetter(ForcePlacement::parameters)
        ).apply(instance, ForcePlacement::new));
        public static final Codec<ForcePlacement> CODEC = Codec.STRING.<MapCodec<ForcePlacement>>comapFlatMap(type -> TYPE.equals(type)
                        ? DataResult.success(FIELDS) : DataResult.error(() -> "Unknown biome injector type: " + type), fields -> TYPE)
                .dispatch(injector -> FIELDS, Function.identity());

        boolean holdsAt(DensityFunction.FunctionContext at) {
            return parameters.entrySet().stream().allMatch(parameter -> parameter.getKey().value().compute(at) >= parameter.getValue());
        }
    }
}
