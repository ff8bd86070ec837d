// Stand-in for net.minecraft.world.flag.FeatureFlag of Minecraft, not the real one.
package net.minecraft.world.flag;

public class FeatureFlag {
    final long mask;

    FeatureFlag(int bit) {
        this.mask = 1L << bit;
    }
}
