// Stand-in for net.minecraft.world.flag.FeatureFlagSet of Minecraft, not the real one.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private final long mask;

    FeatureFlagSet(long mask) {
        this.mask = mask;
    }

    /**
     * Unlike Minecraft, this stub does not reject flags from different universes.
     */
    public static FeatureFlagSet of(FeatureFlag... flags) {
        long mask = 0L;
        for (FeatureFlag flag : flags) mask |= flag.mask;
        return new FeatureFlagSet(mask);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureFlagSet other && other.mask == mask;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mask);
    }
}
