package net.zentavel.skylands.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The Igneus War Axe — a sword-shaped axe that sets whatever it strikes on fire. */
public final class IgneusWarAxeItem extends SwordItem {
    public IgneusWarAxeItem() {
        // Damage is 3 plus the WAR_AXE tier's bonus. An attack speed of 4 - 3.2 leaves 0.8 attacks
        // per second.
        super(SkyToolTier.WAR_AXE,
                new Properties()
                        .attributes(
                                SwordItem.createAttributes(SkyToolTier.WAR_AXE, 3, -3.2F)));
    }

    @Override
    public boolean hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity user) {
        if (!target.level().isClientSide()) {
            // The target burns for 5 seconds. Fire is set only on the server.
            target.igniteForSeconds(5.0F);
            // Place fire at the target's position when the spot is free and fire can stay there
            BlockPos at = target.blockPosition();
            BlockState fire = Blocks.FIRE.defaultBlockState();
            // The block must be empty (a liquid or plant there stops it), and fire must be able to
            // stay at that spot.
            if (target.level().isEmptyBlock(at) && fire.canSurvive(target.level(), at))
                target.level().setBlock(at, fire, Block.UPDATE_ALL);
        }
        return super.hurtEnemy(stack, target, user);
    }
}
