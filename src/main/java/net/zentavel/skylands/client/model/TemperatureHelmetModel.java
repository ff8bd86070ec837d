/*
 * Supplies GeckoLib with the geometry, texture and animation locations for a temperature helmet.
 * All three paths are built once from the style's asset name and shared by every item rendered
 * with this model.
 */
package net.zentavel.skylands.client.model;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.item.TemperatureHelmetItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class TemperatureHelmetModel extends GeoModel<TemperatureHelmetItem> {
    private final ResourceLocation geometry;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    /**
     * Each path is derived from the same asset name through SkyLands.id; an asset of "a" gives
     * "geo/a.geo.json", "textures/armor/a.png" and "animations/a.animation.json", so all three
     * files must use that exact base name.
     */
    public TemperatureHelmetModel(TemperatureHelmetItem.Style style) {
        String asset = style.asset();
        this.geometry = SkyLands.id("geo/" + asset + ".geo.json");
        this.texture = SkyLands.id("textures/armor/" + asset + ".png");
        this.animation = SkyLands.id("animations/" + asset + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(TemperatureHelmetItem animatable) {
        return geometry;
    }

    @Override
    public ResourceLocation getTextureResource(TemperatureHelmetItem animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(TemperatureHelmetItem animatable) {
        return animation;
    }
}
