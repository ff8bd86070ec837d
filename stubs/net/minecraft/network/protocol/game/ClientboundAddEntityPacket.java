// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket of Minecraft, not the real one.
// Nothing in the stand-in sends or reads it, so it keeps nothing.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity, int data) {
    }
}
