/*
 * Draws the temperature helmet with GeckoLib's armor renderer, building one TemperatureHelmetModel
 * from the given style, so each renderer is tied to the style it was built with.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.TemperatureHelmetModel;
import net.zentavel.skylands.item.TemperatureHelmetItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class TemperatureHelmetRenderer extends GeoArmorRenderer<TemperatureHelmetItem> {
    public TemperatureHelmetRenderer(TemperatureHelmetItem.Style style) {
        super(new TemperatureHelmetModel(style));
    }
}
