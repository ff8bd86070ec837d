/*
 * Renders the friendly vex through MobRenderer, using a Modelfvex baked from its registered layer.
 */
package net.zentavel.skylands.client.renderer;

import net.zentavel.skylands.client.model.Modelfvex;
import net.zentavel.skylands.entity.FriendlyVexEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FriendlyVexRenderer extends MobRenderer<FriendlyVexEntity, Modelfvex<FriendlyVexEntity>> {
    public FriendlyVexRenderer(EntityRendererProvider.Context context) {
        // 0.5F sets the shadow radius drawn under the mob.
        super(context, new Modelfvex<>(context.bakeLayer(Modelfvex.LAYER_LOCATION)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(FriendlyVexEntity entity) {
        // parse splits the string at the colon into namespace and path, and since the entity
        // argument is ignored, every instance shares this texture.
        return ResourceLocation.parse("skylands:textures/entities/friendlyvex.png");
    }
}
