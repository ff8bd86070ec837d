// Stand-in for net.neoforged.neoforge.event.server.ServerStoppedEvent of NeoForge, not the real one.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) {
        super(server);
    }
}
