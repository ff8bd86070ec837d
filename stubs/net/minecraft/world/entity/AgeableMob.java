// Stand-in for net.minecraft.world.entity.AgeableMob of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
