// Stand-in for net.minecraft.core.SectionPos of Minecraft, not the real one.
package net.minecraft.core;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static int blockToSectionCoord(int blockCoord) {
        return blockCoord >> 4;
    }

    public static long asLong(int x, int y, int z) {
        long packed = 0L;
        packed |= ((long) x & 4194303L) << 42;
        packed |= ((long) y & 1048575L);
        return packed | ((long) z & 4194303L) << 20;
    }

    /** The packed section that holds a packed block position. */
    public static long blockToSection(long packedBlockPos) {
        return asLong(blockToSectionCoord(BlockPos.getX(packedBlockPos)), blockToSectionCoord(BlockPos.getY(packedBlockPos)),
                blockToSectionCoord(BlockPos.getZ(packedBlockPos)));
    }

    public static int x(long packed) {
        return (int) (packed << 0 >> 42);
    }

    public static int y(long packed) {
        return (int) (packed << 44 >> 44);
    }

    public static int z(long packed) {
        return (int) (packed << 22 >> 42);
    }

}
