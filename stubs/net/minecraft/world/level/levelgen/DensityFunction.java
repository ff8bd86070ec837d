// Stand-in for Minecraft's net.minecraft.world.level.levelgen.DensityFunction (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** A value at each block position, as worldgen data defines it (data/&lt;namespace&gt;/worldgen/density_function/). */
public interface DensityFunction {
    Codec<DensityFunction> DIRECT_CODEC = DensityFunctions.DIRECT_CODEC;

    double compute(FunctionContext context);

    /** The registered codec of the function's type (see DensityFunctions). */
    MapCodec<? extends DensityFunction> codec();

    interface FunctionContext {
        int blockY();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {
    }
}
