// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float targetYaw;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.getRandom().nextFloat() < 0.02F;
    }

    @Override
    public boolean canContinueToUse() {
        return lookTime >= 0;
    }

    @Override
    public void start() {
        this.targetYaw = mob.getRandom().nextFloat() * 360.0F;
        this.lookTime = 20 + mob.getRandom().nextInt(20);
    }

    @Override
    public void tick() {
        this.lookTime--;
        // This stub turns the body yaw directly, at most 10 degrees a tick, where the real goal
        // aims the look control at a random point.
        float change = net.minecraft.util.Mth.wrapDegrees(targetYaw - mob.getYRot());
        mob.setYRot(mob.getYRot() + net.minecraft.util.Mth.clamp(change, -10.0F, 10.0F));
    }
}
