/*
 * Picks a tree template for a terrain theme and passes it to SkyTerrainTemplates for placement,
 * returning whether it was placed. Theme integers follow SkyTerrainVegetation.themeIndex: 0
 * golden, 1 glaciated, 2 arid, 3 lavic, 4 swamp and 5 cherry. Arid has no standing or fallen
 * trees, so place and placeFallen both return false for it. Each entry point chooses a list, draws
 * one template from it with SkyTerrainTemplates.select, and places it. placeLavic adds a
 * leafless-or-leafy roll before that draw, and placeFallen places through placeGroundedTree
 * instead of place.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

final class SkyTerrainTrees {
    private SkyTerrainTrees() {
    }

    /**
     * Each entry is built by SkyTerrainTemplates.tree from a template name and four integers. The
     * same names reappear in other lists here with different integers, so editing one list does
     * not change the others.
     */
    private static final SkyTerrainTemplates.Entry[] GOLDEN = {
        SkyTerrainTemplates.tree("golden_leaves_tree0", 2, 0, 1, 5),
        SkyTerrainTemplates.tree("golden_leaves_tree1", 2, 0, 2, 5),
        SkyTerrainTemplates.tree("golden_leaves_tree2", 3, 0, 3, 5),
        SkyTerrainTemplates.tree("golden_tree_01", 2, 0, 2, 6),
        SkyTerrainTemplates.tree("golden_tree_02", 2, 0, 1, 6),
        SkyTerrainTemplates.tree("golden_tree_big_01", 6, 1, 7, 1),
        SkyTerrainTemplates.tree("golden_tree_fruit_01", 3, 0, 3, 4),
        SkyTerrainTemplates.tree("golden_tree_fruit_big_01", 3, 2, 2, 2)
    };
    private static final SkyTerrainTemplates.Entry[] GLACIATED = {
        SkyTerrainTemplates.tree("ice_tree", 4, 0, 5, 4),
        SkyTerrainTemplates.tree("glacial_tree_01", 2, 0, 2, 3),
        SkyTerrainTemplates.tree("glacial_tree_02", 1, 0, 3, 3),
        SkyTerrainTemplates.tree("glacial_tree_03", 7, 3, 9, 4),
        SkyTerrainTemplates.tree("glacial_tree_big_01", 5, 2, 2, 6),
        SkyTerrainTemplates.tree("glacial_tree_big_02", 11, 3, 10, 6),
        SkyTerrainTemplates.tree("glacial_tree_giant_01", 16, 4, 16, 3)
    };
    /**
     * LAVIC holds exactly the entries of LAVIC_LEAFY followed by those of LAVIC_LEAFLESS, with the
     * same integers. place uses it for theme 3, while placeLavic draws from the two split lists. A
     * change to a lavic template therefore has to be made in both places.
     */
    private static final SkyTerrainTemplates.Entry[] LAVIC = {
        SkyTerrainTemplates.tree("lavic_tree_01", 1, 0, 3, 3),
        SkyTerrainTemplates.tree("lavic_tree_02", 3, 0, 3, 4),
        SkyTerrainTemplates.tree("lavic_tree_03", 2, 0, 5, 4),
        SkyTerrainTemplates.tree("lavic_tree_04", 2, 0, 3, 4),
        SkyTerrainTemplates.tree("lavic_tree_big_01", 12, 3, 7, 6),
        SkyTerrainTemplates.tree("lavic_tree_burned_01", 4, 0, 4, 2),
        SkyTerrainTemplates.tree("lavic_tree_burned_02", 2, 0, 3, 2),
        SkyTerrainTemplates.tree("lavic_tree_burned_03", 3, 0, 5, 2)
    };
    private static final SkyTerrainTemplates.Entry[] LAVIC_LEAFY = {
        SkyTerrainTemplates.tree("lavic_tree_01", 1, 0, 3, 3),
        SkyTerrainTemplates.tree("lavic_tree_02", 3, 0, 3, 4),
        SkyTerrainTemplates.tree("lavic_tree_03", 2, 0, 5, 4),
        SkyTerrainTemplates.tree("lavic_tree_04", 2, 0, 3, 4),
        SkyTerrainTemplates.tree("lavic_tree_big_01", 12, 3, 7, 6)
    };
    private static final SkyTerrainTemplates.Entry[] LAVIC_LEAFLESS = {
        SkyTerrainTemplates.tree("lavic_tree_burned_01", 4, 0, 4, 2),
        SkyTerrainTemplates.tree("lavic_tree_burned_02", 2, 0, 3, 2),
        SkyTerrainTemplates.tree("lavic_tree_burned_03", 3, 0, 5, 2)
    };

    /**
     * Places a lavic tree with a caller-set chance of drawing from the burned list. nextDouble
     * returns a value in [0, 1), so a chance of 0 or less always gives a leafy tree and 1 or more
     * always gives a burned one. With 0.25, a roll of 0.1 picks LAVIC_LEAFLESS and a roll of 0.6
     * picks LAVIC_LEAFY. The list roll is taken from random before the template draw.
     */
    static boolean placeLavic(
            final WorldGenLevel level,
            final RandomSource random,
            final BlockPos root,
            final int chunkX,
            final int chunkZ,
            final double leaflessChance
    ) {
        SkyTerrainTemplates.Entry[] templates = random.nextDouble() < leaflessChance ? LAVIC_LEAFLESS : LAVIC_LEAFY;
        return SkyTerrainTemplates.place(
                level,
                random,
                SkyTerrainTemplates.select(templates, random),
                root,
                chunkX,
                chunkZ
        );
    }
    private static final SkyTerrainTemplates.Entry[] SWAMP = {
        SkyTerrainTemplates.tree("swamp_tree_01", 6, 0, 3, 3),
        SkyTerrainTemplates.tree("swamp_tree_02", 3, 0, 3, 4),
        SkyTerrainTemplates.tree("swamp_tree_03", 3, 0, 3, 4),
        SkyTerrainTemplates.tree("swamp_tree_04", 2, 0, 2, 4),
        SkyTerrainTemplates.tree("swamp_tree_05", 4, 0, 5, 3)
    };
    private static final SkyTerrainTemplates.Entry[] CHERRY = {
        SkyTerrainTemplates.tree("cherry_tree_01", 3, 0, 7, 9),
        SkyTerrainTemplates.tree("cherry_tree_02", 3, 0, 7, 9),
        SkyTerrainTemplates.tree("cherry_tree_small_01", 1, 0, 2, 2),
        SkyTerrainTemplates.tree("cherry_tree_small_02", 1, 0, 1, 2)
    };
    /**
     * Rows are indexed directly by theme, so their order must match themeIndex. Row 2 (arid) is
     * empty, which makes placeFallen refuse that theme. The rows reuse standing-tree names with
     * their own integers.
     */
    private static final SkyTerrainTemplates.Entry[][] FALLEN = {
        {
            SkyTerrainTemplates.tree("golden_leaves_tree0", 2, 0, 1, 3),
            SkyTerrainTemplates.tree("golden_leaves_tree1", 2, 0, 2, 3),
            SkyTerrainTemplates.tree("golden_tree_01", 2, 0, 2, 3),
            SkyTerrainTemplates.tree("golden_tree_02", 2, 0, 1, 3)
        },
        {
            SkyTerrainTemplates.tree("glacial_tree_01", 2, 0, 2, 4),
            SkyTerrainTemplates.tree("glacial_tree_02", 1, 0, 3, 3),
            SkyTerrainTemplates.tree("ice_tree", 4, 0, 5, 2)
        },
        new SkyTerrainTemplates.Entry[0],
        {
            SkyTerrainTemplates.tree("lavic_tree_01", 1, 0, 3, 5),
            SkyTerrainTemplates.tree("lavic_tree_02", 3, 0, 3, 4),
            SkyTerrainTemplates.tree("lavic_tree_04", 2, 0, 3, 4),
            SkyTerrainTemplates.tree("lavic_tree_burned_01", 4, 0, 4, 2),
            SkyTerrainTemplates.tree("lavic_tree_burned_02", 2, 0, 3, 2)
        },
        {
            SkyTerrainTemplates.tree("swamp_tree_02", 3, 0, 3, 4),
            SkyTerrainTemplates.tree("swamp_tree_03", 3, 0, 3, 4),
            SkyTerrainTemplates.tree("swamp_tree_04", 2, 0, 2, 4)
        },
        {
            SkyTerrainTemplates.tree("cherry_tree_small_01", 1, 0, 2, 5),
            SkyTerrainTemplates.tree("cherry_tree_small_02", 1, 0, 1, 5)
        }
    };

    static boolean placeFallen(
            final WorldGenLevel level,
            final RandomSource random,
            final int theme,
            final BlockPos root,
            final int chunkX,
            final int chunkZ
    ) {
        // Rejects out-of-range themes and empty rows before any random value is drawn, which also
        // keeps select from ever receiving an empty list. For example, theme 2 or theme 6 returns
        // false at once.
        if (theme < 0 || theme >= FALLEN.length || FALLEN[theme].length == 0) {
            return false;
        }
        return SkyTerrainTemplates.placeGroundedTree(
                level,
                random,
                SkyTerrainTemplates.select(FALLEN[theme], random),
                root,
                chunkX,
                chunkZ
        );
    }

    static boolean place(
            final WorldGenLevel level,
            final RandomSource random,
            final int theme,
            final BlockPos root,
            final int chunkX,
            final int chunkZ
    ) {
        // Theme 2 (arid) and any unknown value map to null. The short-circuit && below then
        // returns false without drawing from random or touching the level.
        SkyTerrainTemplates.Entry[] choices = switch (theme) {
            case 0 -> GOLDEN;
            case 1 -> GLACIATED;
            case 3 -> LAVIC;
            case 4 -> SWAMP;
            case 5 -> CHERRY;
            default -> null;
        };
        return choices != null
                && SkyTerrainTemplates.place(level, random, SkyTerrainTemplates.select(choices, random), root, chunkX, chunkZ);
    }
}
