// Stand-in for net.minecraft.world.entity.projectile.Projectile of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.ownerUUID = owner == null ? null : owner.getUUID();
        this.cachedOwner = owner;
    }

    @Nullable
    public Entity getOwner() {
        // Only the cached entity is returned here; Minecraft looks the saved owner UUID up in the
        // level when the cache is empty, but in this stub an owner read back from save data yields
        // null.
        return cachedOwner;
    }

    @Override
    public void tick() {
        if (!leftOwner) {
            leftOwner = checkLeftOwner();
        }
        super.tick();
    }

    private boolean checkLeftOwner() {
        Entity owner = getOwner();
        if (owner == null) {
            return true;
        }
        AABB area = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
        return !owner.getBoundingBox().intersects(area);
    }

    /** Aims along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy),
                        random.triangle(0.0, 0.0172275 * inaccuracy))
                .scale(velocity);
        setDeltaMovement(motion);
        double horizontal = motion.horizontalDistance();
        setYRot((float) (Mth.atan2(motion.x, motion.z) * 180.0F / (float) Math.PI));
        setXRot((float) (Mth.atan2(motion.y, horizontal) * 180.0F / (float) Math.PI));
        this.yRotO = getYRot();
        this.xRotO = getXRot();
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    /**
     * The body is empty in this stub; in Minecraft the block state that was hit gets
     * onProjectileHit, so blocks can react to projectiles.
     */
    protected void onHitBlock(BlockHitResult result) {
    }

    protected boolean canHitEntity(Entity target) {
        if (target.isSpectator() || !target.isAlive() || !target.isPickable()) {
            return false;
        }
        return leftOwner || target != getOwner();
    }

    /** The first block or entity between from and to, or a miss at to. */
    protected HitResult findHit(Vec3 from, Vec3 to) {
        BlockHitResult blockHit = clipBlocks(from, to);
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? to : blockHit.getLocation();
        EntityHitResult entityHit = findHitEntity(from, end);
        return entityHit != null ? entityHit : blockHit;
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        Entity nearest = null;
        Vec3 nearestAt = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : level().getEntitiesOfClass(Entity.class, sweep, this::canHitEntity)) {
            if (entity == this) {
                continue;
            }
            AABB box = entity.getBoundingBox().inflate(0.3);
            Vec3 at = box.contains(from) ? from : box.clip(from, to).orElse(null);
            if (at != null) {
                double distance = from.distanceToSqr(at);
                if (distance < nearestDistance) {
                    nearest = entity;
                    nearestAt = at;
                    nearestDistance = distance;
                }
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearestAt);
    }

    /** Walks the blocks along the segment and returns the first collision-shape face hit. */
    protected BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        // Minecraft traces blocks with an exact ray clip, while this stub samples points a quarter
        // block apart, so a path that crosses only a block corner between two samples can pass
        // through it.
        int steps = Math.max(1, Mth.ceil(length * 4.0));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            BlockHitResult hit = clipBlock(pos, from, to);
            if (hit != null) {
                return hit;
            }
        }
        Vec3 direction = delta;
        return BlockHitResult.miss(to, Direction.getNearest(direction.x, direction.y, direction.z), BlockPos.containing(to.x, to.y, to.z));
    }

    @Nullable
    private BlockHitResult clipBlock(BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = level().getBlockState(pos);
        if (state.isAir()) {
            return null;
        }
        VoxelShape shape = state.getCollisionShape(level(), pos);
        BlockHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (AABB part : shape.toAabbs()) {
            AABB box = part.move(pos.getX(), pos.getY(), pos.getZ());
            Vec3 at = box.clip(from, to).orElse(null);
            if (at != null && from.distanceToSqr(at) < bestDistance) {
                bestDistance = from.distanceToSqr(at);
                best = new BlockHitResult(at, faceOf(box, at), pos, false);
            }
        }
        return best;
    }

    private static Direction faceOf(AABB box, Vec3 at) {
        double eps = 1.0E-4;
        if (Math.abs(at.x - box.minX) < eps) {
            return Direction.WEST;
        }
        if (Math.abs(at.x - box.maxX) < eps) {
            return Direction.EAST;
        }
        if (Math.abs(at.y - box.minY) < eps) {
            return Direction.DOWN;
        }
        if (Math.abs(at.y - box.maxY) < eps) {
            return Direction.UP;
        }
        if (Math.abs(at.z - box.minZ) < eps) {
            return Direction.NORTH;
        }
        return Direction.SOUTH;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
        if (leftOwner) {
            tag.putBoolean("LeftOwner", true);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            this.ownerUUID = tag.getUUID("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.getBoolean("LeftOwner");
    }
}
