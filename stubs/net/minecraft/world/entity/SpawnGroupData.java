// Stand-in for net.minecraft.world.entity.SpawnGroupData of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
