// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity.item;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A falling block: falls with gravity and places itself where it lands (then calls the block's
 * Fallable.onLand); when it cannot be placed it drops as an item. Can hurt entities it lands on.
 */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    public int time;
    public boolean dropItem = true;
    private boolean cancelDrop;
    private boolean hurtEntities;
    private int fallDamageMax = 40;
    private float fallDamagePerDistance;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.FALLING_BLOCK, level);
        this.blockState = state;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setStartPos(blockPosition());
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        // This stub keeps a waterlogged property as given; the real method clears it before the
        // entity takes the state.
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * This stub leaves the body empty; the real method stores the position in synced entity data.
     */
    public void setStartPos(BlockPos pos) {
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
        this.hurtEntities = true;
        this.fallDamagePerDistance = fallDamagePerDistance;
        this.fallDamageMax = fallDamageMax;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public void tick() {
        if (blockState.isAir()) {
            discard();
            return;
        }
        Block block = blockState.getBlock();
        this.time++;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        if (!level().isClientSide()) {
            BlockPos pos = blockPosition();
            if (!onGround()) {
                if (this.time > 100 && (pos.getY() <= level().getMinBuildHeight() || pos.getY() > level().getMaxBuildHeight()) || this.time > 600) {
                    // Item drops here and below ignore the doEntityDrops game rule, which the real
                    // entity checks.
                    if (dropItem) {
                        spawnAtLocation(new net.minecraft.world.item.ItemStack(block));
                    }
                    discard();
                }
            } else {
                BlockState existing = level().getBlockState(pos);
                setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
                {
                    if (!cancelDrop) {
                        boolean replaceable = existing.canBeReplaced();
                        boolean canSurvive = blockState.canSurvive(level(), pos) && !FallingBlock.isFree(level().getBlockState(pos.below()));
                        if (replaceable && canSurvive && level().setBlock(pos, blockState, 3)) {
                            discard();
                            if (block instanceof Fallable fallable) {
                                fallable.onLand(level(), pos, blockState, existing, this);
                            }
                        } else {
                            discard();
                            if (dropItem) {
                                callOnBrokenAfterFall(block, pos);
                                spawnAtLocation(new net.minecraft.world.item.ItemStack(block));
                            }
                        }
                    } else {
                        discard();
                        callOnBrokenAfterFall(block, pos);
                    }
                }
            }
        }
        setDeltaMovement(getDeltaMovement().scale(0.98));
        this.tickCount++;
    }

    public void callOnBrokenAfterFall(Block block, BlockPos pos) {
        if (block instanceof Fallable fallable) {
            fallable.onBrokenAfterFall(level(), pos, this);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        if (!hurtEntities) {
            return false;
        }
        int blocks = Mth.ceil(fallDistance - 1.0F);
        if (blocks < 0) {
            return false;
        }
        Predicate<Entity> predicate = EntitySelector.NO_CREATIVE_OR_SPECTATOR.and(EntitySelector.LIVING_ENTITY_STILL_ALIVE);
        DamageSource damage = blockState.getBlock() instanceof Fallable fallable
                ? fallable.getFallDamageSource(this) : damageSources().fallingBlock(this);
        // Unlike the real method, this stub never damages or destroys an anvil after a long fall.
        float amount = Math.min(Mth.floor(blocks * fallDamagePerDistance), fallDamageMax);
        for (Entity entity : level().getEntitiesOfClass(Entity.class, getBoundingBox(), predicate)) {
            if (entity != this) {
                entity.hurt(damage, amount);
            }
        }
        return false;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // This stub saves and reads no block entity data, unlike the real TileEntityData tag.
        tag.put("BlockState", NbtUtils.writeBlockState(blockState));
        tag.putInt("Time", time);
        tag.putBoolean("DropItem", dropItem);
        tag.putBoolean("HurtEntities", hurtEntities);
        tag.putFloat("FallHurtAmount", fallDamagePerDistance);
        tag.putInt("FallHurtMax", fallDamageMax);
        tag.putBoolean("CancelDrop", cancelDrop);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.blockState = NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), tag.getCompound("BlockState"));
        this.time = tag.getInt("Time");
        // This stub has no anvil default; the real code turns on hurtEntities for anvils saved
        // without HurtEntities.
        if (tag.contains("HurtEntities", 99)) {
            this.hurtEntities = tag.getBoolean("HurtEntities");
            this.fallDamagePerDistance = tag.getFloat("FallHurtAmount");
            this.fallDamageMax = tag.getInt("FallHurtMax");
        }
        if (tag.contains("DropItem", 99)) {
            this.dropItem = tag.getBoolean("DropItem");
        }
        this.cancelDrop = tag.getBoolean("CancelDrop");
        if (blockState.isAir()) {
            this.blockState = Blocks.SAND.defaultBlockState();
        }
    }
}
