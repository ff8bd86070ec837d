package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * The darker smoke of a burst smoke flower, mixed into the white CloudSmokeParticle cloud. It
 * moves and fades the same way.
 */
public final class CloudSmoke1Particle extends TextureSheetParticle {
    private CloudSmoke1Particle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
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
        this.setColor(0.75F, 0.75F, 0.75F);
        this.alpha = 0.9F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudSmoke1Particle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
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
