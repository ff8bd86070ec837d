// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Heightmap kinds; here computed from the stored blocks on each call. */
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        WORLD_SURFACE(state -> !state.isAir());

        /** Data names a type as it is written here, e.g. "WORLD_SURFACE_WG". */
        public static final Codec<Types> CODEC = Codec.STRING.comapFlatMap(name -> {
            for (Types type : values()) if (type.name().equals(name)) return DataResult.success(type);
            return DataResult.error(() -> "Unknown heightmap type: " + name);
        }, Types::name);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        /** Which blocks count as the surface. */
        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}
