package net.zentavel.skylands.item;

import net.minecraft.world.item.SwordItem;

/** The Sword of the Sky, on the SWORD tier; fire resistant like the other sky tools. */
public final class SkySwordItem extends SwordItem {
    public SkySwordItem() {
        // Damage 3 plus the tier bonus of 5, and 4 - 2.4 = 1.6 attacks per second.
        super(SkyToolTier.SWORD, new Properties().fireResistant()
                .attributes(SwordItem.createAttributes(SkyToolTier.SWORD, 3, -2.4F)));
    }
}
