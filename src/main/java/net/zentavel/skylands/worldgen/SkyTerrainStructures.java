/*
 * Picks a rare landmark template for a layer theme and hands it to SkyTerrainTemplates for
 * placement. Theme 0 draws from the golden set and theme 5 from the cherry set. Theme 3 places a
 * fallen burnt tree about 1 time in 5. Any other theme places nothing. decorateHuge ignores the
 * theme and always picks one of the huge spires.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

/** Rare layer-theme landmark placement policy. */
final class SkyTerrainStructures {
    private static final SkyTerrainTemplates.Entry[] GOLDEN = {
        SkyTerrainTemplates.decoration("golden_gianttreestump_01", 4, 2, 5, 3),
        SkyTerrainTemplates.decoration("golden_structure_gianttreestump_01", 4, 4, 5, 2),
        SkyTerrainTemplates.decoration("golden_structure_arch_01", 5, 0, 1, 2),
        SkyTerrainTemplates.decoration("golden_structure_pavillon_01", 3, 0, 3, 2),
    };

    private static final SkyTerrainTemplates.Entry[] CHERRY = {
        SkyTerrainTemplates.decoration("cherry_structure_pavillon_01", 5, 2, 5, 2),
        SkyTerrainTemplates.decoration("cherry_structure_pavillon_02", 6, 2, 5, 1),
    };

    private static final SkyTerrainTemplates.Entry LAVIC_FALLEN_BURNT_TREE =
            SkyTerrainTemplates.decoration("lavic_tree_burned_fallen_01", 4, 0, 4, 1);

    private static final SkyTerrainTemplates.Entry[] LAVIC_HUGE_SPIRES = {
        SkyTerrainTemplates.decoration("lavic_spire_huge0", 22, 0, 20, 1),
        SkyTerrainTemplates.decoration("lavic_spire_huge1", 22, 0, 20, 1),
        SkyTerrainTemplates.decoration("lavic_spire_huge2", 22, 0, 20, 1),
        SkyTerrainTemplates.decoration("lavic_spire_huge3", 22, 0, 20, 1),
    };

    private SkyTerrainStructures() {}

    /**
     * Places a randomly selected huge spire through the separate placeHugeSpire path, whatever the
     * theme.
     */
    static void decorateHuge(
            WorldGenLevel level, RandomSource random, BlockPos groundAir, int chunkX, int chunkZ) {
        SkyTerrainTemplates.placeHugeSpire(level, random,
                SkyTerrainTemplates.select(LAVIC_HUGE_SPIRES, random), groundAir, chunkX, chunkZ);
    }

    static boolean decorate(
            WorldGenLevel level, RandomSource random, int theme, BlockPos groundAir, int chunkX, int chunkZ) {
        SkyTerrainTemplates.Entry[] choices;
        if (theme == 0) choices = GOLDEN;
        else if (theme == 5) choices = CHERRY;
        else if (theme == 3) {
            // Short-circuits, so placement is attempted only when the 1-in-5 roll succeeds. The
            // result is false otherwise, or when placement fails.
            return random.nextInt(5) == 0
                    && SkyTerrainTemplates.place(level, random, LAVIC_FALLEN_BURNT_TREE, groundAir, chunkX, chunkZ);
        } else return false;

        SkyTerrainTemplates.Entry chosen = SkyTerrainTemplates.select(choices, random);
        // Returns placement success, so a selected template that cannot be placed reports false.
        return SkyTerrainTemplates.place(level, random, chosen, groundAir, chunkX, chunkZ);
    }
}
