// Stand-in for net.minecraft.client.particle.ParticleRenderType of Minecraft, not the real one.
package net.minecraft.client.particle;

/** How a particle is drawn (nothing is drawn here). */
public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType() {
    };
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
    };
    ParticleRenderType NO_RENDER = new ParticleRenderType() {
    };
}
