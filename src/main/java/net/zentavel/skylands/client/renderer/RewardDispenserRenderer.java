/*
 * Renders placed reward dispensers through GeckoLib with RewardDispenserModel, using a translucent
 * entity render type. The no-argument constructor lets the item renderer create an instance
 * without a renderer provider context.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.zentavel.skylands.client.model.RewardDispenserModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public final class RewardDispenserRenderer extends GeoBlockRenderer<RewardDispenserBlockEntity> {
  /**
   * The provider context is ignored, and construction is handed to the no-argument form so that
   * both paths build the same model.
   */
  public RewardDispenserRenderer(final BlockEntityRendererProvider.Context context) {
    this();
  }

  public RewardDispenserRenderer() {
    super(new RewardDispenserModel());
  }

  @Override
  public RenderType getRenderType(
      final RewardDispenserBlockEntity dispenser,
      final ResourceLocation texture,
      final MultiBufferSource buffers,
      final float partialTick) {
    // Looks up the model's texture for this dispenser instead of using the texture argument, and
    // the translucent type blends any alpha in it.
    return RenderType.entityTranslucent(getTextureLocation(dispenser));
  }
}
