// Stand-in for net.minecraft.world.entity.monster.warden.Warden of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
