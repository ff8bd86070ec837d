// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

/** A registered kind of structure processor: hands out the codec that reads it. */
public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = () -> BlockIgnoreProcessor.CODEC;
    StructureProcessorType<JigsawReplacementProcessor> JIGSAW_REPLACEMENT = () -> JigsawReplacementProcessor.CODEC;

    MapCodec<P> codec();
}
