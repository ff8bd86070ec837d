/*
 * A rising spike entity: a Celestium spike that flies straight up as a falling-block entity,
 * speeding up each tick. The static spawn call creates it at a block position and gives it the
 * spike state. Each tick it moves up and records how far it has climbed. When it hits a ceiling on
 * the server, it either re-places itself there as a block, or hurts nearby living entities and
 * drops itself as an item. The climbed distance and block state are saved with the entity so a
 * reloaded spike keeps both.
 */
package net.zentavel.skylands.entity;

import net.zentavel.skylands.block.CelestiumSpikeBlock;
import net.zentavel.skylands.block.WaterloggedAttachedBlock;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public final class RisingCelestiumSpikeEntity extends FallingBlockEntity {
    /**
     * Added to the upward speed every tick before moving; 3.0 below caps that speed in blocks per
     * tick.
     */
    private static final double UPWARD_ACCELERATION = 0.04;
    private static final double MAX_UPWARD_SPEED = 3.0;

    /**
     * Set only by spawn; stays null after loading from save data, and then the state held by the
     * parent class is used.
     */
    private BlockState risingBlockState;
    /**
     * Total upward distance actually moved, never decreased; impact uses it to scale damage.
     */
    private double ascendedBlocks;

    public RisingCelestiumSpikeEntity(EntityType<? extends RisingCelestiumSpikeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Non-spike states are ignored, so the entity always starts as a spike. The x and z are
     * centred on the block, while y stays at the block's floor.
     */
    public static void spawn(ServerLevel level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof CelestiumSpikeBlock)) {
            return;
        }

        RisingCelestiumSpikeEntity entity =
            new RisingCelestiumSpikeEntity(ModEntities.RISING_CELESTIUM_SPIKE.get(), level);
        entity.risingBlockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.setStartPos(pos);
        level.addFreshEntity(entity);
    }

    @Override
    public BlockState getBlockState() {
        // Falls back to the parent's state both before spawn sets the field and after a reload
        // clears it.
        return this.risingBlockState != null ? this.risingBlockState : super.getBlockState();
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        // Sends the block state id as the spawn data, which the client's falling-block code uses
        // to rebuild which block to render.
        return new ClientboundAddEntityPacket(this, serverEntity, Block.getId(this.getBlockState()));
    }

    /**
     * Replaces the parent's falling logic completely: no gravity, and no landing or placing
     * through the parent.
     */
    @Override
    public void tick() {
        this.baseTick();
        if (this.isRemoved()) {
            return;
        }
        if (!(this.getBlockState().getBlock() instanceof CelestiumSpikeBlock)) {
            this.discard();
            return;
        }
        if (this.getY() + this.getBbHeight() >= this.level().getMaxBuildHeight()) {
            this.discard();
            return;
        }

        Vec3 velocity = this.getDeltaMovement();
        // Downward speed is treated as zero before accelerating. Example: from rest y is 0.04,
        // damping leaves 0.0392, and next tick gives 0.0792; it never passes 3.0.
        double riseSpeed = Math.min(MAX_UPWARD_SPEED, Math.max(0.0, velocity.y) + UPWARD_ACCELERATION);
        this.setDeltaMovement(new Vec3(velocity.x, riseSpeed, velocity.z));

        double beforeY = this.getY();
        this.move(MoverType.SELF, this.getDeltaMovement());
        // Only real upward movement counts, so a blocked move adds less or nothing.
        this.ascendedBlocks += Math.max(0.0, this.getY() - beforeY);
        this.setDeltaMovement(this.getDeltaMovement().scale(0.98));

        // A vertical hit that is not from below means the top struck a ceiling. The discard runs
        // on both sides, but placing, damage and drops happen only on the server.
        if (this.verticalCollision && riseSpeed > 0.0 && !this.verticalCollisionBelow) {
            if (!this.level().isClientSide && !this.tryAttachToNextCeiling()) {
                this.impact();
                this.spawnAtLocation(new ItemStack(this.getBlockState().getBlock()));
            }
            this.discard();
        } else if (this.getY() + this.getBbHeight() >= this.level().getMaxBuildHeight()) {
            this.discard();
        }
    }

    /**
     * Only ceiling-attached spikes can stick again; any other face returns false and falls through
     * to impact.
     */
    private boolean tryAttachToNextCeiling() {
        BlockState rising = this.getBlockState();
        if (rising.getValue(CelestiumSpikeBlock.FACE) != AttachFace.CEILING) {
            return false;
        }

        // Picks the block just under the top of the bounding box, which is the free cell beneath
        // the ceiling that was hit.
        BlockPos targetPos = BlockPos.containing(this.getX(), this.getBoundingBox().maxY - 0.01, this.getZ());
        BlockState existing = this.level().getBlockState(targetPos);
        if (!existing.canBeReplaced()) {
            return false;
        }

        // The placed block becomes waterlogged only when that cell already holds water.
        BlockState placed = rising.setValue(WaterloggedAttachedBlock.WATERLOGGED, existing.getFluidState().is(Fluids.WATER));
        if (!placed.canSurvive(this.level(), targetPos)) {
            return false;
        }

        return this.level().setBlock(targetPos, placed, Block.UPDATE_ALL);
    }

    private void impact() {
        // The first block climbed does no damage. Example: 3.5 climbed gives ceil(2.5)=3 full
        // blocks; 1.0 or less gives 0, and nothing is hurt.
        int fullBlocks = Math.max(0, (int) Math.ceil(this.ascendedBlocks - 1.0));
        if (fullBlocks == 0) {
            return;
        }

        // Six damage per full block, capped at 40; for example 3 blocks deal 18, and 7 blocks
        // would deal 42 but are capped to 40.
        float amount = Math.min(40.0F, fullBlocks * 6.0F);
        for (LivingEntity entity : this.level().getEntitiesOfClass(
            LivingEntity.class,
            this.getBoundingBox().inflate(0.15, 0.2, 0.15),
            living -> living.isAlive()
                && !living.isSpectator()
                && (!(living instanceof Player player) || !player.isCreative())
        )) {
            entity.hurt(this.damageSources().fallingStalactite(this), amount);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("BlockState", NbtUtils.writeBlockState(this.getBlockState()));
        tag.putDouble("SkyLandsAscendedBlocks", this.ascendedBlocks);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The parent has just read the saved "BlockState" into its own state, so clearing this
        // field makes getBlockState return the loaded one.
        this.risingBlockState = null;
        this.ascendedBlocks = Math.max(0.0, tag.getDouble("SkyLandsAscendedBlocks"));
    }
}
