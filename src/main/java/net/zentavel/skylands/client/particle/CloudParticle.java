package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A cloud puff, from cloud blocks and geysers. It starts with the speed it is given, which
 * friction 0.9 takes off within a few blocks, and fades out over its life.
 */
public final class CloudParticle extends TextureSheetParticle {
    private CloudParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites, boolean source
    ) {
        super(level, x, y, z);
        // A source puff is twice as large and lives twice as long as a plain one.
        float scale = source ? 2.0F : 1.0F;
        this.quadSize *= 3.0F * scale;
        this.setSize(0.2F * scale, 0.2F * scale);
        // The particle lives 20 to 39 ticks, or 40 to 78 for a source puff.
        this.lifetime = (int) ((20 + this.random.nextInt(20)) * scale);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.friction = 0.9F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.alpha = 0.8F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, false);
    }

    public static ParticleProvider<SimpleParticleType> sourceProvider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, true);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Alpha falls evenly from 0.8 to 0 over the lifetime.
        this.alpha = 0.8F * Mth.clamp(1.0F - (float) this.age / this.lifetime, 0.0F, 1.0F);
    }
}
