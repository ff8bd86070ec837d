// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction (not the real one).
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
