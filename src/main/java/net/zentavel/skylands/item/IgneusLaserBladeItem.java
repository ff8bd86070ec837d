/*
 * Defines a rare, fire-resistant sword with its own material; melee hits set the target on fire
 * for five seconds, and right-clicking on the server launches a fire wave, costs one durability
 * and starts a one-second cooldown. The client only gets the success result for the use animation.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.entity.FireWaveEntity;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** The Igneus Laser Blade — a fire sword that sets targets alight and shoots fire waves. */
public final class IgneusLaserBladeItem extends SwordItem {
    /** Its own material, with iron's mining limits and no repair ingredient. */
    private static final Tier TIER = new Tier() {
        @Override
        public int getUses() {
            // 400 matches the durability set again in the constructor's Properties.
            return 400;
        }

        @Override
        public float getSpeed() {
            return 1.5F;
        }

        @Override
        public float getAttackDamageBonus() {
            return 2.0F;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            // Borrows iron's tag of blocks that give no drops, so mining limits match an iron
            // tool.
            return Tiers.IRON.getIncorrectBlocksForDrops();
        }

        @Override
        public int getEnchantmentValue() {
            // An enchantment value of 0 gives no enchanting-table enchantments.
            return 0;
        }

        @Override
        public Ingredient getRepairIngredient() {
            // An empty ingredient means no material can repair it in an anvil.
            return Ingredient.EMPTY;
        }
    };

    public IgneusLaserBladeItem() {
        super(TIER,
                new Properties().durability(400).fireResistant()
                        .rarity(Rarity.RARE)
                        .attributes(SwordItem.createAttributes(TIER, 4, -2.4F)));
    }

    @Override
    public boolean hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity user) {
        // Fire is only set on the server; the client copy of the target is skipped.
        if (!target.level().isClientSide())
            target.igniteForSeconds(5.0F);
        // The parent method still applies the normal sword durability cost for a hit.
        return super.hurtEnemy(stack, target, user);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player,
            final InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            FireWaveEntity.shoot(level, player, level.getRandom());
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            // 20 ticks is one second before the blade can shoot again.
            player.getCooldowns().addCooldown(this, 20);
        }
        // Success on the client plays the swing; the server gets consume.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
