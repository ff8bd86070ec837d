// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer of Mojang's blaze3d, not the real one.
package com.mojang.blaze3d.vertex;

/** Takes vertices to draw; nothing is drawn here. */
public interface VertexConsumer {
}
