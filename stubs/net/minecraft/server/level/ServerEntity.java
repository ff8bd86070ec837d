// Stand-in for net.minecraft.server.level.ServerEntity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.server.level;

/** The server's tracker of one entity; the stand-in only names the type that spawn packets are built with. */
public class ServerEntity {
}
