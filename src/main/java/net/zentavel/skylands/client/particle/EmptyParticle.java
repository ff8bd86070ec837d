package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Shows nothing. An effect cloud that must stay invisible emits this every tick, so it is never
 * drawn and is gone on its first tick.
 */
public final class EmptyParticle extends TextureSheetParticle {
    private EmptyParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.lifetime = 0;
        this.alpha = 0.0F;
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) -> new EmptyParticle(level, x, y, z);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.NO_RENDER;
    }
}
