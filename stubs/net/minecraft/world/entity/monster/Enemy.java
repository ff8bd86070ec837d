// Stand-in for net.minecraft.world.entity.monster.Enemy of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
