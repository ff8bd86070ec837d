// Stand-in for net.minecraft.client.renderer.MultiBufferSource of Minecraft, not the real one.
package net.minecraft.client.renderer;

/** Hands out a vertex buffer per render type; nothing is drawn here. */
public interface MultiBufferSource {
}
