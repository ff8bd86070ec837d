// Stand-in for net.neoforged.neoforge.event.server.ServerAboutToStartEvent of NeoForge, not the real one.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) {
        super(server);
    }
}
