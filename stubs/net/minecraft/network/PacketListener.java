// Stand-in for net.minecraft.network.PacketListener of Minecraft, not the real one.
package net.minecraft.network;

public interface PacketListener {
}
