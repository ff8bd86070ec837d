package net.zentavel.skylands.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The cloud staff does its work by being held: cloud blocks take a shape for whoever holds it,
 * and the client shows sparkles on nearby clouds while it is in the main hand.
 */
public final class CloudStaffItem extends Item {
    public CloudStaffItem() {
        super(new Properties().stacksTo(1).rarity(Rarity.RARE));
    }
}
