package net.zentavel.skylands.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A thrown shot drawn as the item it was thrown as, which breaks on the block it hits. */
abstract class ThrownSkyProjectile extends SkyProjectile implements ItemSupplier {
    ThrownSkyProjectile(EntityType<? extends ThrownSkyProjectile> type, Level level) {
        super(type, level);
    }

    ThrownSkyProjectile(EntityType<? extends ThrownSkyProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    @Override
    public ItemStack getItem() {
        return getDefaultPickupItem();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // It does not stay stuck like an arrow: the server removes it on impact.
        if (!level().isClientSide()) discard();
    }
}
