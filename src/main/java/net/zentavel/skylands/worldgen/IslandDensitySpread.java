/*
 * Random spread structure placement whose spacing and separation shrink as the stronger configured
 * percentage of its density class rises above 100%, so more region sites are examined. The codec
 * keeps spacing and separation as written, and the overridden spacing() and separation() derive
 * scaled values from them on every call. getPotentialStructureChunk uses those scaled values, and
 * opportunityFactor reports how many more sites that gives.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.zentavel.skylands.registry.ModWorldgen;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Random spread placement whose spacing shrinks with the strongest configured
 * density of its class, so denser settings examine more sites.
 */
public final class IslandDensitySpread extends RandomSpreadStructurePlacement {
    /**
     * Spacing must be 1 to 4096 and separation 0 to 4095; a missing spread_type decodes as LINEAR.
     */
    private static final MapCodec<SpreadSettings> SPREAD_CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.intRange(1, 4096).fieldOf("spacing").forGetter(SpreadSettings::spacing),
                    Codec.intRange(0, 4095).fieldOf("separation").forGetter(SpreadSettings::separation),
                    RandomSpreadType.CODEC
                            .optionalFieldOf("spread_type", RandomSpreadType.LINEAR)
                            .forGetter(SpreadSettings::spreadType)
            ).apply(instance, SpreadSettings::new));

    /**
     * placementCodec supplies the shared fields (locate offset, frequency method, frequency, salt,
     * exclusion zone); encoding writes the original spacing and separation rather than the scaled
     * ones, and decoding fails unless spacing exceeds separation.
     */
    public static final MapCodec<IslandDensitySpread> CODEC = RecordCodecBuilder.<IslandDensitySpread>mapCodec(
            instance -> placementCodec(instance)
                    .and(
                            instance.group(
                                    SPREAD_CODEC.forGetter(value -> new SpreadSettings(
                                            value.originalSpacing, value.originalSeparation, value.spreadType())),
                                    IslandDensity.Size.CODEC.fieldOf("density_class").forGetter(value -> value.size)
                            ))
                    .apply(instance, (offset, frequencyMethod, frequency, salt, exclusion, spread, size) ->
                            new IslandDensitySpread(
                                    offset, frequencyMethod, frequency, salt, exclusion,
                                    spread.spacing(), spread.separation(), spread.spreadType(), size)))
            .validate(value -> value.originalSpacing > value.originalSeparation
                    ? DataResult.success(value)
                    : DataResult.error(() -> "Island structure spacing must be greater than separation"));

    /**
     * Unscaled values from data, kept here because spacing() and separation() are overridden to
     * return scaled ones.
     */
    private final int originalSpacing;
    private final int originalSeparation;
    private final IslandDensity.Size size;

    public IslandDensitySpread(
            final Vec3i locateOffset,
            final FrequencyReductionMethod frequencyMethod,
            final float frequency,
            final int salt,
            final Optional<ExclusionZone> exclusionZone,
            final int spacing,
            final int separation,
            final RandomSpreadType spreadType,
            final IslandDensity.Size size) {
        super(locateOffset, frequencyMethod, frequency, salt, exclusionZone, spacing, separation, spreadType);
        this.originalSpacing = spacing;
        this.originalSeparation = separation;
        this.size = size;
    }

    @Override
    public int spacing() {
        // Percentages at or below 100 give a factor of 1 and leave spacing unchanged; above that,
        // spacing divides by the square root so sites per area grow with the percentage, e.g. 32
        // at 400% becomes 32 / 2 = 16, floored and never below 1.
        final double percent = Math.max(1.0D, IslandDensity.maxPercent(this.size) / 100.0D);
        return Math.max(1, (int) Math.floor(this.originalSpacing / Math.sqrt(percent)));
    }

    @Override
    public int separation() {
        // Separation scales by the same ratio and is capped at spacing - 1 so it stays smaller
        // than spacing: 8 with spacing going from 32 to 16 gives 4.
        return Math.min(this.spacing() - 1, (int) Math.floor((double) this.originalSeparation * this.spacing() / this.originalSpacing));
    }

    /**
     * How many times more often sites are examined than under the original
     * spacing.
     */
    public double opportunityFactor() {
        // Square of the spacing ratio, since sites form a grid on two axes: spacing going from 32
        // to 16 gives 4.
        return Math.pow((double) this.originalSpacing / this.spacing(), 2.0D);
    }

    @Override
    public ChunkPos getPotentialStructureChunk(final long seed, final int regionX, final int regionZ) {
        // Unscaled spacing defers to the inherited behaviour; otherwise a plain placement built
        // from the scaled spacing, scaled separation, spread type and salt picks the chunk in each
        // region.
        if (this.spacing() == this.originalSpacing) {
            return super.getPotentialStructureChunk(seed, regionX, regionZ);
        }
        return new RandomSpreadStructurePlacement(this.spacing(), this.separation(), this.spreadType(), this.salt())
                .getPotentialStructureChunk(seed, regionX, regionZ);
    }

    @Override
    public StructurePlacementType<?> type() {
        return ModWorldgen.DENSITY_SPREAD.get();
    }

    private record SpreadSettings(int spacing, int separation, RandomSpreadType spreadType) {
    }
}
