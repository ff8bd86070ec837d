// Stand-in for net.minecraft.world.entity.monster.Husk of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> type, Level level) {
        super(type, level);
    }
}
