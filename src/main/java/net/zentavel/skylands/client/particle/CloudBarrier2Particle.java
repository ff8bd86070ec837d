package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * The second cloud sheet. It moves and fades as CloudBarrier3Particle does, but nothing tracks
 * it, so it has none of that class's bookkeeping.
 */
public final class CloudBarrier2Particle extends TextureSheetParticle {
    private CloudBarrier2Particle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        setSize(80.0F, 80.0F);
        this.quadSize *= 86.0F;
        // The particle lives 995 to 1004 ticks.
        this.lifetime = 995 + this.random.nextInt(10);
        this.friction = 0.995F;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.alpha = 0.0F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudBarrier2Particle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    // Full sky light, no block light.
    @Override
    public int getLightColor(float partialTick) {
        return 0xF00000;
    }

    @Override
    public void tick() {
        super.tick();
        // Fades in over 80 ticks and out over the last 120, peaking at 0.85.
        float fadeIn = Mth.clamp(age / 80.0F, 0.0F, 1.0F);
        float fadeOut = Mth.clamp((lifetime - age) / 120.0F, 0.0F, 1.0F);
        this.alpha = 0.85F * Math.min(fadeIn, fadeOut);
    }
}
