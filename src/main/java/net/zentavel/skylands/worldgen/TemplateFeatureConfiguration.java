/*
 * Configuration record for a template-placing feature, decoded from data through its codec.
 * structure and ignored_blocks are required. Rotation and mirror default to false, offset to zero
 * and density class to NONE.
 */
package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record TemplateFeatureConfiguration(
        ResourceLocation structure,
        boolean randomRotation,
        boolean randomMirror,
        HolderSet<Block> ignoredBlocks,
        Vec3i offset,
        IslandDensity.Size densityClass) implements FeatureConfiguration {

    /**
     * Field names here are the data keys. Vec3i.offsetCodec(48) rejects an offset with any
     * component larger than 48 in magnitude, and ignored_blocks decodes as a block registry list
     * or tag.
     */
    public static final Codec<TemplateFeatureConfiguration> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    ResourceLocation.CODEC.fieldOf("structure")
                            .forGetter(TemplateFeatureConfiguration::structure),
                    Codec.BOOL.optionalFieldOf("random_rotation", false)
                            .forGetter(TemplateFeatureConfiguration::randomRotation),
                    Codec.BOOL.optionalFieldOf("random_mirror", false)
                            .forGetter(TemplateFeatureConfiguration::randomMirror),
                    RegistryCodecs.homogeneousList(Registries.BLOCK).fieldOf("ignored_blocks")
                            .forGetter(TemplateFeatureConfiguration::ignoredBlocks),
                    Vec3i.offsetCodec(48).optionalFieldOf("offset", Vec3i.ZERO)
                            .forGetter(TemplateFeatureConfiguration::offset),
                    IslandDensity.Size.CODEC.optionalFieldOf("density_class", IslandDensity.Size.NONE)
                            .forGetter(TemplateFeatureConfiguration::densityClass)
            ).apply(instance, TemplateFeatureConfiguration::new));
}
