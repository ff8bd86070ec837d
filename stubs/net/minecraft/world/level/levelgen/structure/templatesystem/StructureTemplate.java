// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * A saved build (a structure {@code .nbt} file): its size and its blocks (first palette only;
 * entities are not placed by the stand-in).
 */
public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    /** A template block: position (relative, or in the world once placed), state and block-entity data. */
    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
    }

    public Vec3i getSize() {
        return size;
    }

    /** Where a template-relative position lands after the settings' mirror and rotation. */
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        return transform(pos, settings.getMirror(), settings.getRotation(), settings.getRotationPivot());
    }

    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        boolean mirrored = true;
        switch (mirror) {
            case LEFT_RIGHT -> z = -z;
            case FRONT_BACK -> x = -x;
            default -> mirrored = false;
        }
        int pivotX = pivot.getX();
        int pivotZ = pivot.getZ();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(pivotX - pivotZ + z, y, pivotX + pivotZ - x);
            case CLOCKWISE_90 -> new BlockPos(pivotX + pivotZ - z, y, pivotZ - pivotX + x);
            case CLOCKWISE_180 -> new BlockPos(pivotX + pivotX - x, y, pivotZ + pivotZ - z);
            default -> mirrored ? new BlockPos(x, y, z) : pos;
        };
    }

    /** The world box the template covers when placed at {@code pos} with the settings. */
    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos pos) {
        BlockPos a = calculateRelativePosition(settings, BlockPos.ZERO);
        BlockPos b = calculateRelativePosition(settings, new BlockPos(size.getX() - 1, size.getY() - 1, size.getZ() - 1));
        return new BoundingBox(Math.min(a.getX(), b.getX()) + pos.getX(), Math.min(a.getY(), b.getY()) + pos.getY(),
                Math.min(a.getZ(), b.getZ()) + pos.getZ(), Math.max(a.getX(), b.getX()) + pos.getX(),
                Math.max(a.getY(), b.getY()) + pos.getY(), Math.max(a.getZ(), b.getZ()) + pos.getZ());
    }

    /**
     * Writes the template's blocks at {@code offset} (mirrored and rotated, those inside the settings'
     * box if it has one, run through the processors) with the given setBlock flags; answers false for
     * an empty template.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        if (blocks.isEmpty() || size.getX() < 1 || size.getY() < 1 || size.getZ() < 1) return false;
        for (StructureBlockInfo original : blocks) {
            BlockPos at = calculateRelativePosition(settings, original.pos()).offset(offset);
            if (settings.getBoundingBox() != null && !settings.getBoundingBox().isInside(at)) continue;
            StructureBlockInfo placed = new StructureBlockInfo(at, original.state(), original.nbt() == null ? null : original.nbt().copy());
            for (StructureProcessor processor : settings.getProcessors()) {
                placed = processor.process(level, offset, pos, original, placed, settings, this);
                if (placed == null) break;
            }
            if (placed == null) continue;
            BlockState state = placed.state().mirror(settings.getMirror()).rotate(settings.getRotation());
            if (level.setBlock(placed.pos(), state, flags) && placed.nbt() != null) {
                BlockEntity blockEntity = level.getBlockEntity(placed.pos());
                if (blockEntity != null) blockEntity.loadWithComponents(placed.nbt(), level.registryAccess());
            }
        }
        return true;
    }

    /** The template as a structure file stores it: size, one palette, blocks (pos, state index, nbt), no entities. */
    public CompoundTag save(CompoundTag tag) {
        Map<BlockState, Integer> palette = new LinkedHashMap<>();
        ListTag blockList = new ListTag();
        for (StructureBlockInfo info : blocks) {
            CompoundTag entry = new CompoundTag();
            entry.put("pos", intList(info.pos().getX(), info.pos().getY(), info.pos().getZ()));
            entry.putInt("state", palette.computeIfAbsent(info.state(), state -> palette.size()));
            if (info.nbt() != null) entry.put("nbt", info.nbt().copy());
            blockList.add(entry);
        }
        ListTag paletteList = new ListTag();
        for (BlockState state : palette.keySet()) paletteList.add(NbtUtils.writeBlockState(state));
        tag.put("palette", paletteList);
        tag.put("blocks", blockList);
        tag.put("entities", new ListTag());
        tag.put("size", intList(size.getX(), size.getY(), size.getZ()));
        return tag;
    }

    /** Reads a structure file's tag (its "palette", or the first of "palettes"). */
    public void load(HolderGetter<Block> blockGetter, CompoundTag tag) {
        blocks.clear();
        ListTag sizeList = tag.getList("size", Tag.TAG_INT);
        size = sizeList.size() == 3 ? new Vec3i(sizeList.getInt(0), sizeList.getInt(1), sizeList.getInt(2)) : Vec3i.ZERO;
        ListTag paletteList = tag.contains("palettes", Tag.TAG_LIST)
                ? tag.getList("palettes", Tag.TAG_LIST).getList(0)
                : tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteList.size(); i++) palette.add(NbtUtils.readBlockState(blockGetter, paletteList.getCompound(i)));
        ListTag blockList = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag entry = blockList.getCompound(i);
            ListTag posList = entry.getList("pos", Tag.TAG_INT);
            int index = entry.getInt("state");
            if (posList.size() != 3 || index < 0 || index >= palette.size()) continue;
            blocks.add(new StructureBlockInfo(new BlockPos(posList.getInt(0), posList.getInt(1), posList.getInt(2)),
                    palette.get(index), entry.contains("nbt", Tag.TAG_COMPOUND) ? entry.getCompound("nbt") : null));
        }
    }

    private static ListTag intList(int... values) {
        ListTag list = new ListTag();
        for (int value : values) list.add(IntTag.valueOf(value));
        return list;
    }
}
