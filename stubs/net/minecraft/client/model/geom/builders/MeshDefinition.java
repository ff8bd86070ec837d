// Stand-in for net.minecraft.client.model.geom.builders.MeshDefinition of Minecraft, not the real one.
package net.minecraft.client.model.geom.builders;

/** A model's parts before baking (a placeholder body has none). */
public class MeshDefinition {
}
