// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Finds the structure starts whose pieces reach a chunk: those of the chunks within 8 chunks around it. */
public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }

    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> structurePredicate) {
        BoundingBox column = new BoundingBox(chunkPos.getMinBlockX(), level.getMinBuildHeight(), chunkPos.getMinBlockZ(),
                chunkPos.getMinBlockX() + 15, level.getMaxBuildHeight() - 1, chunkPos.getMinBlockZ() + 15);
        List<StructureStart> starts = new ArrayList<>();
        for (int x = chunkPos.x - 8; x <= chunkPos.x + 8; x++) {
            for (int z = chunkPos.z - 8; z <= chunkPos.z + 8; z++) {
                for (Map.Entry<Structure, StructureStart> entry : level.getChunk(x, z).getAllStarts().entrySet()) {
                    if (structurePredicate.test(entry.getKey()) && entry.getValue().getBoundingBox().intersects(column)) starts.add(entry.getValue());
                }
            }
        }
        return starts;
    }
}
