// Stand-in for net.minecraft.server.level.ClientInformation of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.server.level;

public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() {
        return new ClientInformation("en_us", 2);
    }
}
