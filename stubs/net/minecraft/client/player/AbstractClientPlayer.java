// Stand-in for net.minecraft.client.player.AbstractClientPlayer of Minecraft, not the real one.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A player as the client sees it; its game mode shows in the abilities the server sends. */
public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO, 0.0F, gameProfile);
    }

    @Override
    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        return abilities.invulnerable && !abilities.mayBuild;
    }
}
