// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** A piece that places a template pool element at its position with its rotation. */
public class PoolElementStructurePiece extends StructurePiece {
    private final StructureTemplateManager structureTemplateManager;
    private final StructurePoolElement element;
    private BlockPos position;
    private final Rotation rotation;

    public PoolElementStructurePiece(StructureTemplateManager structureTemplateManager, StructurePoolElement element, BlockPos position,
                                     Rotation rotation, BoundingBox boundingBox) {
        super(boundingBox);
        this.structureTemplateManager = structureTemplateManager;
        this.element = element;
        this.position = position;
        this.rotation = rotation;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                            BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        // The game's piece also carries a ground level delta and jigsaw junctions, which this stub
        // lacks.
        element.place(structureTemplateManager, level, structureManager, generator, position, pivot, rotation, box, random, false);
    }

    @Override
    public void move(int x, int y, int z) {
        super.move(x, y, z);
        position = position.offset(x, y, z);
    }
}
