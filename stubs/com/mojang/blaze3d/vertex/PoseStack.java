// Stand-in for com.mojang.blaze3d.vertex.PoseStack of Mojang's blaze3d, not the real one.
package com.mojang.blaze3d.vertex;

/** The transform stack drawing goes through; nothing is drawn here. */
public class PoseStack {
}
