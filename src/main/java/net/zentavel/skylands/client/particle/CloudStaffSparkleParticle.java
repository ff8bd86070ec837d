/*
 * Renders a tiny pale-blue sparkle that drifts with its starting velocity, slows by friction and
 * briefly fades in and out. A provider factory lets the particle be registered against a sprite
 * set.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class CloudStaffSparkleParticle extends TextureSheetParticle {
    private CloudStaffSparkleParticle(
        ClientLevel world, double x, double y, double z,
        double dx, double dy, double dz, SpriteSet sprites
    ) {
        super(world, x, y, z);
        // Quad size ranges from 0.035 to just under 0.0575.
        this.quadSize = 0.035F + this.random.nextFloat() * 0.0225F;
        this.setSize(0.02F, 0.02F);
        // Lifetime falls between 19 and 32 ticks.
        this.lifetime = 19 + this.random.nextInt(14);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.friction = 0.97F;
        this.xd = dx;
        this.yd = dy;
        this.zd = dz;
        // One random value drives both red (0.70 to 0.93) and green (0.89 to 0.99), so the two
        // channels rise together while blue stays at 1.
        float cool = this.random.nextFloat();
        this.setColor(0.70F + cool * 0.23F, 0.89F + cool * 0.10F, 1.0F);
        // Starts invisible; tick raises alpha from the first update.
        this.alpha = 0.0F;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, world, x, y, z, dx, dy, dz) ->
            new CloudStaffSparkleParticle(world, x, y, z, dx, dy, dz, sprites);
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
        // Reaches full opacity after 5 ticks and fades over the last 9; the 0.95 factor keeps it
        // slightly translucent even at its peak.
        float fadeOut = Mth.clamp((this.lifetime - this.age) / 9.0F, 0.0F, 1.0F);
        this.alpha = Math.min(fadeIn, fadeOut) * 0.95F;
    }
}
