// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;

/** A registered kind of structure processor: hands out the codec that reads it. */
public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = () -> BlockIgnoreProcessor.CODEC;
    StructureProcessorType<JigsawReplacementProcessor> JIGSAW_REPLACEMENT = () -> JigsawReplacementProcessor.CODEC;
    /** One processor, read by its "processor_type". */
    Codec<StructureProcessor> SINGLE_CODEC = BuiltInRegistries.STRUCTURE_PROCESSOR.byNameCodec()
            .dispatch("processor_type", StructureProcessor::getType, StructureProcessorType::codec);
    /** A processor list file: {"processors": [...]}. */
    Codec<StructureProcessorList> DIRECT_CODEC = SINGLE_CODEC.listOf().fieldOf("processors")
            .xmap(StructureProcessorList::new, StructureProcessorList::list).codec();
    Codec<Holder<StructureProcessorList>> LIST_CODEC = RegistryFileCodec.create(Registries.PROCESSOR_LIST, DIRECT_CODEC);

    MapCodec<P> codec();
}
