/*
 * Adds a lock-state line to the storm block item's tooltip, read from the block state stored on
 * the stack. The static check is public so other code can ask the same question of any stack.
 */
package net.zentavel.skylands.item;

import java.util.List;

import net.zentavel.skylands.block.StormBlock;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;

/** Storm block item that shows its lock state in the tooltip. */
public final class StormBlockItem extends BlockItem {

    public StormBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** Whether the stack's carried block state is the unlocked (redstone responsive) variant. */
    public static boolean isUnlocked(ItemStack stack) {
        BlockItemStateProperties states = stack.get(DataComponents.BLOCK_STATE);
        // Only an explicit false counts as unlocked. A stack with no block-state component, or no
        // LOCKED entry, reads as locked.
        return states != null && Boolean.FALSE.equals(states.get(StormBlock.LOCKED));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipComponents, flag);
        boolean unlocked = isUnlocked(stack);
        // Always adds Locked or Unlocked; the extra redstone line is added only for unlocked
        // stacks.
        tooltipComponents.add(Component.literal(unlocked ? "Unlocked" : "Locked").withStyle(unlocked ? ChatFormatting.GREEN : ChatFormatting.RED));
        if (unlocked)
            tooltipComponents.add(Component.literal("Can be powered with redstone.").withStyle(ChatFormatting.GRAY));
    }
}
