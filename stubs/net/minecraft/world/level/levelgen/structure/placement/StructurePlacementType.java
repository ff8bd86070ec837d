// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.MapCodec;

/** A registered kind of structure placement: hands out the codec that reads it. */
public interface StructurePlacementType<SP extends StructurePlacement> {
    StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = () -> RandomSpreadStructurePlacement.CODEC;

    MapCodec<SP> codec();
}
