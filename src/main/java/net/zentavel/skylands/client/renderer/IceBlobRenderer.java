package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.entity.IceSlobertEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * No model layer is registered for this mob, so only its shadow is drawn.
 */
public class IceBlobRenderer extends EntityRenderer<IceSlobertEntity> {
    public IceBlobRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public ResourceLocation getTextureLocation(IceSlobertEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/ice_slobert.png");
    }
}
