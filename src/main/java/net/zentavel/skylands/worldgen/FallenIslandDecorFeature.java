/*
 * Places themed trees, cacti, plants, frost berries and snow on the ground of fallen islands. The
 * per-chunk path in place works only in the Overworld and only when fallen islands are enabled. It
 * scans the chunk's 16×16 columns for a themed top block a few blocks below the ground surface,
 * then tries one tree, scatters plants and adds glacial snow. decorateFragment is a static entry
 * point that applies the same helpers to a supplied list of shelf positions with one fixed theme.
 * All helpers share Surface records, each an air position and a theme index, and write only to air
 * cells they are allowed to modify.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Decorates fallen island surfaces with themed trees, plants and snow. */
public final class FallenIslandDecorFeature
        extends Feature<NoneFeatureConfiguration> {
    /**
     * Array positions act as theme indices in the per-chunk path: index 1 ("glaciated") gets snow
     * and index 2 ("arid") gets cacti instead of trees.
     */
    private static final String[] THEMES =
            {"golden", "glaciated", "arid", "lavic", "swamp", "cherry"};
    /**
     * One palette per entry of THEMES, in the same order, built once when the class is
     * initialised.
     */
    private static final SkyTerrainPalette[] PALETTES = makePalettes();
    private static SkyTerrainPalette[] makePalettes() {
        var palettes = new SkyTerrainPalette[THEMES.length];
        for (int i = 0; i < THEMES.length; i++)
            palettes[i] = SkyTerrainPalette.forTheme(THEMES[i]);
        return palettes;
    }

    public FallenIslandDecorFeature() { super(NoneFeatureConfiguration.CODEC); }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        var level = context.level();
        if (!Level.OVERWORLD.equals(level.getLevel().dimension()))
            return false;
        if (!GameplayConfig.GENERATE_FALLEN_ISLANDS.get()) return false;
        var random = context.random();
        // floorDiv rounds toward negative infinity, so x −5 maps to chunk origin −16. Plain
        // division would give 0, which is the wrong chunk.
        int originX = Math.floorDiv(context.origin().getX(), 16) * 16;
        int originZ = Math.floorDiv(context.origin().getZ(), 16) * 16;
        // Skip chunks whose sections cannot contain any themed top block.
        boolean mayHaveThemedTop = false;
        // maybeHas checks only the states listed in each section's palette, so a true result can
        // be a false positive. A false result for every section, however, lets the chunk skip all
        // 256 column scans.
        for (var section : level.getChunk(originX >> 4, originZ >> 4).getSections()) {
            if (section.maybeHas(state -> {
                for (var palette : PALETTES) if (palette.isTop(state)) return true;
                return false;
            })) { mayHaveThemedTop = true; break; }
        }
        if (!mayHaveThemedTop) return false;
        var candidates = new ArrayList<Surface>();
        for (int x = originX; x < originX + 16; x++) {
            for (int z = originZ; z < originZ + 16; z++) {
                var site = surface(level, PALETTES, x, z);
                if (site != null) candidates.add(site);
            }
        }
        boolean any = false;
        // The tree roll happens first and short-circuits, so placeOneTree runs only on 67% of
        // chunks. The return value reports whether a tree or plant was placed; snow does not
        // count.
        if (random.nextFloat() < 0.67F && placeOneTree(level, context.chunkGenerator(), random, candidates, originX, originZ)) any = true;
        if (scatterPlants(level, random, candidates, 0.50F) > 0) any = true;
        scatterGlacialSnow(level, random, candidates);
        return any;
    }

    /** Decorates the shelves of a fallen island fragment of the given theme. */
    static void decorateFragment(WorldGenLevel level, ChunkGenerator generator,
                                 RandomSource random, String theme,
                                 List<BlockPos> shelves, int cx, int cz) {
        // Shelves are the air positions to decorate. A shelf becomes a candidate only when the
        // block directly below it is this theme's top block, and every candidate carries the same
        // fixed theme index.
        if (shelves.isEmpty()) return;
        int fixedTheme = SkyTerrainVegetation.themeIndex(theme);
        var candidates = new ArrayList<Surface>(shelves.size());
        SkyTerrainPalette fragmentPalette = SkyTerrainPalette.forTheme(theme);
        for (var shelf : shelves) {
            if (level.getBlockState(shelf.below()).is(fragmentPalette.top().getBlock()))
                candidates.add(new Surface(shelf, fixedTheme));
        }
        if (candidates.isEmpty()) return;
        // A tree is tried only on fragments with at least 45 candidates, on a 76% roll. Sites are
        // limited to a 9×9 square around (cx, cz), and the chunk origin of that centre is passed
        // to the tree placer.
        if (random.nextFloat() < 0.76F && candidates.size() >= 45) {
            var nearCentre = new ArrayList<Surface>();
            for (var c : candidates)
                if (Math.abs(c.at().getX() - cx) <= 4 && Math.abs(c.at().getZ() - cz) <= 4)
                    nearCentre.add(c);
            if (!nearCentre.isEmpty()) {
                int chunkX = Math.floorDiv(cx, 16) * 16;
                int chunkZ = Math.floorDiv(cz, 16) * 16;
                placeOneTree(level, generator, random, nearCentre, chunkX, chunkZ);
            }
        }
        // Theme index 1 gets a frost berry cluster on one fragment in three, before plants claim
        // the free cells.
        if (fixedTheme == 1 && random.nextInt(3) == 0)
            frostBerryFragmentCluster(level, random, candidates);
        scatterPlants(level, random, candidates, 0.48F);
        scatterGlacialSnow(level, random, candidates);
    }

    /** Places a small cluster of frost berry bushes around a random shelf. */
    private static void frostBerryFragmentCluster(
            WorldGenLevel level, RandomSource random,
            ArrayList<Surface> candidates) {
        // A random candidate is chosen as the centre, and then 1 to 6 bushes are placed. The loop
        // makes at most nine random picks per bush wanted, so a target of 3 allows 27 attempts.
        var center = candidates.get(random.nextInt(candidates.size()));
        int target = 1 + random.nextInt(6);
        int placed = 0;
        for (int attempt = 0; attempt < target * 9 && placed < target; attempt++) {
            var s = candidates.get(random.nextInt(candidates.size()));
            // Picks outside the 9×9 square around the centre, or already filled by an earlier
            // bush, are skipped. This is why the loop can end with fewer bushes than the target.
            if (Math.abs(s.at().getX() - center.at().getX()) > 4
                    || Math.abs(s.at().getZ() - center.at().getZ()) > 4) continue;
            var pos = s.at();
            if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).isAir()) continue;
            var state = (random.nextBoolean() ? ModBlocks.FROST_BERRY_BUSH.get()
                    : ModBlocks.LARGE_FROST_BERRY_BUSH.get()).defaultBlockState();
            if (state.canSurvive(level, pos) && level.setBlock(pos, state, Block.UPDATE_CLIENTS)) placed++;
        }
    }

    private static void scatterGlacialSnow(
            WorldGenLevel level,
            RandomSource random, ArrayList<Surface> candidates) {
        // Patchy snow rather than a continuous blanket over every grass crown.
        for (var c : candidates) {
            // Each glacial candidate gets snow with probability 0.56; candidates of other themes
            // are skipped.
            if (c.themeIndex() != 1 || random.nextFloat() >= 0.56F) continue;
            var pos = c.at();
            if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).isAir()) continue;
            var snow = Blocks.SNOW.defaultBlockState();
            if (snow.canSurvive(level, pos)) level.setBlock(pos, snow, Block.UPDATE_CLIENTS);
        }
    }

    private static boolean placeOneTree(WorldGenLevel level,
                                        ChunkGenerator generator, RandomSource random,
                                        ArrayList<Surface> candidates, int chunkX, int chunkZ) {
        if (candidates.isEmpty()) return false;
        // Candidates are drawn with replacement, up to min(18, size) times. With 5 candidates
        // there are 5 draws, which may repeat, and the first successful placement ends the search.
        for (int tries = 0; tries < Math.min(18, candidates.size()); tries++) {
            var s = candidates.get(random.nextInt(candidates.size()));
            var pos = s.at();
            if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).isAir()) continue;
            // Theme index 2 grows a cactus; every other theme goes to the fallen tree placer
            // together with the chunk origin.
            if (s.themeIndex() == 2
                    ? SkyTerrainCacti.place(level, random, pos)
                    : SkyTerrainTrees.placeFallen(level, random, s.themeIndex(), pos, chunkX, chunkZ))
                return true;
        }
        return false;
    }

    private static int scatterPlants(WorldGenLevel level,
                                     RandomSource random, ArrayList<Surface> candidates,
                                     float chance) {
        int placed = 0;
        for (var s : candidates) {
            // Each candidate is tried independently with the given chance, so 0.50 decorates about
            // half of the free cells.
            if (random.nextFloat() >= chance) continue;
            var pos = s.at();
            if (!level.ensureCanWrite(pos) || !level.getBlockState(pos).isAir()) continue;
            var state = SkyTerrainVegetation.select(s.themeIndex(), random);
            if (!state.canSurvive(level, pos)) continue;
            // A double plant also needs the cell above to be writable and empty. Without that
            // check its upper half could overwrite a block or land outside the writable region.
            if (state.getBlock() instanceof DoublePlantBlock) {
                if (!level.ensureCanWrite(pos.above())
                        || !level.getBlockState(pos.above()).isAir())
                    continue;
                DoublePlantBlock.placeAt(level, state, pos,
                        Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                placed++;
            } else if (level.setBlock(pos, state, Block.UPDATE_CLIENTS))
                placed++;
        }
        return placed;
    }

    private static Surface surface(WorldGenLevel level,
                                   SkyTerrainPalette[] palettes, int x, int z) {
        // A column qualifies only when its ground surface is at or below y 235 and at least two
        // blocks above the bottom of the world.
        var groundY = SmallFallenIslandFeature.groundSurface(level, x, z);
        if (groundY <= 235 && groundY >= level.getMinBuildHeight() + 2) {
            var mutable = new BlockPos.MutableBlockPos();
            // The three blocks below the ground surface are scanned downward. The first themed top
            // block found decides the result, so with ground at y 100 and a top block at y 98 the
            // site is y 99, but only if that cell is air.
            for (int dy = 1; dy <= 3; dy++) {
                mutable.set(x, groundY - dy, z);
                var current = level.getBlockState(mutable);
                for (int theme = 0; theme < palettes.length; theme++) {
                    if (palettes[theme].isTop(current)) {
                        var at = mutable.above();
                        return level.getBlockState(at).isAir() ? new Surface(at, theme) : null;
                    }
                }
            }
            return null;
        }
        return null;
    }

    private record Surface(BlockPos at, int themeIndex) {}
}
