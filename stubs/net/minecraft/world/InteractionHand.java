// Stand-in for net.minecraft.world.InteractionHand of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
