/*
 * Renders the glaciated sky automaton with the ModelAutomaton_boss geometry rather than the plain
 * ModelAutomaton, textured by one fixed ice texture.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.ModelAutomaton_boss;
import net.zentavel.skylands.entity.GlaciatedSkyAutomatonEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GlaciatedSkyAutomatonRenderer extends MobRenderer<GlaciatedSkyAutomatonEntity, ModelAutomaton_boss<GlaciatedSkyAutomatonEntity>> {

    public GlaciatedSkyAutomatonRenderer(EntityRendererProvider.Context context) {
        // Model parts come from the layer definition baked for ModelAutomaton_boss.LAYER_LOCATION,
        // and 0.5F is the shadow radius.
        super(context, new ModelAutomaton_boss<>(context.bakeLayer(ModelAutomaton_boss.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(GlaciatedSkyAutomatonEntity entity) {
        return ResourceLocation.parse("skylands:textures/entities/sky_automaton_ice.png");
    }
}
