// Stand-in for net.minecraft.client.Minecraft of Minecraft, not the real one.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;

/** The client and its local player. No client runs yet: the launcher starts the server side only. */
public class Minecraft {
    @Nullable
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return instance;
    }
}
