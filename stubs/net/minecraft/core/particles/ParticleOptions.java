// Stand-in for net.minecraft.core.particles.ParticleOptions of Minecraft, not the real one.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
