/*
 * Renderer for the magma slobert, made from a provider context; it sets a shadow of radius 0.5
 * blocks and names a texture in the skylands namespace.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.entity.MagmaSlobertEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * No model layer is registered for this mob, so only its shadow is drawn.
 */
public class MagmaSlobertRenderer extends EntityRenderer<MagmaSlobertEntity> {
    public MagmaSlobertRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public ResourceLocation getTextureLocation(MagmaSlobertEntity entity) {
        // Required override; resolves to assets/skylands/textures/entities/magma_slobert.png.
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/magma_slobert.png");
    }
}
