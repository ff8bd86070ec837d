// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** One entry of a template pool, read by its "element_type". */
public abstract class StructurePoolElement {
    public static final Codec<StructurePoolElement> CODEC = BuiltInRegistries.STRUCTURE_POOL_ELEMENT.byNameCodec()
            .dispatch("element_type", StructurePoolElement::getType, StructurePoolElementType::codec);

    public abstract BoundingBox getBoundingBox(StructureTemplateManager structureTemplateManager, BlockPos pos, Rotation rotation);

    /** Places the element at {@code offset}, only inside {@code box}. */
    public abstract boolean place(StructureTemplateManager structureTemplateManager, WorldGenLevel level, StructureManager structureManager,
                                  ChunkGenerator generator, BlockPos offset, BlockPos pivot, Rotation rotation, BoundingBox box,
                                  RandomSource random, boolean keepJigsaws);

    public abstract StructurePoolElementType<?> getType();

    /** How far above the element's bottom layer the ground lies. */
    public int getGroundLevelDelta() {
        return 1;
    }
}
