/*
 * Placement modifier that repeats its incoming origin once per copy given by
 * IslandDensity.featureCopies for its density class, so the feature is attempted that many times
 * at the same position. The class is read from the "density_class" field through the codec, and
 * type() reports the DENSITY_REPEAT registry entry.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.zentavel.skylands.registry.ModWorldgen;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/**
 * Repeats the placement position once per configured copy of its density
 * class, so each copy runs the feature separately.
 */
public final class IslandDensityPlacement extends PlacementModifier {
    public static final MapCodec<IslandDensityPlacement> CODEC =
            IslandDensity.Size.CODEC.fieldOf("density_class")
                    .xmap(IslandDensityPlacement::new, placement -> placement.size);

    private final IslandDensity.Size size;

    public IslandDensityPlacement(final IslandDensity.Size size) {
        this.size = size;
    }

    @Override
    public Stream<BlockPos> getPositions(
            final PlacementContext context, final RandomSource random, final BlockPos origin) {
        // The copy count is the stronger of the sky and outside percentages rounded up to whole
        // hundreds, never fewer than one: 250% yields three copies and 0% still yields one.
        return IntStream.range(0, IslandDensity.featureCopies(this.size))
                .mapToObj(index -> origin);
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModWorldgen.DENSITY_REPEAT.get();
    }
}
