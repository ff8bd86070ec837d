/*
 * Keeps a client-side field of cloud particles around the player in the overworld. It tracks every
 * particle it spawned in one shared list so it can remove them again. Each tick it first drops
 * clouds that are too old, too far away, outside their height band or whose biome kind is
 * disabled. Then, at most once per 20 game ticks, it picks a random point near the player and
 * checks its biome against a tag. It spawns a cluster there, with heights taken from one of a
 * fixed set of seeded noise fields. Changing level or leaving the overworld clears the whole list.
 */
package net.zentavel.skylands.client;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.client.particle.CloudBarrier3Particle;
import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientClouds {
    private static final TagKey<Biome> CLOUD_BIOMES = TagKey.create(Registries.BIOME, SkyLands.id("custom_clouds"));
    /**
     * Built once from a fixed seed, so every session gets the same 64 noise fields.
     */
    private static final SimplexNoise[] NOISE_FIELDS = createNoiseFields();
    /**
     * Only particles that were successfully created as cloud particles are added. Entries leave
     * the list through the prune loop, the count cap or clear(), and each of these also calls
     * remove() on the particle.
     */
    private static final List<CloudBarrier3Particle> CLOUDS = new ArrayList<>();

    private static ClientLevel previousLevel;
    /**
     * Long.MIN_VALUE acts as a "never spawned" marker, so the first eligible tick after a reset
     * spawns at once.
     */
    private static long lastSpawnTick = Long.MIN_VALUE;

    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Runs even when the new level is null, so disconnecting drops every tracked particle and
        // resets the spawn timer.
        if (level != previousLevel) {
            clear();
            previousLevel = level;
            lastSpawnTick = Long.MIN_VALUE;
        }

        if (level == null || minecraft.player == null || !CloudConfig.SPEC.isLoaded()) return;
        // Clears outside the overworld so clouds do not linger after a dimension change, even
        // while the level object stays the same.
        if (!Level.OVERWORLD.equals(level.dimension())) {
            clear();
            return;
        }
        if (minecraft.isPaused()) return;

        boolean skyBiomes = CloudConfig.SKY_BIOME_CLOUDS.get();
        boolean outsideBiomes = CloudConfig.OUTSIDE_CLOUDS.get();
        int maxDistance = CloudConfig.CLOUD_DISTANCE.get();
        int maxCount = CloudConfig.MAX_CLOUD_PARTICLES.get();
        // Min and max are swapped into order, so a config with min above max still gives a valid
        // band instead of an empty one.
        int skyMinimum = Math.min(CloudConfig.SKY_CLOUD_MIN_Y.get(), CloudConfig.SKY_CLOUD_MAX_Y.get());
        int skyMaximum = Math.max(CloudConfig.SKY_CLOUD_MIN_Y.get(), CloudConfig.SKY_CLOUD_MAX_Y.get());
        int outsideMinimum = Math.min(CloudConfig.OUTSIDE_CLOUD_MIN_Y.get(), CloudConfig.OUTSIDE_CLOUD_MAX_Y.get());
        int outsideMaximum = Math.max(CloudConfig.OUTSIDE_CLOUD_MIN_Y.get(), CloudConfig.OUTSIDE_CLOUD_MAX_Y.get());
        double centerX = minecraft.player.getX();
        double centerZ = minecraft.player.getZ();
        long currentTick = level.getGameTime();

        var cloudIterator = CLOUDS.iterator();
        while (cloudIterator.hasNext()) {
            CloudBarrier3Particle cloud = cloudIterator.next();
            int minimum = cloud.isSkyBiome() ? skyMinimum : outsideMinimum;
            int maximum = cloud.isSkyBiome() ? skyMaximum : outsideMaximum;
            // A cloud is dropped if it falls outside its own band (sky or outside), has died, is
            // more than 1200 ticks (one minute) old, lies beyond CLOUD_DISTANCE horizontally, or
            // belongs to a biome kind that is now switched off.
            if (cloud.height() < minimum || cloud.height() > maximum || !cloud.isAlive() || currentTick - cloud.spawnTick() > 1200L || cloud.horizontalDistanceSqr(centerX, centerZ) > (double) maxDistance * maxDistance || (cloud.isSkyBiome() ? !skyBiomes : !outsideBiomes)) {
                cloud.remove();
                cloudIterator.remove();
            }
        }

        while (CLOUDS.size() > maxCount) CLOUDS.remove(0).remove();
        // The count cap trims the oldest entries first, since new clouds are appended at the end.
        if ((!skyBiomes && !outsideBiomes) || CLOUDS.size() >= maxCount) return;

        // Limits spawn attempts to one per 20 game ticks, about once per second.
        if (lastSpawnTick != Long.MIN_VALUE && currentTick - lastSpawnTick < 20L) return;
        lastSpawnTick = currentTick;

        // The radius is capped by render distance in blocks. For example, 12 chunks gives 192, so
        // a 256 CLOUD_DISTANCE becomes 192, and the cluster centre lands within ±144 blocks on
        // each axis.
        double radius = Math.min(maxDistance, minecraft.options.getEffectiveRenderDistance() * 16.0);
        RandomSource random = level.random;
        double biomeX = centerX + (random.nextDouble() * 2.0 - 1.0) * radius * 0.75;
        double biomeZ = centerZ + (random.nextDouble() * 2.0 - 1.0) * radius * 0.75;
        int sampleY = minecraft.player.getBlockY();
        BlockPos biomePos = BlockPos.containing(biomeX, sampleY, biomeZ);
        if (!level.hasChunkAt(biomePos)) return;
        boolean nearSkyBiome = level.getBiome(biomePos).is(CLOUD_BIOMES);
        // The ternary binds looser than ||, so near a tagged biome the attempt stops only when sky
        // clouds are off. Elsewhere it stops when outside clouds are off or the roll is 0.35 or
        // more, which leaves about a 35% spawn chance per attempt.
        if (nearSkyBiome ? !skyBiomes : !outsideBiomes || random.nextFloat() >= 0.35F) return;

        SimplexNoise noiseField = NOISE_FIELDS[random.nextInt(NOISE_FIELDS.length)];
        // For example, a density of 0.5 gives round(4)=4 clouds, while 0.01 rounds to 0 and is
        // raised to 1.
        int clusterCount = Math.max(1, (int) Math.round(8 * CloudConfig.CLOUD_DENSITY.get()));
        for (int cloudIndex = 0; cloudIndex < clusterCount && CLOUDS.size() < maxCount; cloudIndex++) {
            double spawnX = biomeX + (random.nextDouble() * 2.0 - 1.0) * (nearSkyBiome ? 35 : 32);
            double spawnZ = biomeZ + (random.nextDouble() * 2.0 - 1.0) * (nearSkyBiome ? 22 : 20);
            // Points that fall beyond the radius from the player are skipped without retrying, so
            // a cluster near the edge yields fewer clouds.
            if ((spawnX - centerX) * (spawnX - centerX) + (spawnZ - centerZ) * (spawnZ - centerZ) > radius * radius) continue;

            BlockPos spawnPos = BlockPos.containing(spawnX, sampleY, spawnZ);
            if (!level.hasChunkAt(spawnPos)) continue;
            // The biome is checked again per cloud, so one cluster can mix sky and outside clouds
            // at a biome border.
            boolean skyBiome = level.getBiome(spawnPos).is(CLOUD_BIOMES);
            if (skyBiome ? !skyBiomes : !outsideBiomes) continue;

            // The very large divisors make the noise vary only over thousands of blocks, so nearby
            // clouds get similar heights.
            double sample = noiseField.getValue(spawnX / (skyBiome ? 12_000.0 : 11_000.0), spawnZ / 16_000.0);
            int minimum = skyBiome ? skyMinimum : outsideMinimum;
            int maximum = skyBiome ? skyMaximum : outsideMaximum;
            // The noise maps linearly onto the band. With min 180, max 220 and sample 0.5, the
            // height is 200 + 0.5·40/2 = 210.
            double spawnY = (minimum + maximum) / 2.0 + Mth.clamp(sample, -1.0, 1.0) * (maximum - minimum) / 2.0;
            Particle particle = minecraft.particleEngine.createParticle(ModParticles.CLOUD_BARRIER_3.get(), spawnX, spawnY, spawnZ, 0.1, 0.0, 0.06);
            // createParticle can return null or another type, and in that case nothing is tracked.
            if (particle instanceof CloudBarrier3Particle cloud) {
                cloud.setSkyBiome(skyBiome);
                CLOUDS.add(cloud);
            }
        }
    }

    private static SimplexNoise[] createNoiseFields() {
        RandomSource random = RandomSource.create(6_001_989_112_449_352_787L);
        SimplexNoise[] fields = new SimplexNoise[64];
        for (int fieldIndex = 0; fieldIndex < fields.length; fieldIndex++)
            fields[fieldIndex] = new SimplexNoise(random);
        return fields;
    }

    private static void clear() {
        // Calls remove() on each particle before emptying the list, so none are left alive without
        // being tracked.
        CLOUDS.forEach(cloud -> cloud.remove());
        CLOUDS.clear();
    }

    private ClientClouds() {
    }
}
