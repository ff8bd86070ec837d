// Stand-in for Minecraft's net.minecraft.world.level.levelgen.DensityFunctions (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;

/** The density function types (registered in DENSITY_FUNCTION_TYPE when that registry is first used). */
public final class DensityFunctions {
    public static final Codec<DensityFunction> DIRECT_CODEC = BuiltInRegistries.DENSITY_FUNCTION_TYPE.byNameCodec()
            .dispatch(DensityFunction::codec, Function.identity());

    static {
        Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE, "y_clamped_gradient", YClampedGradient.CODEC);
    }

    private DensityFunctions() {
    }

    /** from_value at or below from_y, to_value at or above to_y, linear between. */
    record YClampedGradient(int fromY, int toY, double fromValue, double toValue) implements DensityFunction {
        static final MapCodec<YClampedGradient> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.intRange(-4064, 4062).fieldOf("from_y").forGetter(YClampedGradient::fromY),
                Codec.intRange(-4064, 4062).fieldOf("to_y").forGetter(YClampedGradient::toY),
                Codec.DOUBLE.fieldOf("from_value").forGetter(YClampedGradient::fromValue),
                Codec.DOUBLE.fieldOf("to_value").forGetter(YClampedGradient::toValue)
        ).apply(instance, YClampedGradient::new));

        @Override
        public double compute(FunctionContext context) {
            return Mth.clampedMap(context.blockY(), fromY, toY, fromValue, toValue);
        }

        @Override
        public MapCodec<? extends DensityFunction> codec() {
            return CODEC;
        }
    }
}
