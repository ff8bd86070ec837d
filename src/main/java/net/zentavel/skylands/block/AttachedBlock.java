package net.zentavel.skylands.block;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block attached to the floor, the ceiling or a wall, like a button. FACE tells which, and
 * FACING is the horizontal direction it points (for a wall, away from its support). Without
 * support it breaks.
 */
public class AttachedBlock extends FaceAttachedHorizontalDirectionalBlock {
    private final Function<BlockState, VoxelShape> shape;
    private final MapCodec<AttachedBlock> codec;

    public AttachedBlock(BlockBehaviour.Properties properties, Function<BlockState, VoxelShape> shape) {
        super(properties);
        this.shape = shape;
        // The shape function is not part of the properties, so the codec captures it.
        this.codec = simpleCodec(p -> new AttachedBlock(p, shape));
        registerDefaultState(stateDefinition.any().setValue(FACE, AttachFace.FLOOR).setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACE, FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape.apply(state);
    }
}
