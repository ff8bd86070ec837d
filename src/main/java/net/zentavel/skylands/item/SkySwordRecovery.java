package net.zentavel.skylands.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Gives a Sword of the Sky back when an item tagged {@code breaks_in_sword} breaks in a player's hand,
 * keeping the broken item's enchantments. The sword is delivered at the end of the player's tick or on
 * logout: into the hand it broke in if that hand is empty, otherwise into the inventory, and dropped at
 * the player's feet when the inventory is full. */
public final class SkySwordRecovery {
    private SkySwordRecovery() {}

    /** Items that turn into a Sword of the Sky when they break. */
    private static final TagKey<Item> RECOVERABLE = TagKey.create(Registries.ITEM, SkyLands.id("breaks_in_sword"));

    /** A pending replacement: the hand it belongs to, and the sword carrying the old enchantments. */
    private record Return(InteractionHand hand, ItemStack sword) {}

    /** Pending returns per player, weakly keyed so players that are gone do not stay referenced. */
    private static final Map<ServerPlayer, List<Return>> PENDING = new WeakHashMap<>();

    public static void broken(final PlayerDestroyItemEvent event) {
        // Only server players, only breaks tied to a hand, and only items carrying the tag are
        // handled.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getHand() == null || !event.getOriginal().is(RECOVERABLE)) return;
        ItemStack sword = new ItemStack(ModItems.SWORD_OF_THE_SKY.get());
        ItemEnchantments enchantments =
                event.getOriginal().get(DataComponents.ENCHANTMENTS);
        if (enchantments != null)
            sword.set(DataComponents.ENCHANTMENTS, enchantments);
        // Several breaks before the next delivery queue up in order, and each is delivered on its
        // own.
        PENDING.computeIfAbsent(player, ignored -> new ArrayList<>())
                .add(new Return(event.getHand(), sword));
        // Break particles at the player
        player.serverLevel().sendParticles(ModParticles.ITEM_BREAK.get(),
                player.getX(), player.getY(), player.getZ(), 6, 0.2, 0.2, 0.2, 0.1);
    }

    public static void tick(final PlayerTickEvent.Post event) {
        // Runs every tick for each server player. With nothing pending, this is a single map
        // removal.
        if (event.getEntity() instanceof ServerPlayer player) deliver(player);
    }

    public static void logout(final PlayerEvent.PlayerLoggedOutEvent event) {
        // Pending swords live only in memory, so they are handed over before the player leaves.
        if (event.getEntity() instanceof ServerPlayer player) deliver(player);
    }

    private static void deliver(final ServerPlayer player) {
        // Removed before delivery so each return is handed out exactly once.
        List<Return> returns = PENDING.remove(player);
        if (returns == null) return;
        for (Return pending : returns) {
            // An empty hand takes the sword; otherwise the inventory, with overflow dropped at the player's feet
            if (player.getItemInHand(pending.hand()).isEmpty())
                player.setItemInHand(pending.hand(), pending.sword());
            else if (!player.getInventory().add(pending.sword()))
                player.drop(pending.sword(), false);
        }
    }
}
