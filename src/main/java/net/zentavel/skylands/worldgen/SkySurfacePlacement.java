/*
 * Placement modifier that replaces each incoming position with at most one position, one block
 * above the highest tagged surface block found in that column; without such a block the placement
 * is dropped.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.zentavel.skylands.registry.ModWorldgen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

/** Moves a placement onto the highest island surface block with air above,
 *  searching from y 489 down to y 300. */
public final class SkySurfacePlacement extends PlacementModifier {

    /**
     * The modifier has no configuration, so the codec always yields one shared instance.
     */
    public static final MapCodec<SkySurfacePlacement> CODEC = MapCodec.unit(new SkySurfacePlacement());
    private static final TagKey<Block> SURFACES = TagKey.create(
            Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("skylands", "procedural_island_surface"));

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        // Only the x and z of the incoming position are used; its y is ignored.
        for (int y = 489; y >= 300; y--) {
            BlockPos at = new BlockPos(pos.getX(), y, pos.getZ());
            if (context.getLevel().getBlockState(at).is(SURFACES)
                    && context.getLevel().getBlockState(at.above()).isAir()) {
                return Stream.of(at.above());
            }
        }
        // An empty stream means nothing is placed in this column.
        return Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModWorldgen.SKY_SURFACE.get();
    }
}
