/*
 * Client entity model for any entity type, registered under the skylands layer modelsky_boss0.
 * createBodyLayer supplies the mesh, the constructor keeps the baked root, and renderToBuffer
 * draws it.
 */
package net.zentavel.skylands.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Its geometry is art that is not in the sources, so the body layer is a blank placeholder.
 */
public class Modelsky_boss0<T extends Entity> extends EntityModel<T> {
    /**
     * The layer id shared by the registration of createBodyLayer and by renderers that bake this
     * model. Renaming one side breaks the lookup.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("skylands", "modelsky_boss0"), "main");
    private final ModelPart root;

    public Modelsky_boss0(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        // An empty mesh gives a root without cubes. 64 by 64 is the texture grid for UVs.
        return LayerDefinition.create(new MeshDefinition(), 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Draws the baked root with the caller's light, overlay and colour. Without cubes no
        // vertices reach the buffer.
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
