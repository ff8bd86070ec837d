package net.zentavel.skylands.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Particle types of the mod. Each one is drawn by the provider the client registers for it. */
public final class ModParticles {
    private ModParticles() {}

    /**
     * PARTICLES must be registered on the mod event bus. Each path also names the particle
     * definition file, assets/skylands/particles/ plus the path and .json, that gives the sprites.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "skylands");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WIND = register("wind");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIRE_LEAF = register("fire_leaf");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIREFLY = register("firefly");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_STAFF_SPARKLE = register("cloud_staff_sparkle");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STORM_CLOUD = register("storm_cloud");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STORM_CLOUD_1 = register("storm_cloud_1");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STORM_SNOWFLAKE = register("storm_snowflake");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CACTUS_WARM_PIXEL = register("cactus_warm_pixel");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CACTUS_COLD_PIXEL = register("cactus_cold_pixel");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ITEM_BREAK = register("item_break");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_BARRIER_3 = register("cloud_barrier_3");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_BARRIER_2 = register("cloud_barrier_2");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD = register("cloud");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_SOURCE = register("cloud_source");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_SMOKE = register("cloud_smoke");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOUD_SMOKE_1 = register("cloud_smoke_1");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EMPTY = register("empty");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FAST = register("fast");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ICE = register("ice");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TEMP_FIRE_PARTICLE = register("temp_fire_particle");

    // None of them overrides the particle limiter: they are dropped like vanilla particles when
    // the client has too many.
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> register(String id) {
        return PARTICLES.register(id, () -> new SimpleParticleType(false));
    }
}
