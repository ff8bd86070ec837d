// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (not the real one).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)));
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (!(minX <= maxX) || !(minY <= maxY) || !(minZ <= maxZ)) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        return create(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape create(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (maxX - minX < 1.0E-7 || maxY - minY < 1.0E-7 || maxZ - minZ < 1.0E-7) {
            return EMPTY;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        // Boxes are only concatenated, so overlapping or touching boxes stay separate in toAabbs
        // and the list grows with each call; Minecraft joins the two shapes with BooleanOp.OR into
        // one voxel grid and gives merged boxes.
        List<AABB> boxes = new ArrayList<>(first.boxes);
        boxes.addAll(second.boxes);
        return new VoxelShape(boxes);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape result = first;
        for (VoxelShape other : others) result = or(result, other);
        return result;
    }

    /**
     * Whether the op gives true anywhere: both shapes are cut into cells along every box edge,
     * and the op is tested on each cell's membership in the two shapes.
     */
    public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (op.apply(false, false)) {
            throw new IllegalArgumentException("Cannot test an op that is true outside both shapes");
        }
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (VoxelShape shape : new VoxelShape[] {first, second}) {
            for (AABB box : shape.boxes) {
                xs.add(box.minX); xs.add(box.maxX);
                ys.add(box.minY); ys.add(box.maxY);
                zs.add(box.minZ); zs.add(box.maxZ);
            }
        }
        Double[] ax = xs.toArray(new Double[0]), ay = ys.toArray(new Double[0]), az = zs.toArray(new Double[0]);
        for (int i = 0; i + 1 < ax.length; i++) {
            double cx = (ax[i] + ax[i + 1]) / 2.0;
            for (int j = 0; j + 1 < ay.length; j++) {
                double cy = (ay[j] + ay[j + 1]) / 2.0;
                for (int k = 0; k + 1 < az.length; k++) {
                    double cz = (az[k] + az[k + 1]) / 2.0;
                    if (op.apply(first.contains(cx, cy, cz), second.contains(cx, cy, cz))) return true;
                }
            }
        }
        return false;
    }
}
