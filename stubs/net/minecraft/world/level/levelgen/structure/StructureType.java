// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

/** A registered kind of structure: hands out the codec that reads it. */
public interface StructureType<S extends Structure> {
    StructureType<JigsawStructure> JIGSAW = () -> JigsawStructure.CODEC;

    MapCodec<S> codec();
}
