// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket of Minecraft, not the real one.
// It keeps what the spawn packet names: the entity and the packet's data value.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final int data;

    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity, int data) {
        this.id = entity.getId();
        this.data = data;
    }
}
