/*
 * Places saved structure templates on sky islands. Entries pair a template id with a local anchor
 * and a weight, select draws one by weight, and each place variant calls placeWithEmbed with its
 * own sink depth, slope allowance and floor. placeWithEmbed loads the template and rotates it at
 * random so the anchor lands on the given ground position. It builds only if the box fits the
 * allowed window and overlaps nothing but air, tree leaves, or natural ground below an allowed
 * height. Pavilion, arch and stump templates then get a tapered stone foundation.
 */
package net.zentavel.skylands.worldgen;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

final class SkyTerrainTemplates {
    /**
     * anchor is the template-local block that lands on the ground-air position, and weight is the
     * entry's share in select.
     */
    record Entry(ResourceLocation id, BlockPos anchor, int weight) {
    }

    /**
     * The tree/ prefix turns on tree handling in place, placeWithEmbed and placeGroundedTree.
     */
    static Entry tree(final String id, final int x, final int y, final int z, final int weight) {
        return new Entry(SkyLands.id("tree/" + id), new BlockPos(x, y, z), weight);
    }

    /**
     * The decoration/ prefix gives a two-row slope allowance in place.
     */
    static Entry decoration(final String id, final int x, final int y, final int z, final int weight) {
        return new Entry(SkyLands.id("decoration/" + id), new BlockPos(x, y, z), weight);
    }

    /**
     * Uses the id as given, with no tree or decoration prefix.
     */
    static Entry existing(final String id, final int x, final int y, final int z, final int weight) {
        return new Entry(SkyLands.id(id), new BlockPos(x, y, z), weight);
    }

    /**
     * Weights must sum to a positive total for nextInt. Example: weights 3 and 1 give total 4;
     * picks 0..2 go below zero at the first entry, and pick 3 reaches 0 there and -1 at the
     * second, giving 3:1 odds.
     */
    static Entry select(final Entry[] entries, final RandomSource rng) {
        int total = 0;
        for (Entry entry : entries) {
            total += entry.weight();
        }

        int pick = rng.nextInt(total);
        for (Entry entry : entries) {
            pick -= entry.weight();
            if (pick < 0) {
                return entry;
            }
        }
        return entries[entries.length - 1];
    }

    static boolean place(
        final WorldGenLevel level,
        final RandomSource rng,
        final Entry entry,
        final BlockPos groundAir,
        final int cx,
        final int cz) {
        // Slope allowance is 2 for decorations, 3 for big or giant trees and 0 otherwise. It lets
        // natural ground fill that many rows at and above groundAir inside the template box.
        int naturalSlope = entry.id().getPath().startsWith("decoration/")
            ? 2
            : entry.id().getPath().startsWith("tree/")
                && (entry.id().getPath().contains("_big_") || entry.id().getPath().contains("_giant_"))
                ? 3
                : 0;
        return placeWithEmbed(level, rng, entry, groundAir, cx, cz, 0, naturalSlope, false);
    }

    /**
     * Like {@link #place}, but anchors the template {@code embed} blocks below the
     * normal grounded position.
     */
    static boolean placeEmbedded(
        final WorldGenLevel level,
        final RandomSource rng,
        final Entry entry,
        final BlockPos groundAir,
        final int cx,
        final int cz,
        final int embed) {
        // No slope allowance here, so only rows below groundAir may hold natural ground.
        return placeWithEmbed(level, rng, entry, groundAir, cx, cz, embed, 0, false);
    }

    /**
     * Places the template sunk five blocks into the ground, with a large slope
     * allowance so that natural ground below that height does not block it.
     */
    static boolean placeHugeSpire(
        final WorldGenLevel level,
        final RandomSource rng,
        final Entry entry,
        final BlockPos groundAir,
        final int cx,
        final int cz) {
        // With an allowance of 52, natural ground may fill the box up to 51 rows above groundAir.
        return placeWithEmbed(level, rng, entry, groundAir, cx, cz, 5, 52, false);
    }

    /** Places a tree template that may reach down to the level's minimum build height. */
    static boolean placeGroundedTree(
        final WorldGenLevel level,
        final RandomSource rng,
        final Entry entry,
        final BlockPos groundAir,
        final int cx,
        final int cz) {
        // Non-tree ids are refused before loading. Trees placed this way may reach down to the
        // level's minimum build height instead of SkyIslandShape.MIN_Y, with no slope allowance.
        if (!entry.id().getPath().startsWith("tree/")) {
            return false;
        }
        return placeWithEmbed(level, rng, entry, groundAir, cx, cz, 0, 0, true);
    }

    private static boolean placeWithEmbed(
        final WorldGenLevel level,
        final RandomSource rng,
        final Entry entry,
        final BlockPos groundAir,
        final int cx,
        final int cz,
        final int embed,
        final int naturalSlopeAllowance,
        final boolean allowExposedTrunks) {
        // Templates come from the server's structure manager, and an unknown id cancels placement
        // with false.
        Optional<StructureTemplate> optional = level.getLevel().getServer()
            .getStructureManager()
            .get(entry.id());
        if (optional.isEmpty()) {
            return false;
        }
        StructureTemplate template = optional.get();
        Rotation rotation = Rotation.getRandom(rng);
        // Ignoring air, cave air, void air and structure void keeps the template's empty cells
        // from replacing blocks already in the world.
        StructurePlaceSettings settings = new StructurePlaceSettings()
            .setRotation(rotation)
            .setMirror(Mirror.NONE)
            .setIgnoreEntities(true)
            .setRandom(rng)
            .addProcessor(new BlockIgnoreProcessor(List.of(
                Blocks.AIR,
                Blocks.CAVE_AIR,
                Blocks.VOID_AIR,
                Blocks.STRUCTURE_VOID)));
        // The anchor is rotated with the same settings, so the origin puts the anchor on
        // groundAir.below(embed) for any rotation. Example: anchor (2,0,3), embed 0, groundAir
        // (10,70,10) and no rotation give origin (8,70,7).
        BlockPos rotatedAnchor = StructureTemplate.calculateRelativePosition(settings, entry.anchor());
        BlockPos origin = groundAir.below(embed).subtract(rotatedAnchor);
        var boundingBox = template.getBoundingBox(settings, origin);

        // The box must stay above the floor, below the build limit, and within cx-16..cx+31 and
        // cz-16..cz+31.
        if (boundingBox.minY() < (allowExposedTrunks ? level.getMinBuildHeight() : SkyIslandShape.MIN_Y)
            || boundingBox.maxY() >= level.getMaxBuildHeight()
            || boundingBox.minX() < cx - 16
            || boundingBox.maxX() >= cx + 32
            || boundingBox.minZ() < cz - 16
            || boundingBox.maxZ() >= cz + 32) {
            return false;
        }

        // Probing all eight box corners rejects boxes that reach into cells the level will not
        // write.
        for (int x : new int[]{boundingBox.minX(), boundingBox.maxX()}) {
            for (int z : new int[]{boundingBox.minZ(), boundingBox.maxZ()}) {
                if (!level.ensureCanWrite(new BlockPos(x, boundingBox.minY(), z))
                    || !level.ensureCanWrite(new BlockPos(x, boundingBox.maxY(), z))) {
                    return false;
                }
            }
        }

        // Every cell is checked before anything is written, so a rejected template leaves the
        // world unchanged. A non-air cell fails unless it is leaves under a tree template, or
        // natural ground below groundAir.Y plus the slope allowance.
        BlockPos.MutableBlockPos scan = new BlockPos.MutableBlockPos();
        for (int y = boundingBox.minY(); y <= boundingBox.maxY(); y++) {
            for (int x = boundingBox.minX(); x <= boundingBox.maxX(); x++) {
                for (int z = boundingBox.minZ(); z <= boundingBox.maxZ(); z++) {
                    scan.set(x, y, z);
                    BlockState state = level.getBlockState(scan);
                    if (state.isAir()
                        || (entry.id().getPath().startsWith("tree/") && state.is(BlockTags.LEAVES))) {
                        continue;
                    }

                    boolean embeddedBase = y < groundAir.getY() + naturalSlopeAllowance;
                    if (!embeddedBase || !naturalGround(state)) {
                        return false;
                    }
                }
            }
        }

        // The box computed before placement is reused by the foundation step.
        boolean placed = template.placeInWorld(level, origin, origin, settings, rng, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        String templatePath = entry.id().getPath();
        // Only paths containing these four fragments get a blended foundation.
        if (placed
            && (templatePath.contains("structure_pavillon")
                || templatePath.contains("structure_arch")
                || templatePath.contains("treestump")
                || templatePath.contains("tree_burned_fallen"))) {
            blendSkyFoundation(level, entry, boundingBox, groundAir);
        }
        return placed;
    }

    /** Gives placed structures a rounded, tapering base instead of a flat cutoff. */
    private static void blendSkyFoundation(
        final WorldGenLevel level,
        final Entry entry,
        final BoundingBox bounds,
        final BlockPos groundAir) {
        String templatePath = entry.id().getPath();
        // Paths containing cherry_ or lavic_ pick that palette, and all others use golden; only
        // the palette's core block is used.
        String theme = templatePath.contains("cherry_")
            ? "cherry"
            : templatePath.contains("lavic_")
                ? "lavic"
                : "golden";
        SkyTerrainPalette palette = SkyTerrainPalette.forTheme(theme);
        double centerX = (bounds.minX() + bounds.maxX()) * 0.5;
        double centerZ = (bounds.minZ() + bounds.maxZ()) * 0.5;
        // Radii are half the box width and at least 2.5, so the base is an ellipse matching the
        // footprint.
        double radiusX = Math.max(2.5, (bounds.maxX() - bounds.minX() + 1) * 0.5);
        double radiusZ = Math.max(2.5, (bounds.maxZ() - bounds.minZ() + 1) * 0.5);
        long seed = level.getSeed();
        // Columns fill downward from one below the lower of the box bottom and the ground row.
        int baseY = Math.min(bounds.minY(), groundAir.getY());
        BlockPos.MutableBlockPos work = new BlockPos.MutableBlockPos();

        for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
            for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                double nx = (x - centerX) / radiusX;
                double nz = (z - centerZ) / radiusZ;
                double field = Math.sqrt(nx * nx + nz * nz);
                // Columns whose normalized distance exceeds 0.94, shifted by 0.24 times (noise -
                // 0.5), are left out to roughen the rim.
                double ragged = (SkyTerrainPatterns.noise2(seed, x, z, 5, 338862L) - 0.5) * 0.24;
                if (field > 0.94 + ragged) {
                    continue;
                }

                // Depth shrinks toward the rim. At the center with noise 0.5 it is 7, at field 0.9
                // it is round(2.5) = 3, and it never drops below 1.
                int depth = Math.max(1, (int) Math.round(
                    2.0 + 5.0 * (1.0 - field)
                        + 2.0 * (SkyTerrainPatterns.noise2(seed, x, z, 4, 338863L) - 0.5)));
                // Fills only air and stops at the first non-air block, the floor, the build limit
                // or an unwritable cell.
                for (int offset = 1; offset <= depth; offset++) {
                    int y = baseY - offset;
                    if (y < SkyIslandShape.MIN_Y || y >= level.getMaxBuildHeight()) {
                        break;
                    }
                    work.set(x, y, z);
                    if (!level.ensureCanWrite(work)) {
                        break;
                    }
                    BlockState old = level.getBlockState(work);
                    if (!old.isAir()) {
                        // Covered grass at the foundation's bottom becomes core stone.
                        if (isGrassSurface(old) && !level.getBlockState(work.above()).isAir()) {
                            level.setBlock(work, palette.core(), Block.UPDATE_CLIENTS);
                        }
                        break;
                    }
                    level.setBlock(work, palette.core(), Block.UPDATE_CLIENTS);
                }
            }
        }

        // Replace grass blocks that sit under a solid block with core stone.
        for (int x = bounds.minX(); x <= bounds.maxX(); x++) {
            for (int z = bounds.minZ(); z <= bounds.maxZ(); z++) {
                // Rows run from nine below baseY, but not under SkyIslandShape.MIN_Y, up to one
                // above groundAir, capped at the box top.
                for (int y = Math.max(SkyIslandShape.MIN_Y, baseY - 9);
                    y <= Math.min(bounds.maxY(), groundAir.getY() + 1);
                    y++) {
                    work.set(x, y, z);
                    if (!level.ensureCanWrite(work)) {
                        continue;
                    }
                    BlockState grass = level.getBlockState(work);
                    if (!isGrassSurface(grass)) {
                        continue;
                    }
                    BlockPos above = work.above();
                    BlockState roof = level.getBlockState(above);
                    // Grass is converted only when the block above is solid-render; grass under
                    // air stays.
                    if (roof.isSolidRender(level, above)) {
                        level.setBlock(work, palette.core(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /**
     * Counts vanilla grass plus five themed grass blocks.
     */
    private static boolean isGrassSurface(final BlockState state) {
        if (state.is(Blocks.GRASS_BLOCK)) {
            return true;
        }
        return state.is(ModBlocks.GOLDEN_GRASS_BLOCK.get())
            || state.is(ModBlocks.GLACIATED_GRASS_BLOCK.get())
            || state.is(ModBlocks.LAVIC_SKYMETAL_GRASS.get())
            || state.is(ModBlocks.CHERRY_GRASS_BLOCK.get())
            || state.is(ModBlocks.SWAMP_GRASS_BLOCK.get());
    }

    /**
     * Built once when the class initializes, so naturalGroundBlocks runs its registry lookups and
     * palette calls at that moment.
     */
    private static final Set<Block> NATURAL_GROUND = naturalGroundBlocks();

    private static Set<Block> naturalGroundBlocks() {
        Set<Block> blocks = new HashSet<>();
        blocks.add(Blocks.GRASS_BLOCK);
        blocks.add(Blocks.DIRT);
        blocks.add(Blocks.DIORITE);
        blocks.add(Blocks.PODZOL);
        blocks.add(Blocks.COARSE_DIRT);
        for (String mossyId : new String[]{
            "golden_mossy_skyrock",
            "cherry_mossy_skyrock",
            "swamp_mossy_skyrock"
        }) {
            // The mossy skyrock variants are looked up by id in the block registry.
            blocks.add(BuiltInRegistries.BLOCK.get(SkyLands.id(mossyId)));
        }
        for (String themeId : new String[]{
            "golden",
            "glaciated",
            "arid",
            "lavic",
            "swamp",
            "cherry"
        }) {
            // Each theme palette's top, soil, core and ore blocks count as natural ground.
            SkyTerrainPalette palette = SkyTerrainPalette.forTheme(themeId);
            blocks.add(palette.top().getBlock());
            blocks.add(palette.soil().getBlock());
            blocks.add(palette.core().getBlock());
            blocks.add(palette.ore().getBlock());
        }
        // Set.copyOf returns an unmodifiable set.
        return Set.copyOf(blocks);
    }

    /**
     * Matches on the block alone, ignoring state properties.
     */
    private static boolean naturalGround(final BlockState state) {
        return NATURAL_GROUND.contains(state.getBlock());
    }

    private SkyTerrainTemplates() {
    }

}
