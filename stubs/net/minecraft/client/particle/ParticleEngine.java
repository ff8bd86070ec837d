// Stand-in for net.minecraft.client.particle.ParticleEngine of Minecraft, not the real one.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.RandomSource;

/**
 * Makes particles through the provider registered for their type and ticks them until they die.
 * A provider registered with a sprite set gets the sprites its particle definition
 * ({@code assets/<namespace>/particles/<path>.json}) lists.
 */
public class ParticleEngine {
    private static final int MAX_PARTICLES = 16384;
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    @Nullable
    private ClientLevel level;

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (String name : textures(id)) sprites.add(new TextureAtlasSprite(ResourceLocation.parse(name)));
        if (sprites.isEmpty()) throw new IllegalStateException("Missing texture list for particle " + id);
        providers.put(id, registration.create(new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                return sprites.get(age * (sprites.size() - 1) / lifetime);
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return sprites.get(random.nextInt(sprites.size()));
            }
        }));
    }

    private static List<String> textures(ResourceLocation id) {
        Map<String, Object> json = TagLoader.read("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        List<String> names = new ArrayList<>();
        if (json != null && json.get("textures") instanceof List<?> textures) for (Object name : textures) names.add(name.toString());
        return names;
    }

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Makes the particle through its type's provider and adds it; null when no provider made one. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
        Particle particle = provider == null || level == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) add(particle);
        return particle;
    }

    /** Adds a particle; past the limit the oldest one goes. */
    public void add(Particle particle) {
        if (particles.size() >= MAX_PARTICLES) particles.remove(0);
        particles.add(particle);
    }

    /** The number of live particles (the debug screen shows it). */
    public String countParticles() {
        return String.valueOf(particles.size());
    }

    /** Ticks every particle and drops the dead ones. */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }
}
