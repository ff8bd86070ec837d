/*
 * The provider builds one chip per spawn; the constructor sets size, life, gravity and tint, and
 * each tick the base particle moves and ages it before the alpha is worked out again.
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
 * An ice chip: it falls under gravity, stops on blocks, and fades out over its last 10 ticks.
 */
public final class IceParticle extends TextureSheetParticle {
    private IceParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        // Shrinks the size picked by the base constructor to three quarters of it.
        this.quadSize *= 0.75F;
        // The particle lives 20 to 39 ticks.
        this.lifetime = 20 + this.random.nextInt(20);
        this.gravity = 0.4F;
        this.hasPhysics = true;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        // A pale blue tint, multiplied into the sprite's colours.
        this.setColor(0.85F, 0.95F, 1.0F);
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new IceParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        // Runs first, so the alpha below uses the age after this tick's step.
        super.tick();
        // With a 30-tick life, age 25 gives 5 / 10 = 0.5; at age 20 or below the clamp holds alpha
        // at 1.
        this.alpha = Mth.clamp((this.lifetime - this.age) / 10.0F, 0.0F, 1.0F);
    }
}
