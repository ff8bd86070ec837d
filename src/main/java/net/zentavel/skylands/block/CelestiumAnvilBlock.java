/*
 * A horizontally facing anvil that falls like sand, is built on FallingBlock, and copies vanilla
 * anvil behavior. Placement faces it toward the player, and rotation and mirroring keep FACING
 * consistent. The outline is chosen by facing axis from two precomputed shapes. While falling it
 * hurts entities with anvil damage, and it plays the anvil land or break sound when the fall ends.
 * It never blocks light and is not pathfindable.
 */
package net.zentavel.skylands.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CelestiumAnvilBlock extends FallingBlock {
    public static final MapCodec<CelestiumAnvilBlock> CODEC = simpleCodec(CelestiumAnvilBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Box coordinates are in sixteenths of a block, so the base is a 10x10 plate three pixels
     * high, centered on the block.
     */
    private static final VoxelShape BASE = Block.box(3.0D, 0.0D, 3.0D, 13.0D, 3.0D, 13.0D);
    /**
     * For north or south facing, the waist is narrow on X and the top slab spans the full X width;
     * the top reaches 17, one pixel above the block.
     */
    private static final VoxelShape NORTH_SOUTH_SHAPE = Shapes.or(BASE,
            Block.box(5.0D, 3.0D, 4.0D, 11.0D, 10.0D, 12.0D),
            Block.box(0.0D, 10.0D, 2.0D, 16.0D, 17.0D, 14.0D));
    /**
     * The same three boxes with X and Z swapped, so the top slab runs the full Z depth when the
     * anvil faces east or west.
     */
    private static final VoxelShape EAST_WEST_SHAPE = Shapes.or(BASE,
            Block.box(4.0D, 3.0D, 5.0D, 12.0D, 10.0D, 11.0D),
            Block.box(2.0D, 10.0D, 0.0D, 14.0D, 17.0D, 16.0D));

    public CelestiumAnvilBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends FallingBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The anvil faces opposite to where the player looks, so a player looking north places one
        // facing south, toward themselves.
        return defaultBlockState().setValue(FACING,
                context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation the mirror applies to the current facing, so a
        // FRONT_BACK mirror turns NORTH into SOUTH and leaves EAST unchanged.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        // Only the axis matters, so NORTH and SOUTH share one shape; for example EAST has axis X
        // and selects EAST_WEST_SHAPE.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z
                ? NORTH_SOUTH_SHAPE : EAST_WEST_SHAPE;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Mobs never plan paths through this block, whatever the path type.
        return false;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        // Skylight passes through the anvil.
        return true;
    }

    @Override
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // Returning 0 means the block dims no light passing through, which pairs with the skylight
        // override above.
        return 0;
    }

    @Override
    protected void falling(FallingBlockEntity fallingEntity) {
        // Entities hit by the falling anvil take damage that grows by 2 per block fallen and is
        // capped at 40, the same settings the vanilla anvil uses.
        fallingEntity.setHurtsEntities(2.0F, 40);
    }

    @Override
    public DamageSource getFallDamageSource(Entity entity) {
        // Fall hits are reported as anvil damage, so death messages and damage-type checks treat
        // them as an anvil.
        return entity.damageSources().anvil(entity);
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState state, BlockState replacedState,
                       FallingBlockEntity entity) {
        // The level event is broadcast to nearby clients, who play the vanilla anvil landing sound
        // at pos.
        level.levelEvent(LevelEvent.SOUND_ANVIL_LAND, pos, 0);
    }

    @Override
    public void onBrokenAfterFall(Level level, BlockPos pos, FallingBlockEntity entity) {
        // Used when the falling entity cannot place itself back as a block and breaks instead.
        level.levelEvent(LevelEvent.SOUND_ANVIL_BROKEN, pos, 0);
    }

    @Override
    public int getDustColor(BlockState state, BlockGetter level, BlockPos pos) {
        // RGB color of the dust particles FallingBlock shows while this block hangs over a gap it
        // could fall into.
        return 0xA6A6A6;
    }
}
