// Stand-in for net.minecraft.network.protocol.Packet of Minecraft, not the real one.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
