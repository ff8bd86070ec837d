// Stand-in for net.minecraft.network.protocol.game.ClientboundSystemChatPacket of Minecraft, not the real one.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** A message from the server for the player's chat, or for its action bar when overlay is set. */
public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<ClientGamePacketListener> {
}
