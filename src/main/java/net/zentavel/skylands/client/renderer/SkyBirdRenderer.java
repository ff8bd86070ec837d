package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.entity.GoldenTucTucEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * No model layer is registered for this mob, so only its shadow is drawn.
 */
public class SkyBirdRenderer extends EntityRenderer<GoldenTucTucEntity> {
    public SkyBirdRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public ResourceLocation getTextureLocation(GoldenTucTucEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/golden_tuc_tuc.png");
    }
}
