package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.entity.SkyPharaohEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The entity animates through GeckoLib, so it is drawn from its geo model, texture and animations
 * under the entity folders.
 */
public class SkyPharaohRenderer extends GeoEntityRenderer<SkyPharaohEntity> {
    public SkyPharaohRenderer(EntityRendererProvider.Context context) {
        super(context, new DefaultedEntityGeoModel<>(SkyLands.id("sky_pharaoh")));
        this.shadowRadius = 0.5F;
    }
}
