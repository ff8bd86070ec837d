/*
 * Turns an island theme name into a fixed set of block states: surface, core, soil, two plants, a
 * ceiling-attached spike and an ore. Block ids are namespaced paths resolved through the block
 * registry once, in the constructor, and the getters hand back those cached states. The theme
 * predicates compare the stored surface id, because each theme has its own top block.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.AttachedBlock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;

public final class SkyTerrainPalette {
    /**
     * The raw ids are kept so the theme predicates can compare strings instead of block states.
     */
    private final String topId;
    private final String coreId;
    private final String soilId;
    private final String plantId;
    private final String alternatePlantId;
    private final String spikeId;
    private final String oreId;
    private final BlockState topState;
    private final BlockState coreState;
    private final BlockState soilState;
    private final BlockState plantState;
    private final BlockState alternatePlantState;
    private final BlockState spikeState;
    private final BlockState oreState;

    private SkyTerrainPalette(String topId, String coreId, String soilId, String plantId, String alternatePlantId, String spikeId, String oreId) {
        this.topId = topId;
        this.coreId = coreId;
        this.soilId = soilId;
        this.plantId = plantId;
        this.alternatePlantId = alternatePlantId;
        this.spikeId = spikeId;
        this.oreId = oreId;
        // Each state is the default state of the registered block, resolved eagerly when the
        // palette is built.
        this.topState = state(this.topId);
        this.coreState = state(this.coreId);
        this.soilState = state(this.soilId);
        this.plantState = state(this.plantId);
        this.alternatePlantState = state(this.alternatePlantId);
        // The spike is forced to hang from a ceiling through AttachedBlock.FACE. setValue throws
        // if the block lacks that property. A null spike id leaves spikeState null, which makes
        // hasUndersideCrystals false.
        this.spikeState = spikeId == null ? null : state(spikeId).setValue(AttachedBlock.FACE, AttachFace.CEILING);
        this.oreState = oreId == null ? null : state(oreId);
    }

    /**
     * Every listed theme uses the same block for core and soil. Swamp reuses the glaciated rock,
     * spike and ore, and cherry reuses the golden ones. Any other name throws
     * IllegalArgumentException.
     */
    public static SkyTerrainPalette forTheme(String theme) {
        return switch (theme) {
            case "golden" -> new SkyTerrainPalette("golden_grass_block", "skyrock", "skyrock", "golden_short_grass", "golden_fern", "celestium_spike", "celestium_ore");
            case "glaciated" -> new SkyTerrainPalette("glaciated_grass_block", "glaciated_skyrock", "glaciated_skyrock", "short_glaciated_grass", "glaciated_fern", "pearlecent_celestium_spike", "pearlecent_celestium_ore");
            case "arid" -> new SkyTerrainPalette("arid_grass_block", "sky_sandstone", "sky_sandstone", "arid_grass", "small_arid_bush", "inky_celestium_spike", "inky_celestium_ore");
            case "lavic" -> new SkyTerrainPalette("lavic_skymetal_grass", "lavic_skymetal", "lavic_skymetal", "short_lavic_grass", "metallic_shorter_grass", "pale_celestium_spike", "pale_celestium_ore");
            case "swamp" -> new SkyTerrainPalette("swamp_grass_block", "glaciated_skyrock", "glaciated_skyrock", "swamp_grass", "swamp_bush", "pearlecent_celestium_spike", "pearlecent_celestium_ore");
            case "cherry" -> new SkyTerrainPalette("cherry_grass_block", "skyrock", "skyrock", "cherry_short_grass", "cherry_grass", "celestium_spike", "celestium_ore");
            default -> throw new IllegalArgumentException("Unknown SkyLands island theme: " + theme);
        };
    }

    private static BlockState state(String path) {
        return BuiltInRegistries.BLOCK.get(SkyLands.id(path)).defaultBlockState();
    }

    /**
     * Each theme has a distinct top id, so for a palette built by forTheme exactly one of these
     * predicates is true.
     */
    public boolean isGlaciated() {
        return "glaciated_grass_block".equals(topId);
    }

    public boolean isSwamp() {
        return "swamp_grass_block".equals(topId);
    }

    public boolean isCherry() {
        return "cherry_grass_block".equals(topId);
    }

    public boolean isGolden() {
        return "golden_grass_block".equals(topId);
    }

    public boolean isArid() {
        return "arid_grass_block".equals(topId);
    }

    public boolean isLavic() {
        return "lavic_skymetal_grass".equals(topId);
    }

    public BlockState top() {
        return topState;
    }

    public BlockState core() {
        return coreState;
    }

    public BlockState soil() {
        return soilState;
    }

    /**
     * The flag picks the alternate plant, such as a fern or bush, over the primary short grass.
     */
    public BlockState plant(boolean alternate) {
        return alternate ? alternatePlantState : plantState;
    }

    public boolean hasUndersideCrystals() {
        return spikeState != null;
    }

    public BlockState spike() {
        return spikeState;
    }

    public BlockState ore() {
        return oreState;
    }

    /**
     * Only the block is compared, so a top block with non-default properties still matches.
     */
    public boolean isTop(BlockState state) {
        return state.is(topState.getBlock());
    }
}
