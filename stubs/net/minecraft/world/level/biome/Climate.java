// Stand-in for Minecraft's net.minecraft.world.level.biome.Climate (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.biome;

public class Climate {
    /** The climate noise sampler handed to biome sources; the stand-in's biome sources do not need its values. */
    public static final class Sampler {
        public Sampler() {
        }
    }
}
