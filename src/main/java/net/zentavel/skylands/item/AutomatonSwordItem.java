package net.zentavel.skylands.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * The sword the sky automatons hold. Its main-hand attack damage is what makes their hits count.
 */
public final class AutomatonSwordItem extends SwordItem {
    public AutomatonSwordItem() {
        // An iron sword's stats: damage 3 plus iron's bonus of 2, and 4 - 2.4 = 1.6 attacks per
        // second.
        super(Tiers.IRON, new Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F)));
    }
}
