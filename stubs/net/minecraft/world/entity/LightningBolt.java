// Stand-in for net.minecraft.world.entity.LightningBolt of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Strikes on its first tick: fire at its block, 5 damage and 8 s of fire to entities close by; gone after 2 ticks. */
public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (this.tickCount == 1) {
            BlockPos pos = blockPosition();
            BlockState fire = Blocks.FIRE.defaultBlockState();
            if (level().getBlockState(pos).isAir() && fire.canSurvive(level(), pos)) {
                level().setBlockAndUpdate(pos, fire);
            }
            AABB area = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 9.0, getZ() + 3.0);
            for (Entity entity : level().getEntitiesOfClass(Entity.class, area, Entity::isAlive)) {
                if (entity != this && entity.hurt(damageSources().lightningBolt(), 5.0F)) {
                    entity.igniteForSeconds(8.0F);
                }
            }
        }
        if (--life < 0) {
            discard();
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
