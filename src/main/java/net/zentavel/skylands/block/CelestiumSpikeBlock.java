/*
 * A spike that attaches only to a floor or a ceiling and needs a full-collision block or a wall
 * behind it. Placement is refused on side faces and where that support is missing. When support
 * goes, both shape updates and neighbor notifications schedule a one-tick check instead of
 * breaking at once. On that tick a floor or ceiling spike is swapped for its fluid and launched as
 * a RisingCelestiumSpikeEntity, while any other attachment is simply destroyed with drops.
 */
package net.zentavel.skylands.block;

import java.util.function.Function;

import net.zentavel.skylands.entity.RisingCelestiumSpikeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CelestiumSpikeBlock extends WaterloggedAttachedBlock {
    public CelestiumSpikeBlock(BlockBehaviour.Properties properties, Function<BlockState, VoxelShape> shape) {
        super(properties, shape);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking a side face gives null, which cancels placement, so wall spikes cannot be
        // placed by hand.
        if (context.getClickedFace().getAxis() != Direction.Axis.Y) return null;
        var state = super.getStateForPlacement(context);
        // Placement also fails when the clicked spot lacks a valid support, so a spike never
        // appears only to schedule its own removal.
        return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        AttachFace face = state.getValue(FACE);
        if (face == AttachFace.WALL) return false;
        // A ceiling spike hangs from the block above it; a floor spike stands on the block below.
        BlockPos support = face == AttachFace.CEILING ? pos.above() : pos.below();
        BlockState supportState = level.getBlockState(support);
        // Wall blocks count as support even though their collision shape is not a full cube.
        return supportState.isCollisionShapeFullBlock(level, support) || supportState.is(BlockTags.WALLS);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        var result = super.updateShape(state, direction, neighbor, level, pos, neighborPos);
        Direction supportDirection = state.getValue(FACE) == AttachFace.CEILING
                ? Direction.UP : Direction.DOWN;
        // A WALL state always fails canSurvive, so any update to one schedules the check; for
        // floor and ceiling only changes on the support side do.
        if ((direction == supportDirection || state.getValue(FACE) == AttachFace.WALL)
                && !state.canSurvive(level, pos)) {
            // Keep the spike in place until its scheduled tick lets it rise.
            level.scheduleTick(pos, this, 1);
            // The unchanged state is returned in place of the parent's result, so the block stays
            // put until the scheduled tick.
            return state;
        }
        return result;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   BlockPos fromPos, boolean moved) {
        super.neighborChanged(state, level, pos, block, fromPos, moved);
        // Ticks run on the server, so scheduling is skipped client-side; this catches neighbor
        // notifications as well as the shape updates above.
        if (!level.isClientSide() && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The check is repeated because the block may have been replaced or its support restored
        // since scheduling, and it makes the duplicate schedules from updateShape and
        // neighborChanged harmless.
        if (!level.getBlockState(pos).is(this) || state.canSurvive(level, pos)) return;
        if (state.getValue(FACE) == AttachFace.FLOOR || state.getValue(FACE) == AttachFace.CEILING) {
            // createLegacyBlock gives water for a waterlogged spike and air otherwise, and the
            // entity is spawned only if that swap succeeded, so no spike entity appears beside a
            // block that is still there.
            if (level.setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL)) {
                RisingCelestiumSpikeEntity.spawn(level, pos, state);
            }
        } else {
            // Reached only for WALL states; the true flag drops the block as items.
            level.destroyBlock(pos, true);
        }
    }
}
