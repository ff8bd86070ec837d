// Stand-in for Minecraft's net.minecraft.world.level.block.SimpleWaterloggedBlock (not the real one).
package net.minecraft.world.level.block;

/** Marker for blocks that can hold a water source in their WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
