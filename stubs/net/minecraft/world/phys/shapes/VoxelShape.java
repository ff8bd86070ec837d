// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not the real one).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A shape made of boxes in block-local units (0..1 for a full block); the union of its boxes. */
public class VoxelShape {
    private static final double EPSILON = 1.0E-7;
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public double min(Direction.Axis axis) {
        double min = Double.POSITIVE_INFINITY;
        for (AABB box : boxes) min = Math.min(min, box.min(axis));
        return min;
    }

    public double max(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB box : boxes) max = Math.max(max, box.max(axis));
        return max;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z),
                max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    /** The boxes that reach the given face of the block space, stretched through the whole block along its axis. */
    public VoxelShape getFaceShape(Direction side) {
        List<AABB> face = new ArrayList<>();
        Direction.Axis axis = side.getAxis();
        boolean positive = side.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        for (AABB box : boxes) {
            boolean touches = positive ? box.max(axis) >= 1.0 - EPSILON && box.min(axis) < 1.0 - EPSILON
                    : box.min(axis) <= EPSILON && box.max(axis) > EPSILON;
            if (!touches) continue;
            face.add(switch (axis) {
                case X -> new AABB(0.0, box.minY, box.minZ, 1.0, box.maxY, box.maxZ);
                case Y -> new AABB(box.minX, 0.0, box.minZ, box.maxX, 1.0, box.maxZ);
                case Z -> new AABB(box.minX, box.minY, 0.0, box.maxX, box.maxY, 1.0);
            });
        }
        return new VoxelShape(face);
    }

    /** Whether a point lies inside any box. */
    boolean contains(double x, double y, double z) {
        for (AABB box : boxes) {
            if (x >= box.minX && x < box.maxX && y >= box.minY && y < box.maxY && z >= box.minZ && z < box.maxZ) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return isEmpty() ? "EMPTY" : "VoxelShape[" + bounds() + "]";
    }
}
