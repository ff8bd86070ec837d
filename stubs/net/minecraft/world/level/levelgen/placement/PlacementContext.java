// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementContext (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** What placement modifiers read: the generating level and its chunk generator. */
public class PlacementContext {
    private final WorldGenLevel level;
    private final ChunkGenerator generator;

    /** {@code topFeature} is the placed feature being placed; no modifier of the stand-in reads it. */
    public PlacementContext(WorldGenLevel level, ChunkGenerator generator, Optional<PlacedFeature> topFeature) {
        this.level = level;
        this.generator = generator;
    }

    public WorldGenLevel getLevel() {
        return level;
    }

    public ChunkGenerator generator() {
        return generator;
    }
}
