// Stand-in for net.minecraft.network.codec.StreamEncoder of Minecraft, not the real one.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
