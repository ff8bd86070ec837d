/*
 * Moves a storm cloud sprite in a circle around a centre point, with a small wobble in radius and
 * height, then fades it out at the end of its life. Position is set directly each tick from age
 * and fixed orbit values instead of from velocity.
 */
package net.zentavel.skylands.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class StormCloudParticle extends TextureSheetParticle {
    /**
     * The orbit centre arrives through the provider's three speed arguments, so whatever spawns
     * this particle must pass the centre there instead of a velocity.
     */
    private final double centerX;
    private final double centerZ;
    private final double orbitY;
    private final double orbitRadius;
    private final double startAngle;
    private final double angularSpeed;
    private final double bobPhase;

    private StormCloudParticle(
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
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.orbitY = y;
        // Radius is the horizontal distance from spawn point to centre, capped at 10, and the
        // start angle keeps the first orbit position at the spawn point.
        this.orbitRadius = Math.min(10.0D, Math.hypot(x - centerX, z - centerZ));
        this.startAngle = Math.atan2(z - centerZ, x - centerX);
        // Turns 0.065 to 0.125 radians per tick; at 0.1 one full circle takes about 63 ticks,
        // within the 75 to 109 tick lifetime.
        this.angularSpeed = 0.065D + this.random.nextDouble() * 0.060D;
        this.bobPhase = this.random.nextDouble() * Math.PI * 2.0D;
        this.setSize(4.0F, 4.0F);
        this.quadSize *= 8.0F;
        this.lifetime = 75 + this.random.nextInt(35);
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.pickSprite(sprites);
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, world, x, y, z, centerX, centerY, centerZ) ->
            new StormCloudParticle(world, x, y, z, centerX, centerY, centerZ, sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        // Saving the previous position before setPos lets rendering interpolate smoothly between
        // ticks.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        double angle = this.startAngle + this.age * this.angularSpeed;
        // The radius wobbles by up to 0.2 but is never allowed past 10.
        double adjustedRadius = Math.min(10.0D, this.orbitRadius + Math.sin(this.age * 0.12D + this.bobPhase) * 0.20D);
        double bob = Math.sin(this.age * 0.07D + this.bobPhase) * 0.35D;
        this.setPos(
            this.centerX + Math.cos(angle) * adjustedRadius,
            this.orbitY + bob,
            this.centerZ + Math.sin(angle) * adjustedRadius
        );

        // Alpha drops linearly over the last 16 ticks; with lifetime 80 and age 70 it is 10 / 16 =
        // 0.625.
        if (this.age > this.lifetime - 16) {
            this.alpha = Math.max(0.0F, (this.lifetime - this.age) / 16.0F);
        }
    }
}
