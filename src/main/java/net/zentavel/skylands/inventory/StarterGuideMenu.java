package net.zentavel.skylands.inventory;

import net.zentavel.skylands.registry.ModMenus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The starter guide book has pages but no slots, so this menu holds nothing.
 */
public final class StarterGuideMenu extends AbstractContainerMenu {
    public StarterGuideMenu(int containerId) {
        super(ModMenus.SKYLANDS_STARTER_GUIDE.get(), containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
