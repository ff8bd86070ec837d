/*
 * Post-processes the blocks of fallen island templates for one theme. Lavic celestium spikes are
 * thinned, structure void markers become themed grass or fern at a 25% rate and are otherwise
 * dropped, and core blocks inside rare ellipsoidal veins become the palette's ore. Every decision
 * comes from a hash of the theme salt and the block position, so results do not depend on the
 * order blocks are processed. Any other block passes through unchanged.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModWorldgen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** Applies theme-specific plants, spikes and ore veins to fallen island templates. */
public final class FallenIslandProcessor
        extends StructureProcessor {
    /**
     * The processor is configured only by its "theme" string. Unknown themes fall through to the
     * default cases of each switch.
     */
    public static final MapCodec<FallenIslandProcessor> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Codec.STRING.fieldOf("theme").forGetter(p -> p.theme)
            ).apply(instance, FallenIslandProcessor::new));

    private final String theme;
    /** Resolved lazily on first use. */
    private volatile SkyTerrainPalette palette;
    public FallenIslandProcessor(String theme) {
        this.theme = theme;
    }

    @Override
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset,
                                                        BlockPos rotationPivot,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo placed,
                                                        StructurePlaceSettings settings,
                                                        StructureTemplate template) {
        var state = placed.state();
        var pos = placed.pos();
        // Each theme gets its own salt, so the spike, plant and vein patterns differ between
        // themes at the same coordinates. An unrecognised theme shares the default salt.
        long salt = switch (theme) {
            case "golden" -> 120200014L;
            case "glaciated" -> 146890993L;
            case "arid" -> 223236515L;
            case "lavic" -> 27216609L;
            case "swamp" -> 97150479L;
            case "cherry" -> 123785043L;
            default -> 6243L;
        };
        if ("lavic".equals(theme) && state.is(ModBlocks.PALE_CELESTIUM_SPIKE.get())) {
            long spike = SkyTerrainPatterns.mix(salt, pos.getX(), pos.getY(), pos.getZ(), 441108L);
            // Returning null drops the block from the placement, so a spike survives only when its
            // hash value is below 0.72.
            return SkyTerrainPatterns.unit(spike) < 0.72 ? placed : null;
        }
        if (state.is(Blocks.STRUCTURE_VOID)) {
            long plantHash = SkyTerrainPatterns.mix(salt, pos.getX(), pos.getY(), pos.getZ(), 4429434L);
            // Void markers whose hash value is above 0.25 are removed rather than planted.
            if (SkyTerrainPatterns.unit(plantHash) > 0.25) return null;
            String small = switch (theme) {
                case "lavic" -> "short_lavic_grass";
                case "glaciated" -> "short_glaciated_grass";
                case "arid" -> "arid_grass";
                case "swamp" -> "swamp_grass";
                case "cherry" -> "cherry_short_grass";
                default -> "golden_short_grass";
            };
            String tall = switch (theme) {
                case "lavic" -> "metallic_shorter_grass";
                case "arid" -> "small_arid_bush";
                case "swamp" -> "swamp_bush";
                case "cherry" -> "cherry_grass";
                case "glaciated" -> "glaciated_fern";
                default -> "golden_fern";
            };
            // The two low bits of the same hash pick the plant, so one pattern in four (both bits
            // zero) chooses the tall variant.
            String selected = (plantHash & 3L) == 0L ? tall : small;
            var plant = BuiltInRegistries.BLOCK.get(SkyLands.id(selected)).defaultBlockState();
            return new StructureTemplate.StructureBlockInfo(pos, plant, null);
        }
        var currentPalette = palette;
        if (currentPalette == null) palette = currentPalette = SkyTerrainPalette.forTheme(theme);
        // Only cells holding this theme's core block, and lying inside a vein, are replaced with
        // the ore state.
        if (!state.is(currentPalette.core().getBlock())
                || !isRareOreVein(pos, salt)) return placed;
        return new StructureTemplate.StructureBlockInfo(pos, currentPalette.ore(), null);
    }

    /**
     * Checks whether the position lies inside a rare ellipsoidal vein seeded in its own or a
     * neighbouring 5-block cell.
     */
    static boolean isRareOreVein(BlockPos pos, long salt) {
        // Space is split into 5-block cells, and the position's cell and its 26 neighbours are
        // checked. A vein centre lies 1 to 4 blocks into its cell and its radius is at most 2.55,
        // so a vein stays within one cell of its own. For x 12, floorDiv(12, 5) gives cell 2, and
        // cells 1 to 3 are searched.
        int cell = 5;
        int cx = Math.floorDiv(pos.getX(), cell), cy = Math.floorDiv(pos.getY(), cell), cz = Math.floorDiv(pos.getZ(), cell);
        for (int x = cx - 1; x <= cx + 1; x++) {
            for (int y = cy - 1; y <= cy + 1; y++) {
                for (int z = cz - 1; z <= cz + 1; z++) {
                    long seed = SkyTerrainPatterns.mix(salt, x, y, z, 25085009L);
                    // Only cells whose hash value is below 0.019 seed a vein.
                    if (SkyTerrainPatterns.unit(seed) >= 0.019) continue;
                    double centreX = x * cell + 1 + ((seed >>> 8) & 3L);
                    double centreY = y * cell + 1 + ((seed >>> 13) & 3L);
                    double centreZ = z * cell + 1 + ((seed >>> 18) & 3L);
                    // Separate bit fields of the seed set the centre offsets and radii. X and Z
                    // radii range from 1.8 to 2.55, and the Y radius from 1.5 to 2.1.
                    double radiusX = 1.8 + ((seed >>> 23) & 3L) * 0.25;
                    double radiusY = 1.5 + ((seed >>> 29) & 3L) * 0.20;
                    double radiusZ = 1.8 + ((seed >>> 35) & 3L) * 0.25;
                    double normalisedX = (pos.getX() - centreX) / radiusX;
                    double normalisedY = (pos.getY() - centreY) / radiusY;
                    double normalisedZ = (pos.getZ() - centreZ) / radiusZ;
                    // This is the ellipsoid test: the position is inside when its squared
                    // normalised distance from the centre is below 1.
                    if ((normalisedX * normalisedX + normalisedY * normalisedY + normalisedZ * normalisedZ) < 1.0)
                        return true;
                }
            }
        }
        return false;
    }

    @Override protected StructureProcessorType<?> getType() { return ModWorldgen.FALLEN_DETAILS.get(); }
}
