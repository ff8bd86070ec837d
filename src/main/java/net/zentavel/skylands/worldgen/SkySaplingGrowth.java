/*
 * Grows a tree template where a sapling was triggered, using the largest pattern that neighbouring
 * saplings of the same block fill: for the glaciated kind a full 3x3 square is tried first, then
 * for any kind a plus of five, then the single sapling. grow finds the pattern's centre and the
 * list of saplings it uses up, picks an entry from the matching array with
 * SkyTerrainTemplates.select, and hands both to place. place loads the template with a random
 * rotation, checks bounds, loaded chunks and the target of every solid block, then swaps the used
 * saplings for air and places the template, putting the saplings back if placement fails.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** Grows tree templates from saplings: giant trees from a 3x3 of glaciated
 *  saplings, big trees from a plus-shaped bundle, otherwise a normal tree. */
public final class SkySaplingGrowth {

    public enum Kind { GOLDEN, GLACIATED, LAVIC }

    /**
     * Template arrays per kind and pattern size; grow chooses the array from the kind and the
     * pattern found, and only the glaciated kind has a giant array.
     */
    private static final SkyTerrainTemplates.Entry[] GOLDEN_NORMAL = {
            SkyTerrainTemplates.tree("golden_tree_01", 2, 0, 2, 4),
            SkyTerrainTemplates.tree("golden_tree_02", 2, 0, 1, 4),
            SkyTerrainTemplates.tree("golden_tree_fruit_01", 3, 0, 3, 2)};
    private static final SkyTerrainTemplates.Entry[] GOLDEN_BIG = {
            SkyTerrainTemplates.tree("golden_tree_big_01", 6, 1, 7, 3),
            SkyTerrainTemplates.tree("golden_tree_fruit_big_01", 3, 2, 2, 1)};
    private static final SkyTerrainTemplates.Entry[] GLACIATED_NORMAL = {
            SkyTerrainTemplates.tree("glacial_tree_01", 2, 0, 2, 1),
            SkyTerrainTemplates.tree("glacial_tree_02", 1, 0, 3, 1),
            SkyTerrainTemplates.tree("glacial_tree_03", 7, 3, 9, 1)};
    private static final SkyTerrainTemplates.Entry[] GLACIATED_BIG = {
            SkyTerrainTemplates.tree("glacial_tree_big_01", 5, 2, 2, 2),
            SkyTerrainTemplates.tree("glacial_tree_big_02", 11, 3, 10, 3)};
    private static final SkyTerrainTemplates.Entry[] GLACIATED_GIANT = {
            SkyTerrainTemplates.tree("glacial_tree_giant_01", 16, 4, 16, 1)};
    private static final SkyTerrainTemplates.Entry[] LAVIC_BIG = {
            SkyTerrainTemplates.tree("lavic_tree_big_01", 12, 3, 7, 1)};
    private static final SkyTerrainTemplates.Entry[] LAVIC_NORMAL = {
            SkyTerrainTemplates.tree("lavic_tree_01", 1, 0, 3, 1),
            SkyTerrainTemplates.tree("lavic_tree_02", 3, 0, 3, 1),
            SkyTerrainTemplates.tree("lavic_tree_03", 2, 0, 5, 1),
            SkyTerrainTemplates.tree("lavic_tree_04", 2, 0, 3, 1)};
    /** Centre and four orthogonal neighbours of a plus-shaped bundle. */
    private static final int[][] PLUS = {{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /**
     * Returns the nine positions of the 3x3 square around centre, or null as soon as any one of
     * them is not the given sapling block; positions are stored immutable so place can later match
     * them with contains.
     */
    private static List<BlockPos> squareAt(ServerLevel level, BlockPos centre, Block sapling) {
        List<BlockPos> result = new ArrayList<>(9);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = centre.offset(dx, 0, dz);
                if (!level.getBlockState(pos).is(sapling)) return null;
                result.add(pos.immutable());
            }
        }
        return result;
    }

    /**
     * Returns true only when a template was actually placed; a failed placement returns false
     * without falling back to a smaller pattern.
     */
    public static boolean grow(ServerLevel level, BlockPos triggeredPos,
                               Block sapling, Kind kind, RandomSource random) {
        // Each of the nine cells around the triggered sapling is tried as centre, so a sapling at
        // any cell of the square still finds it, e.g. a corner sapling finds it at offset (1,0,1);
        // the first complete square wins.
        if (kind == Kind.GLACIATED) {
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                BlockPos centre = triggeredPos.offset(dx, 0, dz);
                List<BlockPos> square = squareAt(level, centre, sapling);
                if (square != null) {
                    // A full 3x3 of glaciated saplings grows a giant tree.
                    return place(level, centre, sapling, square,
                            SkyTerrainTemplates.select(GLACIATED_GIANT, random), random);
                }
            }
        }
        // The triggered sapling may be the centre or any arm of a plus, so each PLUS offset is
        // tried as centre and the first complete plus is used; a glaciated square has already
        // returned above, so it takes priority.
        for (int[] delta : PLUS) {
            BlockPos centre = triggeredPos.offset(delta[0], 0, delta[1]);
            List<BlockPos> plus = plusAt(level, centre, sapling);
            if (plus != null) {
                SkyTerrainTemplates.Entry[] big = switch (kind) {
                    case GOLDEN -> GOLDEN_BIG; case GLACIATED -> GLACIATED_BIG; case LAVIC -> LAVIC_BIG;
                };
                SkyTerrainTemplates.Entry choice = SkyTerrainTemplates.select(big, random);
                return place(level, centre, sapling, plus, choice, random);
            }
        }
        // Otherwise grow a normal tree from the triggered sapling alone.
        SkyTerrainTemplates.Entry[] normal = switch (kind) {
            case GOLDEN -> GOLDEN_NORMAL; case GLACIATED -> GLACIATED_NORMAL; case LAVIC -> LAVIC_NORMAL;
        };
        // The triggered sapling is the only consumed position and also the point the template's
        // anchor is aligned to.
        return place(level, triggeredPos, sapling, List.of(triggeredPos),
                SkyTerrainTemplates.select(normal, random), random);
    }

    /**
     * Like squareAt but over the five PLUS offsets, so it returns five positions with the centre
     * first, or null.
     */
    private static List<BlockPos> plusAt(ServerLevel level, BlockPos centre, Block sapling) {
        List<BlockPos> result = new ArrayList<>(5);
        for (int[] delta : PLUS) {
            BlockPos pos = centre.offset(delta[0], 0, delta[1]);
            if (!level.getBlockState(pos).is(sapling)) return null;
            result.add(pos.immutable());
        }
        return result;
    }

    /** Checks that every solid template block has room, removes the consumed
     *  saplings and places the template, restoring the saplings on failure. */
    private static boolean place(ServerLevel level, BlockPos groundAir, Block sapling,
                                 List<BlockPos> consumed, SkyTerrainTemplates.Entry choice,
                                 RandomSource random) {
        // A missing template id makes growth fail without touching the world.
        Optional<StructureTemplate> loaded = level.getStructureManager().get(choice.id());
        if (loaded.isEmpty()) return false;
        StructureTemplate template = loaded.get();
        // One random rotation is used for the bounds, for every per-block check and for the final
        // placement, so the checks match what is placed.
        Rotation rotation = Rotation.getRandom(random);
        // The ignore processor keeps air-like template blocks from being written, which is why the
        // check loop below skips the same four block names.
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation)
                .setMirror(Mirror.NONE).setIgnoreEntities(true).setRandom(random)
                .addProcessor(new BlockIgnoreProcessor(List.of(Blocks.AIR, Blocks.CAVE_AIR,
                        Blocks.VOID_AIR, Blocks.STRUCTURE_VOID)));

        // Align the template's rotated anchor with the sapling position.
        BlockPos rotatedAnchor = StructureTemplate.calculateRelativePosition(settings, choice.anchor());
        // Example: with no rotation and an anchor of (2,0,2), a sapling at (100,64,100) gives
        // origin (98,64,98), so the anchor cell lands on the sapling.
        BlockPos origin = groundAir.subtract(rotatedAnchor);

        BoundingBox bounds = template.getBoundingBox(settings, origin);
        // Growth is refused before any block is read or written if the rotated bounds leave the
        // build height range or any chunk they span is not loaded.
        if (bounds.minY() < level.getMinBuildHeight() || bounds.maxY() >= level.getMaxBuildHeight()
                || !level.hasChunksAt(
                new BlockPos(bounds.minX(), bounds.minY(), bounds.minZ()),
                new BlockPos(bounds.maxX(), bounds.maxY(), bounds.maxZ()))) return false;
        // Each solid template block must land on air, a consumed sapling,
        // natural soil below the sapling level, or a dry replaceable block.
        CompoundTag nbt = template.save(new CompoundTag());
        // The template is read back through its saved NBT to get each block's palette index and
        // local position.
        ListTag palette = nbt.getList("palette", Tag.TAG_COMPOUND);
        ListTag blocks = nbt.getList("blocks", Tag.TAG_COMPOUND);
        // An empty palette or block list, a palette index out of range, or a position list without
        // three ints all count as failure.
        if (palette.isEmpty() || blocks.isEmpty()) return false;

        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.getCompound(i);
            int index = block.getInt("state");
            if (index < 0 || index >= palette.size()) return false;
            String name = palette.getCompound(index).getString("Name");
            // These names match the blocks the processor ignores, so they need no free room.
            if (name.equals("minecraft:air") || name.equals("minecraft:cave_air")
                    || name.equals("minecraft:void_air") || name.equals("minecraft:structure_void")) continue;
            ListTag coords = block.getList("pos", Tag.TAG_INT);
            if (coords.size() != 3) return false;
            BlockPos local = new BlockPos(coords.getInt(0), coords.getInt(1), coords.getInt(2));
            // Each local position goes through the same rotation as the anchor and is then offset
            // from origin, giving the world cell the block will occupy.
            BlockPos target = origin.offset(
                    StructureTemplate.calculateRelativePosition(settings, local));
            BlockState found = level.getBlockState(target);
            // Soil is accepted only strictly below the sapling's Y, a replaceable block only if it
            // holds no fluid, and a sapling only at a consumed position; the first blocked cell
            // fails the whole growth.
            if (found.isAir()
                    || (consumed.contains(target) && found.is(sapling))
                    || (target.getY() < groundAir.getY() && naturalSoil(found))
                    || (found.canBeReplaced()
                    && found.getFluidState().isEmpty())) continue;
            return false;
        }

        // Original states are captured before the saplings are cleared so they can be restored if
        // placement fails.
        List<BlockState> originals = new ArrayList<>(consumed.size());
        for (BlockPos pos : consumed) originals.add(level.getBlockState(pos));
        // Saplings are cleared with drops suppressed, so no sapling items spawn while the template
        // takes their place.
        for (BlockPos pos : consumed) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS);
        boolean success = template.placeInWorld(level, origin, origin, settings, random, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        // On failure only positions that are still air get their sapling back, so anything the
        // placement already wrote there is kept.
        if (!success) {
            for (int i = 0; i < consumed.size(); i++) {
                if (level.getBlockState(consumed.get(i)).isAir()) {
                    level.setBlock(consumed.get(i), originals.get(i), Block.UPDATE_ALL);
                }
            }
        }
        return success;
    }

    /** Natural ground blocks that a tree may overwrite below the sapling level. */
    private static boolean naturalSoil(BlockState state) {
        // Accepts the vanilla dirt, overworld base stone and sand tags, a few single vanilla
        // blocks and three skylands mossy skyrock blocks looked up by id.
        if (state.is(BlockTags.DIRT) || state.is(BlockTags.BASE_STONE_OVERWORLD)
                || state.is(BlockTags.SAND) || state.is(Blocks.MOSS_BLOCK)
                || state.is(Blocks.GRAVEL) || state.is(Blocks.SNOW_BLOCK)
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("golden_mossy_skyrock")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("cherry_mossy_skyrock")))
                || state.is(BuiltInRegistries.BLOCK.get(SkyLands.id("swamp_mossy_skyrock")))) return true;
        // Also accepts the top, soil and core blocks of each of the six theme palettes.
        for (String theme : new String[]{"golden", "glaciated", "arid", "lavic", "swamp", "cherry"}) {
            SkyTerrainPalette palette = SkyTerrainPalette.forTheme(theme);
            if (state.is(palette.top().getBlock()) || state.is(palette.soil().getBlock())
                    || state.is(palette.core().getBlock())) return true;
        }
        return false;
    }

    private SkySaplingGrowth() { }
}
