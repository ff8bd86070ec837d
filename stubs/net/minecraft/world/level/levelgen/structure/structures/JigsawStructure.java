// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.structures.JigsawStructure (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * A jigsaw structure. The stand-in places the start piece only: a template drawn from the start
 * pool, turned at random, at the chunk's corner and the start height (above the generator's first
 * free height when the start is projected to a heightmap). Jigsaw connections are not followed.
 */
public final class JigsawStructure extends Structure {
    /** The start height as data writes it: a number or {"absolute": n}. */
    private static final Codec<Integer> START_HEIGHT = Codec.of(
            in -> in instanceof Number n ? DataResult.success(n.intValue())
                    : in instanceof Map<?, ?> map && map.get("absolute") instanceof Number n ? DataResult.success(n.intValue())
                    : DataResult.error(() -> "Not a start height: " + in),
            height -> DataResult.success(Map.of("absolute", height)));
    public static final MapCodec<JigsawStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            StructureSettings.CODEC.forGetter(structure -> structure.settings),
            StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(structure -> structure.startPool),
            START_HEIGHT.optionalFieldOf("start_height", 0).forGetter(structure -> structure.startHeight),
            Heightmap.Types.CODEC.optionalFieldOf("project_start_to_heightmap").forGetter(structure -> structure.projectStartToHeightmap)
    ).apply(instance, JigsawStructure::new));

    private final Holder<StructureTemplatePool> startPool;
    private final int startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;

    public JigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool, int startHeight,
                           Optional<Heightmap.Types> projectStartToHeightmap) {
        super(settings);
        this.startPool = startPool;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        BlockPos start = new BlockPos(context.chunkPos().getMinBlockX(), startHeight, context.chunkPos().getMinBlockZ());
        Rotation rotation = Rotation.getRandom(context.random());
        StructurePoolElement element = startPool.value().getRandomTemplate(context.random());
        PoolElementStructurePiece piece = new PoolElementStructurePiece(context.structureTemplateManager(), element, start, rotation,
                element.getBoundingBox(context.structureTemplateManager(), start, rotation));
        BoundingBox box = piece.getBoundingBox();
        int centerX = (box.maxX() + box.minX()) / 2;
        int centerZ = (box.maxZ() + box.minZ()) / 2;
        int y = projectStartToHeightmap.map(type -> start.getY() + context.chunkGenerator().getFirstFreeHeight(centerX, centerZ, type,
                context.heightAccessor(), context.randomState())).orElse(start.getY());
        // The template's ground level (its bottom layer plus the element's delta) goes to the chosen height.
        piece.move(0, y - (box.minY() + element.getGroundLevelDelta()), 0);
        return Optional.of(new GenerationStub(new BlockPos(centerX, y, centerZ), builder -> builder.addPiece(piece)));
    }

    @Override
    public StructureType<?> type() {
        return StructureType.JIGSAW;
    }
}
