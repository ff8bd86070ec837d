package net.zentavel.skylands.worldgen;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.zentavel.skylands.config.GameplayConfig;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class IslandDensity {
    public enum Size implements StringRepresentable {
        NONE, SMALL, MEDIUM, LARGE;

        public static final Codec<Size> CODEC = StringRepresentable.fromEnum(Size::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Null whenever no server is running. Otherwise it holds six percentages: sky small, medium
     * and large, then outside small, medium and large. The array is replaced as a whole and never
     * changed in place, and volatile makes the new array visible to worldgen threads.
     */
    private static volatile int[] activeDensity;

    private IslandDensity() {
    }

    /** Captures the six density values once when a server is about to start. */
    public static void starting(final ServerAboutToStartEvent event) {
        activeDensity = new int[] {
                atStart(GameplayConfig.SKY_SMALL),
                atStart(GameplayConfig.SKY_MEDIUM),
                atStart(GameplayConfig.SKY_LARGE),
                atStart(GameplayConfig.OUTSIDE_SMALL),
                atStart(GameplayConfig.OUTSIDE_MEDIUM),
                atStart(GameplayConfig.OUTSIDE_LARGE)
        };
    }

    /** Clears the cached config value so the current one is read. */
    private static int atStart(final ModConfigSpec.IntValue config) {
        // The cache is cleared first so the captured value is the current config value rather than
        // one cached earlier.
        config.clearCache();
        return config.get();
    }

    public static void stopped(final ServerStoppedEvent event) {
        activeDensity = null;
    }

    /** Whether the biome belongs to the sky-island family. */
    public static boolean isSkyBiome(final Holder<Biome> biome) {
        return biome.is(SkyBiomes.GOLDEN)
                || biome.is(SkyBiomes.GLACIATED)
                || biome.is(SkyBiomes.LAVIC)
                || biome.is(SkyBiomes.ARID)
                || biome.is(SkyBiomes.CHERRY)
                || biome.is(SkyBiomes.SWAMP);
    }

    /**
     * Configured percentage for a size class. NONE is 100 and never consults
     * config; otherwise the values captured at server start are used when present.
     */
    public static int percent(final Size size, final boolean sky) {
        // Reads the field once, so the null check and the index use the same array even if
        // stopped() clears it in between.
        final var active = activeDensity;
        if (size == Size.NONE || active == null) {
            return switch (size) {
                case NONE -> 100;
                case SMALL -> sky ? GameplayConfig.SKY_SMALL.get() : GameplayConfig.OUTSIDE_SMALL.get();
                case MEDIUM -> sky ? GameplayConfig.SKY_MEDIUM.get() : GameplayConfig.OUTSIDE_MEDIUM.get();
                case LARGE -> sky ? GameplayConfig.SKY_LARGE.get() : GameplayConfig.OUTSIDE_LARGE.get();
            };
        }
        // Sky MEDIUM gives 0 + 2 - 1 = 1, and outside LARGE gives 3 + 3 - 1 = 5. NONE never gets
        // here, because its ordinal would give -1.
        return active[(sky ? 0 : 3) + size.ordinal() - 1];
    }

    /**
     * Deterministically decides whether one generated feature should remain.
     * The decision depends only on the world seed, the chosen position and the id.
     */
    public static boolean keep(
            final Size size,
            final Holder<Biome> biome,
            final long seed,
            final int x,
            final int y,
            final int z,
            final ResourceLocation id) {
        return keepAtFactor(size, biome, seed, x, y, z, id, 1.0);
    }

    /** The strongest configured percentage for a class across both families. */
    public static int maxPercent(final Size size) {
        return Math.max(percent(size, true), percent(size, false));
    }

    /**
     * Number of placement attempts needed to reach the strongest configured
     * percentage: one per started 100%.
     */
    public static int featureCopies(final Size size) {
        // This is rounding up: 250% gives 349 / 100 = 3 copies, 100% gives 1, and 0% still gives
        // 1.
        return Math.max(1, (maxPercent(size) + 99) / 100);
    }

    /**
     * {@link #keep} generalised by an opportunity factor: when a site is
     * examined F times as often, each attempt is kept at percent/F.
     */
    public static boolean keepAtFactor(
            final Size size,
            final Holder<Biome> biome,
            final long seed,
            final int x,
            final int y,
            final int z,
            final ResourceLocation id,
            final double opportunityFactor) {
        final int percent = percent(size, isSkyBiome(biome));
        // For example, 250% with a factor of 3 gives 0.833 per attempt. A chance of 1.0 or more
        // keeps every attempt without hashing.
        final double chance = percent / (100.0D * opportunityFactor);
        if (chance >= 1.0D) {
            return true;
        }
        // This also covers 0 / 0 = NaN, which happens when both the percentage and the factor are
        // 0.
        if (percent <= 0) {
            return false;
        }
        return sample(seed, x, y, z, id) < chance;
    }

    static double sample(
            final long seed,
            final int x,
            final int y,
            final int z,
            final ResourceLocation id) {
        // String.hashCode is specified by the language, so the same seed, position and id give the
        // same result on every run. Each axis is folded in with its own multiplier.
        long hash = mix(seed ^ id.toString().hashCode());
        hash = mix(hash ^ ((long) x * 0x632BE59BD9B4E019L));
        hash = mix(hash ^ ((long) y * 0x9E3779B97F4A7C15L));
        hash = mix(hash ^ ((long) z * 0xC6BC279692B5CC83L));
        // Shifting keeps the top 53 bits, and scaling by 2^-53 gives a double in [0, 1) that uses
        // the full mantissa.
        return (hash >>> 11) * 0x1.0p-53D;
    }

    /**
     * Xor-shift and multiply rounds, so that every input bit affects the whole result.
     */
    private static long mix(long value) {
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }
}
