// Stand-in for net.minecraft.nbt.NbtAccounter of Minecraft, not the real one (it counts nothing here).
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
