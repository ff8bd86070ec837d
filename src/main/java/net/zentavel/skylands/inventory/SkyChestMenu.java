package net.zentavel.skylands.inventory;

import net.zentavel.skylands.registry.ModMenus;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of a sky chest: 27 slots in 3 rows of 9, or 44 slots in 4 rows of 11 for the proto chest,
 * above the player's inventory. The menu type follows the size, so client and server build the
 * same slots.
 */
public final class SkyChestMenu extends AbstractContainerMenu {
    /** The chest block entity on the server, a plain container of the same size on the client. */
    public final Container container;
    public final int size;

    /** Client side: the slots are filled from the server. */
    public SkyChestMenu(int containerId, Inventory inventory, int size) {
        this(containerId, inventory, new SimpleContainer(size));
    }

    public SkyChestMenu(int containerId, Inventory inventory, Container container) {
        super(container.getContainerSize() == 44 ? ModMenus.PROTO_CHEST.get() : ModMenus.SKY_CHEST.get(), containerId);
        this.container = container;
        this.size = container.getContainerSize();
        // Opening counts this player as a viewer, which drives the lid and its sound.
        container.startOpen(inventory.player);
        int columns = size == 44 ? 11 : 9;
        int width = size == 44 ? 220 : 190;
        int height = size == 44 ? 192 : 178;
        // Both grids are centred in the panel, and the player's rows sit at the bottom as in a
        // vanilla chest screen.
        int chestX = (width - columns * 18) / 2 + 1;
        for (int i = 0; i < size; i++) {
            addSlot(new Slot(container, i, chestX + i % columns * 18, 14 + i / columns * 18));
        }
        int playerX = (width - 9 * 18) / 2 + 1;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, playerX + column * 18, height - 82 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, playerX + column * 18, height - 24));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();
            // Chest slots move into the player's inventory, and player slots into the chest.
            if (index < size) {
                if (!moveItemStackTo(stack, size, slots.size(), true)) return ItemStack.EMPTY;
            } else if (!moveItemStackTo(stack, 0, size, false)) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
