// Stand-in for net.minecraft.network.codec.StreamDecoder of Minecraft, not the real one.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
