/*
 * Chooses a ground plant block state for a terrain theme by weighted random draw. themeIndex turns
 * a theme name into the row index that select uses. selectGolden first picks one of three golden
 * palettes from a region sample, then makes the same weighted draw. Each palette's weights sum to
 * 100, so each weight reads as a percentage.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainVegetation {
    private SkyTerrainVegetation() { }

    private record Entry(String id, int weight) { }

    private static Entry item(final String id, final int weight) {
        return new Entry(id, weight);
    }

    /**
     * Rows follow the indices returned by themeIndex. select(int, ...) indexes this array without
     * a range check, so a theme outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final Entry[][] PALETTES = {
        { item("golden_short_grass", 42), item("golden_grass", 25), item("golden_fern", 15), item("blow_flower", 12), item("smoke_flower_plant", 6) },
        { item("short_glaciated_grass", 50), item("tall_glaciated_grass", 28), item("glaciated_fern", 22) },
        { item("arid_grass", 55), item("small_arid_bush", 32), item("small_sky_cactus", 13) },
        { item("short_lavic_grass", 45), item("metallic_shorter_grass", 35), item("lavic_mushrooms", 20) },
        { item("swamp_grass", 70), item("swamp_bush", 30) },
        { item("cherry_short_grass", 60), item("cherry_grass", 40) }
    };
    private static final Entry[] GOLDEN_FOREST = { item("golden_short_grass", 24), item("golden_grass", 27), item("golden_fern", 36), item("blow_flower", 8), item("smoke_flower_plant", 5) };
    private static final Entry[] GOLDEN_PLATEAU = { item("golden_short_grass", 51), item("golden_grass", 27), item("golden_fern", 10), item("blow_flower", 8), item("smoke_flower_plant", 4) };

    static int themeIndex(final String theme) {
        return switch (theme) {
            case "golden" -> 0;
            case "glaciated" -> 1;
            case "arid" -> 2;
            case "lavic" -> 3;
            case "swamp" -> 4;
            case "cherry" -> 5;
            default -> throw new IllegalArgumentException("Unknown sky vegetation theme: " + theme);
        };
    }

    static BlockState select(final int theme, final RandomSource random) {
        return select(PALETTES[theme], random);
    }

    /**
     * The roll is compared with cumulative thresholds. With forest 0.3 and plateau 0.2, a roll of
     * 0.1 picks GOLDEN_FOREST, 0.4 picks GOLDEN_PLATEAU and 0.7 picks the base golden row. Two
     * random values are drawn: first the roll, then the weighted pick.
     */
    static BlockState selectGolden(final RandomSource random, final SkyTerrainSubregions.GoldenSample region) {
        double roll = random.nextDouble();
        Entry[] entries = roll < region.forest()
                ? GOLDEN_FOREST
                : roll < region.forest() + region.plateau() ? GOLDEN_PLATEAU : PALETTES[0];
        return select(entries, random);
    }

    /**
     * Draws a value in [0, total) and subtracts weights in order until the value goes negative, so
     * each entry wins in proportion to its weight. For the swamp row (70, 30), a draw of 75 leaves
     * 5 after swamp_grass and -25 after swamp_bush, so swamp_bush is returned. The block is looked
     * up in the registry by SkyLands id on every call.
     */
    private static BlockState select(final Entry[] entries, final RandomSource random) {
        int total = 0;
        for (Entry entry : entries) {
            total += entry.weight();
        }
        int selected = random.nextInt(total);
        for (Entry entry : entries) {
            selected -= entry.weight();
            if (selected < 0) {
                return BuiltInRegistries.BLOCK.get(SkyLands.id(entry.id())).defaultBlockState();
            }
        }
        throw new IllegalStateException("Empty SkyLands vegetation palette");
    }
}
