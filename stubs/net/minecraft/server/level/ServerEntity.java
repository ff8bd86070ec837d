// Stand-in for net.minecraft.server.level.ServerEntity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

/** The server's tracker of one entity; the stand-in keeps only the tracked entity. */
public class ServerEntity {
    private final Entity entity;

    public ServerEntity(ServerLevel level, Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
