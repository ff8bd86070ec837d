/*
 * Draws reward dispenser items by rendering a block entity made only for display, using the same
 * GeckoLib renderer that placed dispensers use. One display instance is kept for each dispenser
 * block and reused on every later render of that block's items.
 */
package net.zentavel.skylands.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.zentavel.skylands.block.RewardDispenserBlock;
import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class RewardDispenserItemRenderer extends BlockEntityWithoutLevelRenderer {
  /**
   * Keyed by block, with entries never removed, so it grows to at most one entry per dispenser
   * block that has been drawn as an item.
   */
  private final Map<RewardDispenserBlock, RewardDispenserBlockEntity> displays =
      new HashMap<>();
  private final RewardDispenserRenderer renderer = new RewardDispenserRenderer();

  public RewardDispenserItemRenderer() {
    super(
        Minecraft.getInstance().getBlockEntityRenderDispatcher(),
        Minecraft.getInstance().getEntityModels());
  }

  @Override
  public void renderByItem(
      final ItemStack stack,
      final ItemDisplayContext context,
      final PoseStack pose,
      final MultiBufferSource buffers,
      final int light,
      final int overlay) {
    // Any stack whose item is not a block item for a reward dispenser block draws nothing.
    if (!(stack.getItem() instanceof final BlockItem item) ||
        !(item.getBlock() instanceof final RewardDispenserBlock block)) {
      return;
    }
    // Built lazily at the origin from the block's default state, since it is never placed in a
    // world. Reusing it avoids creating a new block entity on every render.
    final RewardDispenserBlockEntity display = this.displays.computeIfAbsent(
        block,
        b -> new RewardDispenserBlockEntity(BlockPos.ZERO, b.defaultBlockState()));
    // Light and overlay from the item context are passed through unchanged.
    this.renderer.render(display, 0.0f, pose, buffers, light, overlay);
  }
}
