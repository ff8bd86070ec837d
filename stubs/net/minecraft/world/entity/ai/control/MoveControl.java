// Stand-in for net.minecraft.world.entity.ai.control.MoveControl of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.moving = true;
    }

    /**
     * Handles only moving toward the wanted position, while Minecraft's MoveControl also strafes,
     * keeps a jumping state, and jumps through the mob's jump control rather than setJumping.
     */
    public void tick() {
        mob.setJumping(false);
        if (!moving) {
            mob.setZza(0.0F);
            return;
        }
        moving = false;
        double dx = wantedX - mob.getX();
        double dy = wantedY - mob.getY();
        double dz = wantedZ - mob.getZ();
        double horizontalSqr = dx * dx + dz * dz;
        if (horizontalSqr + dy * dy < 2.5E-7) {
            mob.setZza(0.0F);
            return;
        }
        float yaw = (float) (Mth.atan2(dz, dx) * 180.0F / (float) Math.PI) - 90.0F;
        mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        double step = Math.max(mob.getAttributeValue(Attributes.STEP_HEIGHT), 0.6);
        if (dy > step && horizontalSqr < Math.max(1.0F, mob.getBbWidth()) || mob.horizontalCollision && dy > 0.0) {
            mob.setJumping(true);
        }
    }

    protected float rotlerp(float from, float to, float maxChange) {
        float change = Mth.wrapDegrees(to - from);
        change = Mth.clamp(change, -maxChange, maxChange);
        return from + change;
    }
}
