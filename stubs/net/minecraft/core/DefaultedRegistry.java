// Stand-in for net.minecraft.core.DefaultedRegistry of Minecraft, not the real one.
package net.minecraft.core;


public interface DefaultedRegistry<T> extends Registry<T> {
}
