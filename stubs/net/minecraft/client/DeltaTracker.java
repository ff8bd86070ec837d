// Stand-in for net.minecraft.client.DeltaTracker of Minecraft, not the real one: the frame's partial tick, not read here.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
