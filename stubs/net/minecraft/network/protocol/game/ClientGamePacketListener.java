// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener of Minecraft, not the real one.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
