// Stand-in for Minecraft's net.minecraft.world.level.block.LevelEvent (not the real one).
package net.minecraft.world.level.block;

public class LevelEvent {
    public static final int SOUND_ANVIL_BROKEN = 1029;
    public static final int SOUND_ANVIL_LAND = 1031;
}
