// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (not the real one): a plain version for running the mod without the game.
package net.minecraft.server.level;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * The server level's chunk source: its generator and random state. Asking it for a chunk at a
 * status generates the chunk up to that status, as the game does when chunks load; the level's own
 * getChunk hands out a chunk as it stands.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState = new RandomState();
    private final StructureManager structureManager;
    private ChunkGeneratorStructureState chunkGeneratorState;

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
        this.structureManager = new StructureManager(level);
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return randomState;
    }

    /**
     * The chunk, generated up to {@code status}: its structure starts, then (once the chunks within
     * eight around it have theirs) its structures' and biomes' features in a region around it.
     */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean create) {
        ChunkAccess chunk = level.getChunk(x, z);
        if (status.isOrAfter(ChunkStatus.STRUCTURE_STARTS) && !chunk.getPersistedStatus().isOrAfter(ChunkStatus.STRUCTURE_STARTS)) {
            if (chunkGeneratorState == null) {
                chunkGeneratorState = generator.createState(level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET).asLookup(),
                        randomState, level.getSeed());
            }
            generator.createStructures(level.registryAccess(), chunkGeneratorState, structureManager, chunk, level.getServer().getStructureManager());
            chunk.setPersistedStatus(ChunkStatus.STRUCTURE_STARTS);
        }
        if (status.isOrAfter(ChunkStatus.FEATURES) && !chunk.getPersistedStatus().isOrAfter(ChunkStatus.FEATURES)) {
            for (int nx = x - 8; nx <= x + 8; nx++) {
                for (int nz = z - 8; nz <= z + 8; nz++) getChunk(nx, nz, ChunkStatus.STRUCTURE_STARTS, true);
            }
            generator.applyBiomeDecoration(new WorldGenRegion(level, chunk.getPos()), chunk, structureManager);
            chunk.setPersistedStatus(ChunkStatus.FEATURES);
        }
        return chunk;
    }
}
