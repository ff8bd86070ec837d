// Stand-in for Minecraft's net.minecraft.world.phys.shapes.BooleanOp (not the real one).
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp NOT_SAME = (a, b) -> a != b;

    boolean apply(boolean first, boolean second);
}
