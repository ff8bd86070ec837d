/*
 * Registers one overworld region with TerraBlender whose layout is the vanilla overworld one with
 * thirteen vanilla biomes swapped for six sky biomes. TerraBlender calls addBiomes, which passes
 * each climate point and its biome to the mapper.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * TerraBlender overworld region that replaces groups of vanilla biomes with the sky biomes,
 * keeping their climate parameters.
 */
public final class SkyLandsRegion extends Region {
    public SkyLandsRegion() {
        // The last argument is the region's weight of 1. TerraBlender weighs it against other
        // regions' weights when it chooses which region fills an area.
        super(SkyLands.id("overworld"), RegionType.OVERWORLD, 1);
    }

    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        // Several vanilla biomes map to one sky biome. For example, GOLDEN takes the combined
        // climate ranges of plains, forest and birch forest, and vanilla biomes not listed stay as
        // they are.
        addModifiedVanillaOverworldBiomes(mapper, builder -> {
            builder.replaceBiome(Biomes.PLAINS, SkyBiomes.GOLDEN);
            builder.replaceBiome(Biomes.FOREST, SkyBiomes.GOLDEN);
            builder.replaceBiome(Biomes.BIRCH_FOREST, SkyBiomes.GOLDEN);
            builder.replaceBiome(Biomes.SNOWY_PLAINS, SkyBiomes.GLACIATED);
            builder.replaceBiome(Biomes.GROVE, SkyBiomes.GLACIATED);
            builder.replaceBiome(Biomes.ERODED_BADLANDS, SkyBiomes.LAVIC);
            builder.replaceBiome(Biomes.SAVANNA_PLATEAU, SkyBiomes.LAVIC);
            builder.replaceBiome(Biomes.DESERT, SkyBiomes.ARID);
            builder.replaceBiome(Biomes.JUNGLE, SkyBiomes.ARID);
            builder.replaceBiome(Biomes.CHERRY_GROVE, SkyBiomes.CHERRY);
            builder.replaceBiome(Biomes.MEADOW, SkyBiomes.CHERRY);
            builder.replaceBiome(Biomes.SWAMP, SkyBiomes.SWAMP);
            builder.replaceBiome(Biomes.MANGROVE_SWAMP, SkyBiomes.SWAMP);
        });
    }
}
