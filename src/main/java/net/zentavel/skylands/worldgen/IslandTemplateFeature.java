/*
 * Places a structure template as an overworld feature after a series of rejections: the
 * fallen-island toggle, the seeded density check, and a missing or empty template. It then picks
 * rotation and mirror, and for small island templates in the six sky biomes takes Y from
 * SkyTemplateIslandHeights instead of the origin. Launcher templates are seated on level ground
 * measured by launcherSurfaceHeight, while other templates are centred horizontally on the origin.
 * The final bounds must fit the build height, stay clear of sky terrain unless a launcher, and
 * have writable corners before placeInWorld runs.
 */
package net.zentavel.skylands.worldgen;

import java.util.Optional;

import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.JigsawReplacementProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class IslandTemplateFeature extends Feature<TemplateFeatureConfiguration> {

    public IslandTemplateFeature() {
        super(TemplateFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(final FeaturePlaceContext<TemplateFeatureConfiguration> ctx) {
        final WorldGenLevel level = ctx.level();
        // Templates only generate in the overworld.
        if (!Level.OVERWORLD.equals(level.getLevel().dimension())) {
            return false;
        }
        final TemplateFeatureConfiguration config = ctx.config();
        // Paths starting with "fallen_isle_" are dropped outright while the fallen-island option
        // is off, before any density or template work.
        if (config.structure().getPath().startsWith("fallen_isle_")
                && !GameplayConfig.GENERATE_FALLEN_ISLANDS.get()) {
            return false;
        }
        final RandomSource random = ctx.random();
        // The unshifted origin feeds the density hash, the biome lookups and the height choice.
        // With C copies per origin the keep chance is percent / (100 × C): 250% runs three copies,
        // each kept at about 0.83; class NONE skips the check.
        final BlockPos rawOrigin = ctx.origin();
        // Density rejection, scaled by the number of copies the placement runs.
        if (config.densityClass() != IslandDensity.Size.NONE
                && !IslandDensity.keepAtFactor(config.densityClass(),
                        level.getBiome(rawOrigin), level.getSeed(),
                        rawOrigin.getX(), rawOrigin.getY(), rawOrigin.getZ(), config.structure(),
                        IslandDensity.featureCopies(config.densityClass()))) {
            return false;
        }

        // The template is looked up by the configured id in the server's structure manager; an
        // absent template ends placement.
        final Optional<StructureTemplate> loaded = level.getLevel()
                .getServer()
                .getStructureManager()
                .get(config.structure());

        if (loaded.isEmpty()) {
            return false;
        }
        final StructureTemplate template = loaded.get();

        if (template.getSize().getX() == 0 ||
            template.getSize().getY() == 0 ||
            template.getSize().getZ() == 0) {
            return false;
        }

        final Rotation rotation = config.randomRotation()
                ? Rotation.getRandom(random)
                : Rotation.NONE;

        // The mirror is drawn uniformly from every Mirror value, NONE included, so enabling it can
        // still leave the template unmirrored.
        final Mirror mirror = config.randomMirror()
                ? Mirror.values()[random.nextInt(Mirror.values().length)]
                : Mirror.NONE;

        // These settings serve both the bounds computations and the final placement, so rotation
        // and mirror shape the bounds and the launcher centre as well; template entities are not
        // placed and the configured ignored blocks are dropped.
        final StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setMirror(mirror)
                .setRandom(random)
                .setIgnoreEntities(true)
                .addProcessor(new BlockIgnoreProcessor(config.ignoredBlocks().stream().map(Holder::value).toList()))
                // Jigsaw blocks are replaced by their final states.
                .addProcessor(JigsawReplacementProcessor.INSTANCE);

        // Maps the biome at the raw origin to a theme name, first match winning; it stays null
        // outside the same six biomes IslandDensity.isSkyBiome lists, which disables the height
        // choice below.
        String skyTheme = null;
        final Holder<Biome> candidateBiome = level.getBiome(rawOrigin);
        if (candidateBiome.is(SkyBiomes.SWAMP)) {
            skyTheme = "swamp";
        } else if (candidateBiome.is(SkyBiomes.GLACIATED)) {
            skyTheme = "glaciated";
        } else if (candidateBiome.is(SkyBiomes.GOLDEN)) {
            skyTheme = "golden";
        } else if (candidateBiome.is(SkyBiomes.ARID)) {
            skyTheme = "arid";
        } else if (candidateBiome.is(SkyBiomes.LAVIC)) {
            skyTheme = "lavic";
        } else if (candidateBiome.is(SkyBiomes.CHERRY)) {
            skyTheme = "cherry";
        }

        final String structureName = config.structure().getPath();
        final boolean smallIsland = structureName.startsWith("isle_")
                || structureName.startsWith("cherry_isle_")
                || structureName.startsWith("desert_isle_")
                || structureName.startsWith("lava_isle_")
                || structureName.startsWith("sstructure");
        // Only a small island in a themed biome gets its Y from SkyTemplateIslandHeights.chooseY,
        // which receives the seed, theme, name, column, raw Y, template height, offset Y and build
        // limits; anything else keeps the raw origin Y.
        final int chosenY = skyTheme != null && smallIsland
                ? SkyTemplateIslandHeights.chooseY(level.getSeed(), skyTheme, structureName,
                        rawOrigin.getX(), rawOrigin.getZ(), rawOrigin.getY(), template.getSize().getY(), config.offset().getY(),
                        level.getMinBuildHeight(), level.getMaxBuildHeight())
                : rawOrigin.getY();
        final BlockPos baseOrigin = new BlockPos(rawOrigin.getX(), chosenY,
                rawOrigin.getZ()).offset(config.offset());

        BoundingBox bounds;
        final BlockPos placePos;
        // Launchers are matched by exact path, and only these four are seated on the ground.
        final boolean surfaceLauncher = switch (structureName) {
            case "launcher_01_complete",
                    "ice_launcher_part0",
                    "lavic_launcher_part0",
                    "arid_launcher_part0" -> true;
            default -> false;
        };
        if (surfaceLauncher) {
            final boolean golden = structureName.equals("launcher_01_complete");
            // Radius 2 samples a 5×5 block of columns for the golden launcher, radius 3 a 7×7
            // block for the others.
            final int footprintRadius = golden ? 2 : 3;
            final int groundY = launcherSurfaceHeight(
                    level, baseOrigin.getX(), baseOrigin.getZ(), footprintRadius);
            // MIN_VALUE is the sentinel for unsuitable ground, so the launcher is skipped.
            if (groundY == Integer.MIN_VALUE) {
                return false;
            }
            // The centre cell is in template coordinates; calculateRelativePosition applies the
            // chosen rotation and mirror to it, and subtracting the result puts that cell over
            // baseOrigin's column. Height comes from the ground plus offset Y, so chosenY is not
            // used for launchers.
            final BlockPos centre = golden ? new BlockPos(5, 0, 6) : new BlockPos(3, 0, 3);
            final BlockPos relativeCentre =
                    StructureTemplate.calculateRelativePosition(settings, centre);
            placePos = new BlockPos(
                    baseOrigin.getX() - relativeCentre.getX(),
                    groundY + config.offset().getY(),
                    baseOrigin.getZ() - relativeCentre.getZ());
            bounds = template.getBoundingBox(settings, placePos);
        } else {
            // Centres in two passes: bounds are measured at baseOrigin, the origin is shifted by
            // its distance from the bounds' midpoint, then bounds are recomputed. For example, x
            // 100 with bounds 100..110 has midpoint 105, so placePos is 95 and the bounds become
            // 95..105.
            bounds = template.getBoundingBox(settings, baseOrigin);
            placePos = baseOrigin.offset(
                    baseOrigin.getX() - (bounds.minX() + bounds.maxX()) / 2,
                    0,
                    baseOrigin.getZ() - (bounds.minZ() + bounds.maxZ()) / 2);
            bounds = template.getBoundingBox(settings, placePos);
        }
        // Reject placements outside the build height.
        if (bounds.minY() < level.getMinBuildHeight() || bounds.maxY() >= level.getMaxBuildHeight()) {
            return false;
        }

        // Templates other than launchers that reach the sky terrain band must
        // not intersect the sky terrain.
        if (!surfaceLauncher
                && bounds.maxY() >= SkyIslandShape.MIN_Y
                && SkyTerrainStructureGuard.wouldIntersect(
                        level.getSeed(),
                        level.getLevel().getChunkSource().getGenerator().getBiomeSource(),
                        level.getLevel().getChunkSource().randomState().sampler(),
                        bounds.minX(), bounds.minY(), bounds.minZ(),
                        bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
            return false;
        }

        // Only place when every corner of the bounds is writable.
        if (!level.ensureCanWrite(new BlockPos(bounds.minX(), bounds.minY(), bounds.minZ()))
                || !level.ensureCanWrite(new BlockPos(bounds.maxX(), bounds.maxY(), bounds.maxZ()))
                || !level.ensureCanWrite(new BlockPos(bounds.minX(), bounds.minY(), bounds.maxZ()))
                || !level.ensureCanWrite(new BlockPos(bounds.maxX(), bounds.maxY(), bounds.minZ()))) {
            return false;
        }

        // placePos is given as both position and pivot, blocks are set with UPDATE_CLIENTS, and
        // the feature reports whatever placeInWorld returns.
        return template.placeInWorld(
                level,
                placePos,
                placePos,
                settings,
                random,
                Block.UPDATE_CLIENTS
        );
    }

    /**
     * Returns the ground height under the launcher footprint, or
     * Integer.MIN_VALUE if any column has liquid, leaves or logs, no solid
     * ground within four blocks, or the ground varies by more than two blocks.
     */
    private static int launcherSurfaceHeight(
            final WorldGenLevel level,
            final int centreX,
            final int centreZ,
            final int radius) {
        // Highest and lowest ground seen so far across the footprint; their difference is checked
        // after every column.
        int high = Integer.MIN_VALUE;
        int low = Integer.MAX_VALUE;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                final int sampleX = centreX + x;
                final int sampleZ = centreZ + z;
                // The heightmap value sits one above the top non-air block, so the scan starts at
                // surfaceY - 1.
                final int surfaceY = level.getHeight(
                        Heightmap.Types.WORLD_SURFACE_WG, sampleX, sampleZ);
                // Look up to four blocks below the surface for solid ground.
                int groundHeight = Integer.MIN_VALUE;
                for (int below = 1; below <= 4; below++) {
                    final BlockPos samplePos = new BlockPos(sampleX, surfaceY - below, sampleZ);
                    final BlockState state = level.getBlockState(samplePos);
                    // Any fluid, leaf or log block reached in the scan, even one that would also
                    // count as solid, rejects the whole footprint at once rather than just this
                    // column.
                    if (!state.getFluidState().isEmpty()
                            || state.is(BlockTags.LEAVES)
                            || state.is(BlockTags.LOGS)) {
                        return Integer.MIN_VALUE;
                    }
                    if (state.isSolidRender(level, samplePos)) {
                        // Ground height is the top face of the first solid-render block, one above
                        // its Y.
                        groundHeight = samplePos.getY() + 1;
                        break;
                    }
                }
                if (groundHeight == Integer.MIN_VALUE) {
                    return Integer.MIN_VALUE;
                }
                high = Math.max(high, groundHeight);
                low = Math.min(low, groundHeight);
                // Columns with ground at 64, 65 and 67 give a spread of 3 and fail; a spread of 2
                // passes.
                if (high - low > 2) {
                    return Integer.MIN_VALUE;
                }
            }
        }
        // The highest ground is returned, so the launcher rests on the tallest column in its
        // footprint.
        return high;
    }
}
