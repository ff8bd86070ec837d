/*
 * Schedules a one-tick block update when a storm block entity loads on the server, for the
 * deactivated storm block and for a storm block that is locked but not active, so the block's own
 * tick logic runs again after loading. On the client, clientTick draws the vortex effect through
 * ClientStormVortex while the storm block is active.
 */
package net.zentavel.skylands.block.entity;

import net.zentavel.skylands.block.StormBlock;
import net.zentavel.skylands.client.ClientStormVortex;
import net.zentavel.skylands.registry.ModBlockEntities;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class StormBlockEntity extends BlockEntity {
    public StormBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STORM_BLOCK.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level instanceof ServerLevel serverLevel) {
            BlockState state = getBlockState();
            if (state.is(ModBlocks.DEACTIVATED_STORM_BLOCK.get())) {
                serverLevel.scheduleTick(worldPosition, ModBlocks.DEACTIVATED_STORM_BLOCK.get(), 1);
            } else if (state.is(ModBlocks.STORM_BLOCK.get())
                    && state.getValue(StormBlock.LOCKED) && !state.getValue(StormBlock.ACTIVE)) {
                serverLevel.scheduleTick(worldPosition, ModBlocks.STORM_BLOCK.get(), 1);
            }
        }
    }

    /**
     * Needs the block-entity ticker registered for the client side; it does nothing for inactive
     * or deactivated blocks.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state,
                                  StormBlockEntity blockEntity) {
        if (state.is(ModBlocks.STORM_BLOCK.get()) && state.getValue(StormBlock.ACTIVE)) {
            ClientStormVortex.tick(level, pos);
        }
    }
}
