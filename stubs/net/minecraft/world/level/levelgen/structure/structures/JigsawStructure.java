// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.structures.JigsawStructure (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * A jigsaw structure. The stand-in does not assemble pieces from template pools: it starts at the
 * chunk's corner at the configured start height.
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
            START_HEIGHT.optionalFieldOf("start_height", 0).forGetter(structure -> structure.startHeight)
    ).apply(instance, JigsawStructure::new));

    private final int startHeight;

    public JigsawStructure(StructureSettings settings, int startHeight) {
        super(settings);
        this.startHeight = startHeight;
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        return Optional.of(new GenerationStub(new BlockPos(context.chunkPos().getMinBlockX(), startHeight, context.chunkPos().getMinBlockZ())));
    }

    @Override
    public StructureType<?> type() {
        return StructureType.JIGSAW;
    }
}
