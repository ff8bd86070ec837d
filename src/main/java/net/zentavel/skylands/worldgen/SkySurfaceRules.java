/*
 * Builds the rule source that places surface blocks in the six sky biomes. create chains one rule
 * per biome, each built by surface, which picks one of three blocks by depth below the floor and
 * by water.
 */
package net.zentavel.skylands.worldgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

/**
 * Surface rules for the sky biomes: above the preliminary surface, the floor gets the top block
 * where no water is above it and another block otherwise, and the layer under the floor gets a
 * third block.
 */
public final class SkySurfaceRules {
    /**
     * Each rule is gated by its own biome, so at most one of them matches a given position.
     */
    public static SurfaceRules.RuleSource create() {
        return SurfaceRules.sequence(
                surface(SkyBiomes.GOLDEN, Blocks.TUFF, Blocks.TUFF, Blocks.STONE),
                surface(SkyBiomes.GLACIATED, Blocks.DIORITE, Blocks.DIORITE, Blocks.DIORITE),
                surface(SkyBiomes.LAVIC, Blocks.MUD, Blocks.BLACKSTONE, Blocks.BLACKSTONE),
                surface(SkyBiomes.ARID, Blocks.SAND, Blocks.SANDSTONE, Blocks.SAND),
                surface(SkyBiomes.CHERRY, Blocks.TUFF, Blocks.TUFF, Blocks.TUFF),
                surface(SkyBiomes.SWAMP, Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.DIRT));
    }

    /**
     * The argument order is land, deep, shallow. For ARID the floor is sand whether it is dry or
     * submerged, and sandstone lies under it.
     */
    private static SurfaceRules.RuleSource surface(ResourceKey<Biome> biome, Block land, Block deep,
                                                   Block shallow) {
        // The depth-0 floor check comes before the deeper one, so the topmost block never gets
        // deep. waterBlockCheck(-1, 0) sends a floor to land when no water is over it or when it
        // is at most one block under the water's surface.
        return SurfaceRules.ifTrue(SurfaceRules.isBiome(biome),
                SurfaceRules.ifTrue(SurfaceRules.abovePreliminarySurface(), SurfaceRules.sequence(
                        SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(0, false, 0, CaveSurface.FLOOR),
                                SurfaceRules.sequence(
                                        SurfaceRules.ifTrue(SurfaceRules.waterBlockCheck(-1, 0),
                                                SurfaceRules.state(land.defaultBlockState())),
                                        SurfaceRules.state(shallow.defaultBlockState()))),
                        SurfaceRules.ifTrue(SurfaceRules.stoneDepthCheck(0, true, 0, CaveSurface.FLOOR),
                                SurfaceRules.state(deep.defaultBlockState())))));
    }

    private SkySurfaceRules() {}
}
