/*
 * Defines a rare staff that, on the server, summons three friendly Vexes at the player's block
 * with random facing, then costs one durability and starts a 13-second cooldown. Melee hits cost
 * one durability on the server. The constructor gives it main-hand attack damage and attack speed
 * modifiers.
 */
package net.zentavel.skylands.item;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/** The Pharaoh's Staff — summons three friendly Vexes on use. It carries main-hand attack damage and
 * attack speed modifiers, and every hit costs durability. */
public final class PharaohStaffItem extends Item {
    public PharaohStaffItem() {
        // Adds 1.0 to the player's base attack damage of 1 for a total of 2, and -2.4 to the base
        // speed of 4 for 1.6 attacks per second, only while held in the main hand.
        super(new Properties().durability(350).rarity(Rarity.RARE)
                .attributes(ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_DAMAGE,
                                new AttributeModifier(SkyLands.id("pharaoh_staff_damage"), 1.0D,
                                        AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_SPEED,
                                new AttributeModifier(SkyLands.id("pharaoh_staff_speed"), -2.4D,
                                        AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .build()));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player,
            final InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Spawning needs a ServerLevel, so the client skips all of this and only gets the result.
        if (level instanceof ServerLevel server) {
            for (int i = 0; i < 3; i++) {
                // spawn can return null when the Vex could not be created or placed; a random yaw
                // is only set on Vexes that exist.
                Entity vex = ModEntities.FRIENDLY_VEX.get().spawn(server, player.blockPosition(),
                        MobSpawnType.MOB_SUMMONED);
                if (vex != null)
                    vex.setYRot(level.getRandom().nextFloat() * 360.0F);
            }
            // The use costs one durability even if fewer than three Vexes appeared.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            // 260 ticks is 13 seconds before the staff can summon again.
            player.getCooldowns().addCooldown(this, 260);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity user) {
        // The hit always costs one durability from the main-hand slot, whichever hand struck.
        if (!user.level().isClientSide())
            stack.hurtAndBreak(1, user, EquipmentSlot.MAINHAND);
        // Returns true without calling the parent method, so the durability cost above is the only
        // one.
        return true;
    }
}
