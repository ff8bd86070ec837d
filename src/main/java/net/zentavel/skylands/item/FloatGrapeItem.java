/*
 * A throwable grape item that can also be planted. A plain use throws a grape projectile through
 * the parent item. Using it on the underside of a leaves block places a grape plant in the empty,
 * dry cell below and uses up one grape unless the player is in creative mode.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.entity.FloatGrapeProjEntity;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class FloatGrapeItem extends SkyThrowableItem {
    public FloatGrapeItem() {
        // The lambda passed to the parent fires the projectile with the level's random source.
        super(new Item.Properties(), 50, (world, user) -> FloatGrapeProjEntity.shoot(world, user, world.getRandom()));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Only the bottom face counts, and a player is needed for the permission checks and
        // creative check below.
        if (context.getClickedFace() != Direction.DOWN || context.getPlayer() == null) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clicked);
        // Accepts anything in the leaves tag or any leaves block class, so modded leaves outside
        // the tag still work.
        if (!clickedState.is(BlockTags.LEAVES) && !(clickedState.getBlock() instanceof LeavesBlock)) {
            return InteractionResult.PASS;
        }

        BlockPos plantPos = clicked.below();
        // PASS leaves the click to other handlers when the cell below is out of bounds, unloaded,
        // occupied or holds fluid.
        if (!level.isInWorldBounds(plantPos) ||
            !level.hasChunkAt(plantPos) ||
            !level.getBlockState(plantPos).canBeReplaced() ||
            !level.getFluidState(plantPos).isEmpty()) {
            return InteractionResult.PASS;
        }
        // FAIL rather than PASS: placement was valid but the player is not allowed, so the use
        // stops here.
        if (!level.mayInteract(context.getPlayer(), plantPos) ||
            !context.getPlayer().mayUseItemAt(plantPos, Direction.DOWN, context.getItemInHand())) {
            return InteractionResult.FAIL;
        }

        // Only the server changes the world; the client just reports success.
        if (!level.isClientSide()) {
            level.setBlock(plantPos, ModBlocks.FLOAT_GRAPE_PLANT.get().defaultBlockState(), Block.UPDATE_ALL);
            level.playSound(null, plantPos, SoundEvents.GRASS_PLACE, SoundSource.BLOCKS, 0.8F, 1.0F);
            if (!context.getPlayer().getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
