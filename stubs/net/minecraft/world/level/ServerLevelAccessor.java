// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
