/*
 * Each constant bundles a registry path, the item used as payment, a texture path and an item tag
 * of possible rewards, and that tag is derived from the path rather than passed in.
 */
package net.zentavel.skylands.block;

import java.util.function.Supplier;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.registry.ModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Reward dispenser variants with their currency, texture and reward item tag. */
public enum RewardDispenserKind {
    GOLDEN("golden_reward_dispenser", ModItems.CELESTIUM, "textures/block/gambling_machine.png"),
    GLACIATED("glaciated_reward_dispenser", ModItems.PEARLECENT_CELESTIUM, "textures/block/gambling_machine_ice.png"),
    LAVIC("lavic_reward_dispenser", ModItems.PALE_CELESTIUM, "textures/block/gambling_machine_lavic.png"),
    ARID("arid_reward_dispenser", ModItems.INKY_CELESTIUM, "textures/block/gambling_machine_arid.png");

    public final String id;
    public final String texture;
    /**
     * A Supplier is stored so the registered item is resolved when read, not when the enum
     * initializes.
     */
    public final Supplier<? extends Item> currency;
    public final TagKey<Item> rewards;

    /**
     * The arguments come in the order id, currency, texture, unlike the field order, so the
     * texture path is the third argument in each constant.
     */
    RewardDispenserKind(String id, Supplier<? extends Item> currency, String texture) {
        this.id = id;
        this.currency = currency;
        this.texture = texture;
        // For example, GOLDEN gets the tag skylands:golden_reward_dispenser_loots; renaming an id
        // renames its reward tag too.
        this.rewards = TagKey.create(Registries.ITEM, SkyLands.id(id + "_loots"));
    }
}
