package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.entity.IgneoRoboFelineEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The entity animates through GeckoLib, so it is drawn from its geo model, texture and animations
 * under the entity folders.
 */
public class IgneoRoboFelineRenderer extends GeoEntityRenderer<IgneoRoboFelineEntity> {
    public IgneoRoboFelineRenderer(EntityRendererProvider.Context context) {
        super(context, new DefaultedEntityGeoModel<>(SkyLands.id("igneo_robo_feline")));
        this.shadowRadius = 0.5F;
    }
}
