/*
 * Renders the lavic sky automaton with the same ModelAutomaton geometry as SkyAutomatonRenderer,
 * so only the texture returned below tells the two apart.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.ModelAutomaton;
import net.zentavel.skylands.entity.LavicSkyAutomatonEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class LavicSkyAutomatonRenderer extends MobRenderer<LavicSkyAutomatonEntity, ModelAutomaton<LavicSkyAutomatonEntity>> {

    public LavicSkyAutomatonRenderer(EntityRendererProvider.Context context) {
        super(context, new ModelAutomaton<>(context.bakeLayer(ModelAutomaton.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(LavicSkyAutomatonEntity entity) {
        // fromNamespaceAndPath builds the same identifier,
        // skylands:textures/entities/lavic_sky_automaton.png, that parse would read from a single
        // string.
        return ResourceLocation.fromNamespaceAndPath("skylands", "textures/entities/lavic_sky_automaton.png");
    }
}
