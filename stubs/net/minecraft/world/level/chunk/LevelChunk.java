// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A chunk of a running level: its blocks, and the block entities of those blocks. */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
        this.level = level;
    }

    /**
     * Stores the state as the game does: the old block's {@code onRemove}, then the new block's
     * {@code onPlace} (server side), and a block entity made for a block that has one.
     */
    @Override
    @Nullable
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        int y = pos.getY();
        LevelChunkSection section = sections[getSectionIndex(y)];
        if (section.hasOnlyAir() && state.isAir()) return null;
        // Unlike the game, no heightmaps or light data are updated and the chunk is not marked
        // unsaved.
        BlockState old = section.setBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15, state);
        if (old == state) return null;
        Block block = state.getBlock();
        boolean hadBlockEntity = old.hasBlockEntity();
        if (!level.isClientSide) old.onRemove(level, pos, state, isMoving);
        // Runs on both sides; the game does this only on the client, leaving the server to
        // onRemove.
        if (hadBlockEntity && (!old.is(block) || !state.hasBlockEntity())) removeBlockEntity(pos);
        if (!section.getBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15).is(block)) return null;
        if (!level.isClientSide) state.onPlace(level, pos, old, isMoving);
        if (state.hasBlockEntity()) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity == null) {
                if (block instanceof EntityBlock entityBlock) {
                    blockEntity = entityBlock.newBlockEntity(pos.immutable(), state);
                    if (blockEntity != null) setBlockEntity(blockEntity);
                }
            } else {
                blockEntity.setBlockState(state);
            }
        }
        return old;
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(pos);
        // Creates a missing block entity on read; the game's getBlockEntity(pos) only looks it up
        // and answers null.
        if (blockEntity == null) {
            BlockState state = getBlockState(pos);
            if (state.hasBlockEntity() && state.getBlock() instanceof EntityBlock entityBlock) {
                blockEntity = entityBlock.newBlockEntity(pos.immutable(), state);
                if (blockEntity != null) setBlockEntity(blockEntity);
            }
        }
        return blockEntity;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        blockEntity.setLevel(level);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        if (old != blockEntity) level.addFreshBlockEntities(java.util.List.of(blockEntity));
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
    }
}
