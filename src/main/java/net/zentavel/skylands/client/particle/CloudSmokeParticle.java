package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Smoke from a burst smoke flower. It drifts with the speed it is given, slowing with friction
 * 0.96, rises slightly, and fades out over its last 20 ticks. The cloud is white; its darker twin is
 * CloudSmoke1Particle.
 */
public final class CloudSmokeParticle extends TextureSheetParticle {
    private CloudSmokeParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites, float shade
    ) {
        super(level, x, y, z);
        this.quadSize *= 4.0F;
        this.setSize(0.4F, 0.4F);
        // The particle lives 60 to 99 ticks.
        this.lifetime = 60 + this.random.nextInt(40);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.friction = 0.96F;
        this.xd = xSpeed;
        this.yd = ySpeed + 0.005D;
        this.zd = zSpeed;
        this.setColor(shade, shade, shade);
        this.alpha = 0.9F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return provider(sprites, 1.0F);
    }

    /** Smoke of the given grey: 1 is white. */
    static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, float shade) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudSmokeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, shade);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        this.alpha = 0.9F * Mth.clamp((this.lifetime - this.age) / 20.0F, 0.0F, 1.0F);
    }
}
