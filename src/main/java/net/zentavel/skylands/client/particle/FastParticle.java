package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A freefall speed line around the falling player. It keeps the speed it is given (freefall gives
 * 1 block per tick upward) with no gravity or friction, so the lines rush past the player.
 */
public final class FastParticle extends TextureSheetParticle {
    private FastParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.setSize(0.02F, 0.02F);
        // The particle lives 10 to 14 ticks.
        this.lifetime = 10 + this.random.nextInt(5);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.friction = 1.0F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new FastParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Fades out over the last 5 ticks, from 0.7.
        this.alpha = Mth.clamp((this.lifetime - this.age) / 5.0F, 0.0F, 1.0F) * 0.7F;
    }
}
