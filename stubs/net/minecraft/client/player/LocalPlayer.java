// Stand-in for net.minecraft.client.player.LocalPlayer of Minecraft, not the real one.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.level.Level;

/** The player of this client. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }
}
