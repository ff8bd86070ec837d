/*
 * Renders placed sky chests through GeckoLib with SkyChestModel, so geometry, animation and
 * texture follow each chest's kind and unlocked state.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.zentavel.skylands.client.model.SkyChestModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public final class SkyChestRenderer extends GeoBlockRenderer<SkyChestBlockEntity> {
  public SkyChestRenderer(final BlockEntityRendererProvider.Context context) {
    // The provider context is unused, since the renderer needs only the model.
    super(new SkyChestModel());
  }

  @Override
  public RenderType getRenderType(
      final SkyChestBlockEntity chest,
      final ResourceLocation texture,
      final MultiBufferSource buffers,
      final float partialTick) {
    // The texture comes from the model for this chest, so it follows the unlocked state, and the
    // translucent type blends any alpha in that texture.
    return RenderType.entityTranslucent(getTextureLocation(chest));
  }
}
