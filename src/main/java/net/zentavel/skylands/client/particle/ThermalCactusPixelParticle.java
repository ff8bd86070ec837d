/*
 * Renders a tiny full-bright pixel that drifts slightly upward and fades in and out, tinted either
 * warm or cool. The warm flag is fixed per provider, so one class can be registered as two
 * particle types.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public final class ThermalCactusPixelParticle extends TextureSheetParticle {
    private ThermalCactusPixelParticle(
        ClientLevel world,
        double x,
        double y,
        double z,
        double xSpeed,
        double ySpeed,
        double zSpeed,
        SpriteSet sprites,
        boolean warm
    ) {
        super(world, x, y, z);
        // Quad size ranges from 0.0325 to just under 0.05.
        this.quadSize = 0.0325F + this.random.nextFloat() * 0.0175F;
        this.setSize(0.02F, 0.02F);
        // Lifetime falls between 30 and 51 ticks.
        this.lifetime = 30 + this.random.nextInt(22);
        this.friction = 0.98F;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.xd = xSpeed;
        // An extra 0.002 on vertical speed makes the pixel rise even when spawned with zero
        // velocity.
        this.yd = ySpeed + 0.002D;
        this.zd = zSpeed;
        // Warm uses RGB (1.0, 0.65, 0.19) and cool uses (0.22, 0.83, 1.0).
        this.rCol = warm ? 1.0F : 0.22F;
        this.gCol = warm ? 0.65F : 0.83F;
        this.bCol = warm ? 0.19F : 1.0F;
        this.alpha = 0.0F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, boolean warm) {
        return (type, world, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new ThermalCactusPixelParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, sprites, warm);
    }

    // Full brightness.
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
        float fadeIn = Mth.clamp(this.age / 5.0F, 0.0F, 1.0F);
        float fadeOut = Mth.clamp((this.lifetime - this.age) / 12.0F, 0.0F, 1.0F);
        // Full opacity is reached after 5 ticks and held until the final 12, peaking at 0.92; at
        // age 2 alpha is 0.4 × 0.92 ≈ 0.37.
        this.alpha = Math.min(fadeIn, fadeOut) * 0.92F;
    }
}
