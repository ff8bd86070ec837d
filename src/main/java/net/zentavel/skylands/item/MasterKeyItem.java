/*
 * A plain item with default properties and no behaviour of its own.
 */
package net.zentavel.skylands.item;

import net.minecraft.world.item.Item;

/** The Master Key. */
public final class MasterKeyItem extends Item {
    public MasterKeyItem() {
        super(new Properties());
    }
}
