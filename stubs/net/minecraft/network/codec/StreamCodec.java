// Stand-in for net.minecraft.network.codec.StreamCodec of Minecraft, not the real one.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
}
