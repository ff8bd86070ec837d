/*
 * Draws a very large, slow, long-lived translucent cloud sprite that fades in and out over roughly
 * a thousand ticks. Besides rendering, it exposes its sky-biome flag, height, spawn tick and
 * horizontal distance so outside code can query or filter live barrier particles.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public final class CloudBarrier3Particle extends TextureSheetParticle {
    /**
     * Set only through setSkyBiome after construction, so it stays false until a caller marks it.
     */
    private boolean skyBiome;
    /**
     * Captured from the level's game time at creation, letting callers compare how long ago the
     * particle appeared.
     */
    private final long spawnTick;

    private CloudBarrier3Particle(
        ClientLevel level,
        double x,
        double y,
        double z,
        double xSpeed,
        double ySpeed,
        double zSpeed,
        SpriteSet sprites
    ) {
        super(level, x, y, z);
        // The collision box and the quad scale are both enlarged far beyond a normal particle, so
        // one particle covers a wide patch of sky.
        setSize(80.0F, 80.0F);
        this.quadSize *= 86.0F;
        // Lifetime falls between 995 and 1004 ticks.
        this.lifetime = 995 + this.random.nextInt(10);
        this.friction = 0.995F;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.alpha = 0.0F;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.spawnTick = level.getGameTime();
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
            new CloudBarrier3Particle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
    }

    public void setSkyBiome(boolean skyBiome) {
        this.skyBiome = skyBiome;
    }

    public boolean isSkyBiome() {
        return skyBiome;
    }

    public double height() {
        return y;
    }

    public long spawnTick() {
        return spawnTick;
    }

    /**
     * Squared distance avoids a square root, so callers should compare it with a squared radius;
     * at (10, 0) against centre (7, 4) it gives 9 + 16 = 25.
     */
    public double horizontalDistanceSqr(double centerX, double centerZ) {
        double dx = x - centerX;
        double dz = z - centerZ;
        return dx * dx + dz * dz;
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
        // Opacity ramps up over the first 80 ticks and down over the last 120, capped at 0.85; at
        // age 40 fadeIn is 0.5 and alpha is 0.425.
        float fadeIn = Mth.clamp(age / 80.0F, 0.0F, 1.0F);
        float fadeOut = Mth.clamp((lifetime - age) / 120.0F, 0.0F, 1.0F);
        this.alpha = 0.85F * Math.min(fadeIn, fadeOut);
    }
}
