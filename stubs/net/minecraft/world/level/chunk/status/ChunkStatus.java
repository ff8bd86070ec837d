// Stand-in for Minecraft's net.minecraft.world.level.chunk.status.ChunkStatus (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk.status;

/** How far a chunk has been generated; the stand-in's generation has these steps. */
public final class ChunkStatus {
    public static final ChunkStatus EMPTY = new ChunkStatus(0);
    /** Structure starts chosen. */
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus(1);
    /** Structures and the biomes' features placed. */
    public static final ChunkStatus FEATURES = new ChunkStatus(2);

    private final int index;

    private ChunkStatus(int index) {
        this.index = index;
    }

    public boolean isOrAfter(ChunkStatus status) {
        return index >= status.index;
    }
}
