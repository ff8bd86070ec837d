package net.zentavel.skylands.client.particle;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The darker smoke of a burst smoke flower, mixed into the white CloudSmokeParticle cloud. It
 * moves and fades the same way, in grey 0.75.
 */
public final class CloudSmoke1Particle {
    private CloudSmoke1Particle() {
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return CloudSmokeParticle.provider(sprites, 0.75F);
    }
}
