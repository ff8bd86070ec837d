package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A high-altitude wind streak. It is spawned standing still, so it takes its own drift: 0.4 to 0.6
 * blocks per tick along +X, on top of whatever speed it was given.
 */
public final class WindParticle extends TextureSheetParticle {
    private WindParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.setSize(0.02F, 0.02F);
        // The particle lives 20 to 39 ticks.
        this.lifetime = 20 + this.random.nextInt(20);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        // No friction, so the streak keeps its speed for its whole life.
        this.friction = 1.0F;
        this.xd = xSpeed + 0.4D + this.random.nextDouble() * 0.2D;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.alpha = 0.0F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new WindParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Fades in over 5 ticks and out over the last 10, peaking at 0.5 so the streaks stay faint.
        float fadeIn = Mth.clamp(this.age / 5.0F, 0.0F, 1.0F);
        float fadeOut = Mth.clamp((this.lifetime - this.age) / 10.0F, 0.0F, 1.0F);
        this.alpha = Math.min(fadeIn, fadeOut) * 0.5F;
    }
}
