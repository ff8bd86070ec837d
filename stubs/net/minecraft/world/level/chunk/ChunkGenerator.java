// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;

/** Generates nothing by itself here; it carries the biome source the level's biome look-ups use. */
public class ChunkGenerator {
    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }
}
