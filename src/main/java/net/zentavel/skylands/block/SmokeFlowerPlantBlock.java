/*
 * A two-block smoke flower plant that comes in a growing form and a harvestable form, chosen by
 * the mature flag. On a random tick, a complete growing plant turns into
 * ModBlocks.SMOKE_FLOWER_PLANT with a 40% chance. Using a complete mature plant drops one
 * SMOKE_FLOWER item and swaps it back to ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE. Breaking a
 * mature plant in survival also drops a flower. Every swap checks complete first and then goes
 * through replace, so both halves always change together.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

public final class SmokeFlowerPlantBlock extends DoublePlantBlock {

    private final boolean mature;

    public SmokeFlowerPlantBlock(boolean mature, BlockBehaviour.Properties properties) {
        super(properties);
        this.mature = mature;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(PlantSupport.SOILS) || super.mayPlaceOn(state, level, pos);
    }

    /**
     * Takes the lower position and requires this block as LOWER there and as UPPER directly above,
     * so a half-broken or mismatched plant is never harvested or grown.
     */
    private boolean complete(Level level, BlockPos bottom) {
        return level.getBlockState(bottom).is(this)
                && level.getBlockState(bottom).getValue(HALF) == DoubleBlockHalf.LOWER
                && level.getBlockState(bottom.above()).is(this)
                && level.getBlockState(bottom.above()).getValue(HALF) == DoubleBlockHalf.UPPER;
    }

    private void replace(Level level, BlockPos bottom, Block next) {
        // UPDATE_KNOWN_SHAPE skips shape updates while the halves are swapped one at a time;
        // without it, the old upper half would see a lower half of a different block and remove
        // itself before the second setBlock runs.
        level.setBlock(bottom, next.defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        level.setBlock(bottom.above(), next.defaultBlockState().setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        // Neighbours are notified by hand because the flags above leave out neighbour updates.
        level.updateNeighborsAt(bottom, next);
        level.updateNeighborsAt(bottom.above(), next);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        if (!mature) return InteractionResult.PASS;
        // A click on either half is resolved to the lower position.
        BlockPos bottom = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        if (!complete(level, bottom)) return InteractionResult.PASS;
        // Only the server changes blocks and drops the item; the client just reports success so
        // the hand swings.
        if (!level.isClientSide()) {
            replace(level, bottom, ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get());
            popResource(level, bottom, new ItemStack(ModItems.SMOKE_FLOWER.get()));
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Creative players get no drop, and a plant missing its other half drops nothing.
        if (mature && !level.isClientSide() && !player.getAbilities().instabuild) {
            BlockPos bottom = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
            if (complete(level, bottom)) {
                popResource(level, bottom, new ItemStack(ModItems.SMOKE_FLOWER.get()));
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block on either form gives the flower item, not the plant.
        return new ItemStack(ModItems.SMOKE_FLOWER.get());
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only the lower half rolls, so a plant gets one 40% chance per random tick on its lower
        // block rather than one on each half.
        if (!mature && state.getValue(HALF) == DoubleBlockHalf.LOWER && complete(level, pos)
                && random.nextFloat() < 0.4F) {
            replace(level, pos, ModBlocks.SMOKE_FLOWER_PLANT.get());
        }
    }
}
