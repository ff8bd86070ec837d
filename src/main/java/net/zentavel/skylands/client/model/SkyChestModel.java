/*
 * Supplies GeckoLib with resource locations for a sky chest block entity, all derived from the
 * chest's kind. The geometry and animation paths are built from the kind's asset name, so an asset
 * name of "x" gives geo/x.geo.json and animations/x.animation.json.
 */
package net.zentavel.skylands.client.model;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class SkyChestModel extends GeoModel<SkyChestBlockEntity> {
  @Override
  public ResourceLocation getModelResource(final SkyChestBlockEntity chest) {
    return SkyLands.id("geo/" + chest.kind().asset() + ".geo.json");
  }

  @Override
  public ResourceLocation getTextureResource(final SkyChestBlockEntity chest) {
    // The kind picks the texture from the chest's unlocked state, so a chest can change its look
    // when unlocked while its geometry stays the same.
    return SkyLands.id(chest.kind().texture(chest.unlocked()));
  }

  @Override
  public ResourceLocation getAnimationResource(final SkyChestBlockEntity chest) {
    return SkyLands.id("animations/" + chest.kind().asset() + ".animation.json");
  }
}
