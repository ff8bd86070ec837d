// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

/** Changes or drops each template block as it is placed. */
public abstract class StructureProcessor {
    /**
     * NeoForge's form: {@code original} is the block as stored in the template, {@code placed} the
     * block at its world position; answers the block to place, or null to place nothing.
     */
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo placed,
                                                        StructurePlaceSettings settings, @Nullable StructureTemplate template) {
        return placed;
    }

    protected abstract StructureProcessorType<?> getType();
}
