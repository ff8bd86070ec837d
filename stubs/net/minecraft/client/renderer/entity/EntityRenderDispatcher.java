// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher of Minecraft, not the real one.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The client's entity renderers, built from the registered providers when resources load. */
public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public void onResourceManagerReload(EntityModelSet models) {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(models));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** Draws the entity with its type's renderer. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        getRenderer(entity).render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
