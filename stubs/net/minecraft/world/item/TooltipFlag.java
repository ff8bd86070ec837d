// Stand-in for net.minecraft.world.item.TooltipFlag of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default NORMAL = new TooltipFlag.Default(false, false);
    TooltipFlag.Default ADVANCED = new TooltipFlag.Default(true, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
