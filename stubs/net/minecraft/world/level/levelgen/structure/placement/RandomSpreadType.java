// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** How a start is spread inside its region: evenly, or leaning to the middle. */
public enum RandomSpreadType {
    LINEAR("linear"),
    TRIANGULAR("triangular");

    public static final Codec<RandomSpreadType> CODEC = Codec.STRING.comapFlatMap(name -> {
        for (RandomSpreadType type : values()) if (type.name.equals(name)) return DataResult.success(type);
        return DataResult.error(() -> "Unknown spread type: " + name);
    }, type -> type.name);

    private final String name;

    RandomSpreadType(String name) {
        this.name = name;
    }
}
