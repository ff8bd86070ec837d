// Stand-in for net.minecraft.core.particles.SimpleParticleType of Minecraft, not the real one
// (its constructor is public, as NeoForge makes it).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
