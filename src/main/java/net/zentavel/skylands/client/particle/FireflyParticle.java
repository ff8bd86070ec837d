/*
 * Animates a firefly that wanders on a smooth looping path and blinks on and off at random
 * intervals. The lit flag and blinkTicks countdown drive a glow level that rises and falls
 * gradually; glow then sets alpha, the light value and which of two sprites is shown. A separate
 * birth and death fade, shaped by smoothstep, wraps the whole lifetime.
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
public final class FireflyParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    /**
     * Three random phases offset the sine waves in tick so fireflies spawned together do not move
     * in step.
     */
    private final float phaseA;
    private final float phaseB;
    private final float phaseC;
    private int blinkTicks;
    private boolean lit;
    private float glow;

    private FireflyParticle(
        ClientLevel world, double x, double y, double z,
        double dx, double dy, double dz, SpriteSet sprites
    ) {
        super(world, x, y, z);
        this.sprites = sprites;
        this.phaseA = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.phaseB = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.phaseC = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.quadSize = (0.21F + this.random.nextFloat() * 0.05F) * 0.3F;
        this.setSize(0.03F, 0.03F);
        this.lifetime = 140 + this.random.nextInt(100);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.xd = dx;
        this.yd = dy;
        this.zd = dz;
        // Half the fireflies start lit, with glow already at 0.7 so they do not ramp up from zero.
        this.lit = this.random.nextBoolean();
        // First toggle comes after 10 to 44 ticks.
        this.blinkTicks = 10 + this.random.nextInt(35);
        this.glow = this.lit ? 0.7F : 0.0F;
        this.setColor(
            0.95F + this.random.nextFloat() * 0.05F,
            0.95F + this.random.nextFloat() * 0.05F,
            0.85F + this.random.nextFloat() * 0.15F
        );
        // With a maximum of 1, index 1 selects the last sprite in the set (lit) and index 0 the
        // first (dark).
        this.setSprite(this.sprites.get(this.lit ? 1 : 0, 1));
        this.alpha = 0.0F;
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, world, x, y, z, dx, dy, dz) ->
            new FireflyParticle(world, x, y, z, dx, dy, dz, sprites);
    }

    /**
     * Eases a value clamped to 0 to 1 so its slope is zero at both ends; 0.5 maps to 0.5, 0.25 to
     * about 0.156.
     */
    private static float smoothstep(float value) {
        float t = Mth.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    @Override
    public int getLightColor(float partialTick) {
        // Uses a fixed light value while lit or still glowing above 0.1, otherwise falls back to
        // the default light lookup.
        return this.lit || this.glow > 0.1F ? 0xF000F0 : super.getLightColor(partialTick);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        // The previous position is saved before moving so rendering can interpolate between the
        // old and new positions.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        // Lit spells last 14 to 33 ticks and dark spells 32 to 81, so the firefly is dark most of
        // the time.
        if (--this.blinkTicks <= 0) {
            this.lit = !this.lit;
            this.blinkTicks = this.lit ? 14 + this.random.nextInt(20) : 32 + this.random.nextInt(50);
        }
        double t = this.age;
        // Velocity is recomputed each tick from summed sine waves rather than integrated, giving a
        // small bounded drift with a slight upward bias of 0.001.
        this.xd = Math.sin(t * 0.065 + this.phaseA) * 0.013
            + Math.sin(t * 0.19 + this.phaseB) * 0.005;
        this.yd = Math.cos(t * 0.09 + this.phaseC) * 0.006
            + Math.sin(t * 0.17 + this.phaseA) * 0.004
            + 0.001;
        this.zd = Math.cos(t * 0.071 + this.phaseB) * 0.013
            + Math.sin(t * 0.21 + this.phaseC) * 0.005;
        this.move(this.xd, this.yd, this.zd);
        // Glow climbs 0.09 per tick while lit (about 12 ticks to full) and drops 0.07 per tick
        // while dark.
        this.glow = Mth.clamp(this.glow + (this.lit ? 0.09F : -0.07F), 0.0F, 1.0F);
        float birth = smoothstep(this.age / 30.0F);
        float death = smoothstep((this.lifetime - this.age) / 45.0F);
        // While dark the firefly stays faintly visible at 0.02 plus a fading remnant of glow;
        // birth spans the first 30 ticks and death the last 45.
        this.alpha = (this.lit ? this.glow : 0.02F + this.glow * 0.18F) * birth * death;
        this.setSprite(this.sprites.get(this.lit || this.glow > 0.25F ? 1 : 0, 1));
    }
}
