// Stand-in for net.minecraft.world.Containers of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /**
     * Drops draw from this one shared generator, not from the level's random source as in the
     * game, so their positions and motion do not follow the level's sequence.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
        }
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        double size = 0.25;
        double spread = 1.0 - size;
        double offsetX = Math.floor(x) + RANDOM.nextDouble() * spread + size / 2.0;
        double offsetY = Math.floor(y) + RANDOM.nextDouble() * spread;
        double offsetZ = Math.floor(z) + RANDOM.nextDouble() * spread + size / 2.0;
        while (!stack.isEmpty()) {
            ItemEntity item = new ItemEntity(level, offsetX, offsetY, offsetZ, stack.split(RANDOM.nextInt(21) + 10));
            item.setDeltaMovement(RANDOM.triangle(0.0, 0.11485000171139836), RANDOM.triangle(0.2, 0.11485000171139836),
                    RANDOM.triangle(0.0, 0.11485000171139836));
            level.addFreshEntity(item);
        }
    }
}
