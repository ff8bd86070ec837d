// Stand-in for net.neoforged.neoforge.capabilities.ICapabilityProvider of NeoForge, not the real one.
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
