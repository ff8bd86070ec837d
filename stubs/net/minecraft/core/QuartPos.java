// Stand-in for net.minecraft.core.QuartPos of Minecraft, not the real one.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int blockCoord) {
        return blockCoord >> 2;
    }
}
