// Stand-in for net.minecraft.world.item.BlockItem of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // The real game links block and item when the item is registered.
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        BlockState state = getPlacementState(context);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        if (!placeBlock(context, state)) {
            return InteractionResult.FAIL;
        }
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        BlockState placed = level.getBlockState(pos);
        if (placed.is(state.getBlock())) {
            placed = updateBlockStateFromTag(pos, level, stack, placed);
            placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        }
        // Volume and pitch are fixed here, but Minecraft's derives them from the sound type. It
        // also applies block-entity data from the stack and emits a placement game event.
        level.playSound(player, pos, placed.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1.0F, 0.8F);
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Nullable
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        // Only survival is checked here; Minecraft's also rejects a state whose shape would
        // collide with an entity at the position.
        return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }

    private static BlockState updateBlockStateFromTag(BlockPos pos, Level level, ItemStack stack, BlockState state) {
        BlockItemStateProperties properties = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        if (properties.isEmpty()) {
            return state;
        }
        BlockState updated = properties.apply(state);
        if (updated != state) {
            level.setBlock(pos, updated, 2);
        }
        return updated;
    }
}
