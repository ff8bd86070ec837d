/*
 * Renders the sky automaton boss through MobRenderer with a Modelsky_boss0 baked from its
 * registered layer and one fixed texture.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.Modelsky_boss0;
import net.zentavel.skylands.entity.SkyAutomatonBossEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SkyAutomatonBossRenderer extends MobRenderer<SkyAutomatonBossEntity, Modelsky_boss0<SkyAutomatonBossEntity>> {

    public SkyAutomatonBossRenderer(EntityRendererProvider.Context context) {
        // The baked layer supplies the model parts, and 0.5F is the shadow radius.
        super(context, new Modelsky_boss0<>(context.bakeLayer(Modelsky_boss0.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(SkyAutomatonBossEntity entity) {
        // The same texture is returned for every boss instance, since the entity argument is not
        // read.
        return ResourceLocation.parse("skylands:textures/entities/boss.png");
    }
}
