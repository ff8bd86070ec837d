/*
 * Wraps a jigsaw structure and filters the generation points it finds. The wrapped jigsaw supplies
 * the biomes, spawn overrides, step and terrain adaptation, and does the actual search. Each start
 * it proposes must then pass up to five checks: a config switch for fallen islands, an
 * inside/outside test for archipelagos against the biome at y 350, a match between a fallen
 * island's theme and the sky theme above it, a density keep roll, and, for roots at y 265 or
 * higher, a test that the type's fixed box stays clear of sky terrain.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.registry.ModWorldgen;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

public final class ConfigurableIslandStructure extends Structure {
    /**
     * The jigsaw's own fields sit at the same level as the three added keys, because
     * JigsawStructure.CODEC is a map codec. "density_set" may be left out, and "fallen_island"
     * defaults to false when absent.
     */
    public static final MapCodec<ConfigurableIslandStructure> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(JigsawStructure.CODEC.forGetter(s -> s.delegate),
                    IslandDensity.Size.CODEC.fieldOf("density_class").forGetter(s -> s.size),
                    ResourceLocation.CODEC.optionalFieldOf("density_set").forGetter(s -> s.densitySet),
                    Codec.BOOL.optionalFieldOf("fallen_island", false).forGetter(s -> s.fallenIsland)
            ).apply(instance, ConfigurableIslandStructure::new));

    private final JigsawStructure delegate;
    private final IslandDensity.Size size;
    private final Optional<ResourceLocation> densitySet;
    private final boolean fallenIsland;

    public ConfigurableIslandStructure(JigsawStructure delegate, IslandDensity.Size size,
                                       Optional<ResourceLocation> densitySet, boolean fallenIsland) {
        // Settings are copied from the delegate so that biome filtering and terrain adaptation
        // match the jigsaw exactly.
        super(new Structure.StructureSettings(delegate.biomes(), delegate.spawnOverrides(),
                delegate.step(), delegate.terrainAdaptation()));
        this.delegate = delegate;
        this.size = size;
        this.densitySet = densitySet;
        this.fallenIsland = fallenIsland;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // Returning before the delegate runs skips the whole jigsaw search when fallen islands are
        // turned off.
        if (fallenIsland && !GameplayConfig.GENERATE_FALLEN_ISLANDS.get()) return Optional.empty();
        // An empty result from the delegate passes through unchanged; only a found stub is tested
        // by the filter below.
        return delegate.findGenerationPoint(context).filter(stub -> {
            var at = stub.position();
            // Block coordinates are converted to quart coordinates for the noise biome lookup;
            // this biome feeds the density check further down.
            var biome = context.biomeSource().getNoiseBiome(QuartPos.fromBlock(at.getX()),
                    QuartPos.fromBlock(at.getY()), QuartPos.fromBlock(at.getZ()),
                    context.randomState().sampler());
            // The lookup is by instance, so it is null when this object is not in the structure
            // registry. The id-based checks are then skipped, except for fallen islands, which are
            // rejected outright.
            var structureId = context.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(this);
            if (structureId != null) {
                var path = structureId.getPath();
                boolean outside = path.endsWith("_archipelago_outside");
                // For example, "golden_archipelago_outside" loses its 8-character "_outside"
                // suffix and becomes "golden_archipelago", so both variants match the same name
                // list.
                var basePath = outside ? path.substring(0, path.length()
                        - "_outside".length()) : path;
                if (basePath.equals("golden_archipelago")
                        || basePath.equals("glaciated_archipelago")
                        || basePath.equals("arid_archipelago")) {
                    var spaceBiome = context.biomeSource().getNoiseBiome(
                            QuartPos.fromBlock(at.getX()), QuartPos.fromBlock(350),
                            QuartPos.fromBlock(at.getZ()), context.randomState().sampler());
                    // The biome is sampled at y 350 above the root. The plain variant is rejected
                    // unless that biome is a sky biome, and the "_outside" variant is rejected
                    // when it is one.
                    if (IslandDensity.isSkyBiome(spaceBiome) == outside) return false;
                }
            }
            if (fallenIsland) {
                // A null theme means no sky island rock was found nearby, so the stub is rejected.
                // Only "fallen_lavic" and "fallen_golden" paths must match a specific theme; other
                // fallen paths accept any non-null theme.
                var overhead = FallenIslandSkyLink.nearbyTheme(context.seed(),
                        context.biomeSource(), context.randomState().sampler(), at.getX(), at.getZ());
                if (overhead == null || structureId == null) return false;
                var path = structureId.getPath();
                if (path.startsWith("fallen_lavic") && !"lavic".equals(overhead)) return false;
                if (path.startsWith("fallen_golden") && !"golden".equals(overhead)) return false;
            }
            // A registry get that returns null becomes an empty Optional here, so a missing set
            // behaves like no set. Either way the factor falls back to 1.0, as it does for a
            // placement that is not an IslandDensitySpread.
            var setOpt = densitySet.map(k -> context.registryAccess()
                    .registryOrThrow(Registries.STRUCTURE_SET).get(k));
            double factor = setOpt
                    .filter(set -> set.placement() instanceof IslandDensitySpread)
                    .map(set -> ((IslandDensitySpread) set.placement()).opportunityFactor())
                    .orElse(1.0);
            // Because of the else-if, the terrain clearance test runs only for stubs the density
            // roll keeps and whose root is at y 265 or above. The chunk coordinates and a y of 0
            // are passed to the roll.
            if (structureId != null && !IslandDensity.keepAtFactor(size, biome, context.seed(),
                    context.chunkPos().x, 0, context.chunkPos().z, structureId, factor)) {
                return false;
            } else if (at.getY() >= 265) {
                // Every island type owns a fixed bounding box; reject roots whose box would intersect
                // the generated sky terrain.
                int horizontalRadius = 64, above = 75, below = 35;
                // A negative "below" lifts the bottom of the box above the root. For a glaciated
                // cluster rooted at y 280, the box spans y 304 to 394 and 33 blocks out on each
                // horizontal side.
                if (structureId != null) {
                    var structurePath = structureId.getPath();
                    if (structurePath.equals("golden_island_cluster")) {
                        horizontalRadius = 36; above = 60; below = 0;
                    } else if (structurePath.equals("glaciated_island_cluster")
                            || structurePath.equals("swampy_island_cluster")) {
                        horizontalRadius = 33; above = 114; below = -24;
                    } else if (structurePath.equals("golden_archipelago")
                            || structurePath.equals("glaciated_archipelago")
                            || structurePath.equals("arid_archipelago")
                            || structurePath.equals("lavic_archipelago")) {
                        horizontalRadius = 30; above = 46; below = 0;
                    }
                }
                int minY = at.getY() - below, maxY = at.getY() + above;
                // The box is passed as its minimum x, y, z followed by its maximum x, y, z.
                if (SkyTerrainStructureGuard.wouldIntersect(context.seed(), context.biomeSource(),
                        context.randomState().sampler(), at.getX() - horizontalRadius, minY,
                        at.getZ() - horizontalRadius, at.getX() + horizontalRadius, maxY,
                        at.getZ() + horizontalRadius)) return false;
            }
            return true;
        });
    }

    @Override
    public StructureType<?> type() {
        return ModWorldgen.DENSITY_JIGSAW.get();
    }
}
