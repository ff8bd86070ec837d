/*
 * Circles a snowflake around a centre point while it bobs vertically and steps through its sprite
 * set, then fades it out at the end. Like the storm cloud, it computes position from age and fixed
 * orbit values each tick rather than from velocity.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class StormSnowflakeParticle extends TextureSheetParticle {
    /**
     * The centre arrives through the provider's speed arguments, so spawning code must pass the
     * orbit centre in place of a velocity.
     */
    private final double centerX;
    private final double centerZ;
    private final double originY;
    private final double orbitRadius;
    private final double startAngle;
    private final double angularSpeed;
    private final double phase;
    private final SpriteSet sprites;

    private StormSnowflakeParticle(
        ClientLevel world,
        double x,
        double y,
        double z,
        double centerX,
        double centerY,
        double centerZ,
        SpriteSet sprites
    ) {
        super(world, x, y, z);
        this.sprites = sprites;
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.originY = y;
        // Orbit radius is the spawn point's horizontal distance from the centre, capped at 10; the
        // start angle places the first orbit position at the spawn point.
        this.orbitRadius = Math.min(10.0D, Math.hypot(x - centerX, z - centerZ));
        this.startAngle = Math.atan2(z - centerZ, x - centerX);
        // Turns 0.075 to 0.145 radians per tick, a little faster than the storm cloud.
        this.angularSpeed = 0.075D + this.random.nextDouble() * 0.070D;
        this.phase = this.random.nextDouble() * Math.PI * 2.0D;
        this.quadSize = 0.12F + this.random.nextFloat() * 0.10F;
        this.lifetime = 60 + this.random.nextInt(30);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        // Chooses the frame matching the current age against lifetime, so the sprite changes as
        // the flake ages.
        this.setSpriteFromAge(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, world, x, y, z, centerX, centerY, centerZ) ->
            new StormSnowflakeParticle(world, x, y, z, centerX, centerY, centerZ, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        // The previous position is saved before setPos so rendering can interpolate.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        double angle = this.startAngle + this.age * this.angularSpeed;
        // Radius wobbles by up to 0.15 and height by up to 0.40 around the spawn height, both
        // offset by the same random phase.
        double adjustedRadius = Math.min(10.0D, this.orbitRadius + Math.sin(this.age * 0.11D + this.phase) * 0.15D);
        this.setPos(
            this.centerX + Math.cos(angle) * adjustedRadius,
            this.originY + Math.sin(this.age * 0.085D + this.phase) * 0.40D,
            this.centerZ + Math.sin(angle) * adjustedRadius
        );
        this.setSpriteFromAge(this.sprites);

        // Fades linearly over the final 14 ticks; with lifetime 70 and age 63, alpha is 7 / 14 =
        // 0.5.
        if (this.age > this.lifetime - 14) {
            this.alpha = Math.max(0.0F, (this.lifetime - this.age) / 14.0F);
        }
    }
}
