/*
 * Supplies GeckoLib with the geometry, texture and animation locations for a reward dispenser
 * block entity. Geometry and animation are fixed paths that every dispenser shares, and only the
 * texture changes, taken from the block entity's kind.
 */
package net.zentavel.skylands.client.model;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class RewardDispenserModel extends GeoModel<RewardDispenserBlockEntity> {
  @Override
  public ResourceLocation getModelResource(final RewardDispenserBlockEntity dispenser) {
    return SkyLands.id("geo/gambling_machine.geo.json");
  }

  @Override
  public ResourceLocation getTextureResource(final RewardDispenserBlockEntity dispenser) {
    // The texture path is read from the dispenser's kind, so dispensers of different kinds share
    // one model and animation but look different.
    return SkyLands.id(dispenser.kind().texture);
  }

  @Override
  public ResourceLocation getAnimationResource(final RewardDispenserBlockEntity dispenser) {
    return SkyLands.id("animations/gambling_machine.animation.json");
  }
}
