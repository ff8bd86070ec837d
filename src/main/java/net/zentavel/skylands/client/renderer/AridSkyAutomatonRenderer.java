/*
 * Draws the arid sky automaton as a standard mob renderer. It pairs a baked ModelAutomatondesert
 * with one fixed texture in the skylands namespace.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.ModelAutomatondesert;
import net.zentavel.skylands.entity.AridSkyAutomatonEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AridSkyAutomatonRenderer extends MobRenderer<AridSkyAutomatonEntity, ModelAutomatondesert<AridSkyAutomatonEntity>> {

    public AridSkyAutomatonRenderer(EntityRendererProvider.Context context) {
        // bakeLayer builds the model parts from the layer definition registered under
        // LAYER_LOCATION, and 0.5F is the shadow radius passed to MobRenderer.
        super(context, new ModelAutomatondesert<>(context.bakeLayer(ModelAutomatondesert.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(AridSkyAutomatonEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/desertic_sky_automaton.png");
    }
}
