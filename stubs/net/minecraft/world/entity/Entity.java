// Stand-in for net.minecraft.world.entity.Entity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    private AABB bb;
    private EntityDimensions dimensions;
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean isInPowderSnow;
    public boolean wasInPowderSnow;
    public int invulnerableTime;
    private boolean onGround;
    protected final RandomSource random = RandomSource.create();
    @Nullable
    private RemovalReason removalReason;
    private int remainingFireTicks = -1;
    private int ticksFrozen;
    private boolean shiftKeyDown;
    private boolean noGravity;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.setPos(0.0, 0.0, 0.0);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Component getName() {
        return type.getDescription();
    }

    // ---- position and rotation ----

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return dimensions.eyeHeight();
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public int getBlockY() {
        return blockPosition.getY();
    }

    public BlockPos getOnPos() {
        // The game first uses the block that supports the entity, when it has one, and falls back
        // to this point 0.2 below the feet only otherwise.
        return BlockPos.containing(position.x, position.y - 0.2, position.z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public net.minecraft.core.Direction getDirection() {
        return net.minecraft.core.Direction.fromYRot(getYRot());
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored and the current rotation is used, while the game blends the
        // previous and current rotation by partialTicks unless it is 1.
        float pitch = getXRot() * (float) (Math.PI / 180.0);
        float yaw = -getYRot() * (float) (Math.PI / 180.0);
        float cosYaw = Mth.cos(yaw);
        float sinYaw = Mth.sin(yaw);
        float cosPitch = Mth.cos(pitch);
        float sinPitch = Mth.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = makeBoundingBox();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    // ---- size ----

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    protected AABB makeBoundingBox() {
        return dimensions.makeBoundingBox(position);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(getDeltaMovement().add(x, y, z));
        this.hasImpulse = true;
    }

    public boolean hasImpulse;

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double gravity = getGravity();
        if (gravity != 0.0) {
            setDeltaMovement(getDeltaMovement().add(0.0, -gravity, 0.0));
        }
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /**
     * Moves by the given amount, stopped by the collision shapes of the blocks in the way (Y
     * first, then X and Z). Sets the collision flags and the ground state, and counts fall distance.
     */
    public void move(MoverType moverType, Vec3 movement) {
        // The mover type is ignored, there is no step-up and only block shapes count, while the
        // game also collides with the world border and solid entities, moves along the larger
        // horizontal axis first and lets the block landed on react.
        AABB box = getBoundingBox();
        List<AABB> obstacles = blockCollisions(box.expandTowards(movement));
        double dy = movement.y;
        for (AABB o : obstacles) {
            dy = clipY(o, box, dy);
        }
        box = box.move(0.0, dy, 0.0);
        double dx = movement.x;
        for (AABB o : obstacles) {
            dx = clipX(o, box, dx);
        }
        box = box.move(dx, 0.0, 0.0);
        double dz = movement.z;
        for (AABB o : obstacles) {
            dz = clipZ(o, box, dz);
        }
        boolean collidedX = dx != movement.x;
        boolean collidedZ = dz != movement.z;
        this.horizontalCollision = collidedX || collidedZ;
        this.verticalCollision = dy != movement.y;
        this.verticalCollisionBelow = this.verticalCollision && movement.y < 0.0;
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        setOnGround(this.verticalCollisionBelow);
        checkFallDamage(dy, onGround());
        if (horizontalCollision || verticalCollision) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(collidedX ? 0.0 : motion.x, verticalCollision ? 0.0 : motion.y, collidedZ ? 0.0 : motion.z);
        }
    }

    private List<AABB> blockCollisions(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        int minX = Mth.floor(area.minX - 1.0E-7) - 1;
        int maxX = Mth.floor(area.maxX + 1.0E-7) + 1;
        int minY = Mth.floor(area.minY - 1.0E-7) - 1;
        int maxY = Mth.floor(area.maxY + 1.0E-7) + 1;
        int minZ = Mth.floor(area.minZ - 1.0E-7) - 1;
        int maxZ = Mth.floor(area.maxZ + 1.0E-7) + 1;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir()) {
                        continue;
                    }
                    VoxelShape shape = state.getCollisionShape(level, pos, CollisionContext.of(this));
                    if (shape.isEmpty()) {
                        continue;
                    }
                    for (AABB part : shape.toAabbs()) {
                        boxes.add(part.move(x, y, z));
                    }
                }
            }
        }
        return boxes;
    }

    private static final double EPS = 1.0E-7;

    private static double clipY(AABB o, AABB box, double dy) {
        if (o.maxX <= box.minX + EPS || o.minX >= box.maxX - EPS || o.maxZ <= box.minZ + EPS || o.minZ >= box.maxZ - EPS) {
            return dy;
        }
        if (dy > 0.0 && o.minY >= box.maxY - EPS) {
            return Math.min(dy, o.minY - box.maxY);
        }
        if (dy < 0.0 && o.maxY <= box.minY + EPS) {
            return Math.max(dy, o.maxY - box.minY);
        }
        return dy;
    }

    private static double clipX(AABB o, AABB box, double dx) {
        if (o.maxY <= box.minY + EPS || o.minY >= box.maxY - EPS || o.maxZ <= box.minZ + EPS || o.minZ >= box.maxZ - EPS) {
            return dx;
        }
        if (dx > 0.0 && o.minX >= box.maxX - EPS) {
            return Math.min(dx, o.minX - box.maxX);
        }
        if (dx < 0.0 && o.maxX <= box.minX + EPS) {
            return Math.max(dx, o.maxX - box.minX);
        }
        return dx;
    }

    private static double clipZ(AABB o, AABB box, double dz) {
        if (o.maxY <= box.minY + EPS || o.minY >= box.maxY - EPS || o.maxX <= box.minX + EPS || o.minX >= box.maxX - EPS) {
            return dz;
        }
        if (dz > 0.0 && o.minZ >= box.maxZ - EPS) {
            return Math.min(dz, o.minZ - box.maxZ);
        }
        if (dz < 0.0 && o.maxZ <= box.minZ + EPS) {
            return Math.max(dz, o.maxZ - box.minZ);
        }
        return dz;
    }

    protected void checkFallDamage(double y, boolean onGround) {
        if (onGround) {
            if (this.fallDistance > 0.0F) {
                // The game hands the fall to the landed-on block's fallOn, whose default calls
                // causeFallDamage like this, but which some blocks change.
                causeFallDamage(this.fallDistance, 1.0F, damageSources().fall());
            }
            resetFallDistance();
        } else if (y < 0.0) {
            this.fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0F;
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.yRotO = getYRot();
        this.xRotO = getXRot();
        this.wasInPowderSnow = this.isInPowderSnow;
        this.isInPowderSnow = false;
        if (!level.isClientSide() && this.remainingFireTicks > 0) {
            if (fireImmune()) {
                setRemainingFireTicks(this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0 && !isInLava()) {
                    hurt(damageSources().onFire(), 1.0F);
                }
                setRemainingFireTicks(this.remainingFireTicks - 1);
            }
        }
        // No lava damage happens here, while the game's base tick hurts and ignites an entity in
        // lava that is not fire immune.
        if (isInWaterOrRain() && this.remainingFireTicks > 0) {
            clearFire();
        }
        if (getY() < level.getMinBuildHeight() - 64) {
            onBelowWorld();
        }
        this.tickCount++;
    }

    protected void onBelowWorld() {
        discard();
    }

    // ---- fire and frost ----

    public void igniteForSeconds(float seconds) {
        igniteForTicks(Mth.floor(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        if (this.remainingFireTicks < ticks) {
            setRemainingFireTicks(ticks);
        }
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void clearFire() {
        setRemainingFireTicks(Math.min(0, this.remainingFireTicks));
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isFullyFrozen() {
        return getTicksFrozen() >= getTicksRequiredToFreeze();
    }

    public boolean canFreeze() {
        // Always true here, while the game returns false for entity types in its freeze-immune
        // tag.
        return true;
    }

    // ---- fluids and state ----

    public boolean isInWater() {
        // Only the fluid in the block at the entity's position counts here, for lava too, while
        // the game measures fluid height across the bounding box.
        return level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.WATER);
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition());
    }

    public boolean isInWaterOrBubble() {
        // Bubble columns are not counted here, unlike in the game.
        return isInWater();
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.LAVA);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // The game checks a fire damage tag rather than these four keys, and also honours an
        // invulnerable flag and fall-damage-immune types.
        return isRemoved() || isFireDamage(source) && fireImmune();
    }

    static boolean isFireDamage(DamageSource source) {
        return source.is(net.minecraft.world.damagesource.DamageTypes.IN_FIRE) || source.is(net.minecraft.world.damagesource.DamageTypes.ON_FIRE)
                || source.is(net.minecraft.world.damagesource.DamageTypes.LAVA) || source.is(net.minecraft.world.damagesource.DamageTypes.HOT_FLOOR);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    /** Called each tick for every entity a player's box touches. */
    public void playerTouch(net.minecraft.world.entity.player.Player player) {
    }

    public boolean isPickable() {
        return false;
    }

    // ---- vehicles (no riding in this stand-in) ----

    public boolean isPassenger() {
        return false;
    }

    // ---- damage ----

    public boolean hurt(DamageSource source, float amount) {
        // The game's base Entity.hurt marks the entity hurt and returns false even when not
        // invulnerable, while this one returns true.
        return !isInvulnerableTo(source);
    }

    // ---- removal ----

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        // Only the first reason is recorded here, while the game also tells the level's entity
        // callback about the removal.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    protected void unsetRemoved() {
        this.removalReason = null;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    // ---- drops and sounds ----

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) {
            level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
        }
    }

    public boolean isSilent() {
        // Always false here, while the game reads a silent flag from its synched data.
        return false;
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    // ---- network ----

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity, 0);
    }

    // ---- saving ----

    /** NeoForge's IEntityExtension: custom data kept with the entity. */
    public CompoundTag getPersistentData() {
        // This tag is never written into save data here, while NeoForge saves it with the entity.
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
