// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;

/** Leaves out template blocks of the given kinds. */
public class BlockIgnoreProcessor extends StructureProcessor {
    /**
     * Reads each entry as a plain block id string, whereas the game's codec reads block states
     * ({"Name": ...}) and keeps their blocks.
     */
    public static final MapCodec<BlockIgnoreProcessor> CODEC = BuiltInRegistries.BLOCK.byNameCodec().listOf()
            .fieldOf("blocks").xmap(BlockIgnoreProcessor::new, processor -> processor.toIgnore);

    private final List<Block> toIgnore;

    public BlockIgnoreProcessor(List<Block> toIgnore) {
        this.toIgnore = List.copyOf(toIgnore);
    }

    @Override
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo placed,
                                                        StructurePlaceSettings settings, @Nullable StructureTemplate template) {
        return toIgnore.contains(placed.state().getBlock()) ? null : placed;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.BLOCK_IGNORE;
    }
}
