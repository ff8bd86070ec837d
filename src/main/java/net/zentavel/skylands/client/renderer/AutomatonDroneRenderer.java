/*
 * Renders the drone automaton with a Modelhovering_automaton built from its baked layer and a
 * single texture, so every drone looks the same whatever its state.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.Modelhovering_automaton;
import net.zentavel.skylands.entity.AutomatonDroneEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AutomatonDroneRenderer extends MobRenderer<AutomatonDroneEntity, Modelhovering_automaton<AutomatonDroneEntity>> {

    public AutomatonDroneRenderer(EntityRendererProvider.Context context) {
        // 0.4F is the shadow radius, a little smaller than the 0.5F that the other renderers here
        // pass.
        super(context, new Modelhovering_automaton<>(context.bakeLayer(Modelhovering_automaton.LAYER_LOCATION)), 0.4F);
    }

    @Override
    public ResourceLocation getTextureLocation(AutomatonDroneEntity entity) {
        return ResourceLocation.parse("skylands:textures/entities/drone_automaton.png");
    }
}
