/*
 * Each spawn builds one flame through the provider; the constructor records the first size and
 * adds the lift, and each tick, after the base movement, the share of life left sets both size and
 * alpha.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A small flame that rises 0.02 blocks per tick faster than it was given, shrinks, and fades out
 * over its life.
 */
public final class TempFireParticleParticle extends TextureSheetParticle {
    /**
     * Kept so the shrink is always worked out from the first size instead of compounding tick
     * after tick.
     */
    private final float startSize;

    private TempFireParticleParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.startSize = this.quadSize;
        // The particle lives 10 to 19 ticks.
        this.lifetime = 10 + this.random.nextInt(10);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        // With no gravity, this friction slowly damps both the lift and any sideways drift.
        this.friction = 0.96F;
        this.xd = xSpeed;
        this.yd = ySpeed + 0.02D;
        this.zd = zSpeed;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new TempFireParticleParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    // Full brightness: the flame glows.
    @Override
    public int getLightColor(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Share of life left: with a 15-tick life, age 5 gives 1 - 5 / 15, about 0.67.
        float left = Mth.clamp(1.0F - (float) this.age / this.lifetime, 0.0F, 1.0F);
        // Size falls in a straight line from full to half: 0.67 left gives 0.5 + 0.5 × 0.67, about
        // 0.83 of the first size.
        this.quadSize = this.startSize * (0.5F + 0.5F * left);
        this.alpha = left;
    }
}
