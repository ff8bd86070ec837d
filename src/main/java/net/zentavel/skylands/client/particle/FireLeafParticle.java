package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A glowing leaf that flutters down: light gravity, a sideways sway, and it settles on the ground.
 */
public final class FireLeafParticle extends TextureSheetParticle {
    private final float phase;

    private FireLeafParticle(
        ClientLevel level, double x, double y, double z,
        double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.phase = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        // The particle lives 40 to 79 ticks.
        this.lifetime = 40 + this.random.nextInt(40);
        this.gravity = 0.05F;
        this.hasPhysics = true;
        this.friction = 0.95F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new FireLeafParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    // Full brightness: the leaf glows.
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
        // The sway swings the leaf 0.02 blocks per tick to each side.
        this.xd += Math.sin(this.age * 0.3F + this.phase) * 0.02D;
        super.tick();
        // Fades out over the last 10 ticks.
        this.alpha = Mth.clamp((this.lifetime - this.age) / 10.0F, 0.0F, 1.0F);
    }
}
