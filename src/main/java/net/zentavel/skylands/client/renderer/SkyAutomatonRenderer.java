/*
 * Renders the base sky automaton with ModelAutomaton. It shares that model with the lavic variant
 * but uses its own texture.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.ModelAutomaton;
import net.zentavel.skylands.entity.SkyAutomatonEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SkyAutomatonRenderer extends MobRenderer<SkyAutomatonEntity, ModelAutomaton<SkyAutomatonEntity>> {

    public SkyAutomatonRenderer(EntityRendererProvider.Context context) {
        // Each renderer instance bakes its own ModelAutomaton from the shared layer location, and
        // 0.5F is the shadow radius.
        super(context, new ModelAutomaton<>(context.bakeLayer(ModelAutomaton.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(SkyAutomatonEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/sky_automaton.png");
    }
}
