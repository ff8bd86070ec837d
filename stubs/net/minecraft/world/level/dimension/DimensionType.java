// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * The kind of a dimension: sky light, lowest y and height. A data-driven registry entry
 * (data/&lt;namespace&gt;/dimension_type/&lt;path&gt;.json); the stand-in reads these three of its fields.
 */
public record DimensionType(boolean hasSkyLight, int minY, int height) {
    public static final Codec<DimensionType> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.fieldOf("has_skylight").forGetter(DimensionType::hasSkyLight),
            Codec.intRange(-2032, 2016).fieldOf("min_y").forGetter(DimensionType::minY),
            Codec.intRange(16, 4064).fieldOf("height").forGetter(DimensionType::height)
    ).apply(instance, DimensionType::new));
}
