/*
 * Defines four infused sword variants whose behaviour is chosen by the Infusion value stored at
 * construction. That value picks the tier and attributes passed to the SwordItem constructor, then
 * picks a branch in each override. Each hit applies the variant's effect on the server before the
 * normal sword hit handling runs. Pearlecent's block-click lightning and the Inky and Pale
 * right-click abilities share the item cooldown as a gate: they check it first and start it only
 * once the server has acted.
 */
package net.zentavel.skylands.item;

import java.util.List;
import java.util.Locale;

import net.zentavel.skylands.effect.VanillaFreezing;
import net.zentavel.skylands.entity.FireWaveEntity;
import net.zentavel.skylands.entity.FriendlyVexEntity;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fire resistant infused swords with a per-variant on-hit effect or ability.
 */
public final class SkyInfusedSwordItem extends SwordItem {
    /**
     * INKY has no case in hurtEnemy, so it adds nothing on hit; its ability comes from use
     * instead.
     */
    public enum Infusion { VERDANT, PEARLECENT, INKY, PALE }

    /**
     * Set once per item instance; every override branches on it, so one class serves all four
     * registered swords.
     */
    private final Infusion infusion;

    public SkyInfusedSwordItem(Infusion infusion) {
        super(tier(infusion), properties(infusion));
        this.infusion = infusion;
    }

    /**
     * Only PALE gets its own tier (400 uses); the other three share INFUSED (169 uses). Both tiers
     * have an attack bonus of 6.
     */
    private static Tier tier(Infusion infusion) {
        return infusion == Infusion.PALE ? SkyToolTier.PALE : SkyToolTier.INFUSED;
    }

    /**
     * createAttributes adds the tier bonus to the base damage of 3, giving a damage modifier of 9
     * for every variant. The attack-speed modifier is -2.4 for PALE and -2.35 for the others, so
     * on the player's base of 4 that is 1.6 against 1.65 attacks per second.
     */
    private static Item.Properties properties(Infusion infusion) {
        Item.Properties props = new Item.Properties().fireResistant().component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
            .attributes(SwordItem.createAttributes(tier(infusion), 3, infusion == Infusion.PALE ? -2.4f : -2.35f));
        return infusion == Infusion.PALE ? props.rarity(Rarity.RARE) : props;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Effects are applied only on the server so that entity state changes on the authoritative
        // side; the client copy of the hit does nothing extra.
        if (!target.level().isClientSide()) {
            switch (infusion) {
                // Verdant: apply Wither
                case VERDANT -> target.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 2));
                // Pearlecent: chill the target
                case PEARLECENT -> VanillaFreezing.chill(target, 100);
                // Pale: set the target on fire
                case PALE -> target.igniteForSeconds(5.0f);
                default -> {}
            }
        }
        // Runs for every variant after the effect, so durability loss on hit still applies.
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // PALE mines every block at a flat 1.65 and skips the sword's special speeds for blocks
        // like cobwebs.
        return infusion == Infusion.PALE ? 1.65f : super.getDestroySpeed(stack, state);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {   // Pearlecent: Lightning
        Player player = context.getPlayer();
        if (infusion == Infusion.PEARLECENT && player != null) {
            // Checked on both sides, so a client on cooldown also reports FAIL and does not show a
            // swing.
            if (player.getCooldowns().isOnCooldown(this))
                return InteractionResult.FAIL;
            Level level = context.getLevel();
            if (!level.isClientSide()) {
                // create can return null, and addFreshEntity can refuse the bolt. Both return FAIL
                // before the cooldown is set, so a failed strike costs nothing.
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                if (bolt == null)
                    return InteractionResult.FAIL;
                BlockPos pos = context.getClickedPos();
                // Centred on the clicked block's X and Z, at the block's own Y, not on top of it.
                bolt.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                if (!level.addFreshEntity(bolt))
                    return InteractionResult.FAIL;
                // 100 ticks is 5 seconds, started only after the bolt has really spawned.
                player.getCooldowns().addCooldown(this, 100);
            }
            // Reached on the client without spawning anything; the server does the actual strike.
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        return super.useOn(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only INKY and PALE have a right-click ability; the other two fall back to SwordItem.use.
        if (infusion != Infusion.INKY && infusion != Infusion.PALE)               // right-click: pale = fire wave, inky = vexes
            return super.use(level, player, hand);                           // (others use the default behaviour)
        ItemStack stack = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(this))
            return InteractionResultHolder.fail(stack);
        // Spawning, cooldown and durability are all server-only; the client just returns the sided
        // success.
        if (!level.isClientSide()) {
            if (infusion == Infusion.INKY) {
                // Three vexes at the player's position. A vex that fails to be created is skipped,
                // but the cooldown and durability cost still apply in full.
                for (int i = 0; i < 3; i++) {
                    FriendlyVexEntity vex = ModEntities.FRIENDLY_VEX.get().create(level);
                    if (vex != null) {
                        // Yaw is random between 0 and 360 degrees and pitch is 0, so the vexes
                        // start out facing different directions.
                        vex.moveTo(player.getX(), player.getY(), player.getZ(), level.getRandom().nextFloat() * 360f, 0f);
                        level.addFreshEntity(vex);
                    }
                }
                player.getCooldowns().addCooldown(this, 260);                       // ~13s
            } else {
                FireWaveEntity.shoot(level, player, level.getRandom());
                player.getCooldowns().addCooldown(this, 20);                        // ~1s
            }
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));       // one durability per use
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // Builds a translation key per variant, e.g. PEARLECENT gives
        // "item.skylands.infusion.pearlecent"; Locale.ROOT keeps the lowercasing independent of
        // the system language.
        tooltip.add(Component.translatable("item.skylands.infusion." + infusion.name().toLowerCase(Locale.ROOT)));
    }
}
