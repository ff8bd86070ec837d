/*
 * Renderer for the happy slobert, built from a provider context; it casts a shadow of radius 0.5
 * blocks and reports a texture under skylands.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.entity.HappySlobertEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * No model layer is registered for this mob, so only its shadow is drawn.
 */
public class HappySlobertRenderer extends EntityRenderer<HappySlobertEntity> {
    public HappySlobertRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public ResourceLocation getTextureLocation(HappySlobertEntity entity) {
        // Required override; the location resolves to
        // assets/skylands/textures/entities/happy_slobert.png.
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/happy_slobert.png");
    }
}
