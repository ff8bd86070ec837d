package net.zentavel.skylands.mixin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.worldgen.SkyBiomes;
import net.zentavel.skylands.worldgen.SkyRegionThemeSelector;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Whitelist for sky-region biome placement.
 * <p>
 * At or above Y=290, a selected sky biome is replaced by one theme per coarse
 * region site. The theme is chosen from a weighted vote of the ground biomes
 * sampled around the site, the configured theme weights and a seeded hash of the
 * site. When no theme is chosen the column takes the ground biome instead.
 * <p>
 * remap = false is needed because the target is not a Minecraft class, so its member names are not
 * remapped.
 */
@Mixin(targets = "dev.worldgen.lithostitched.impl.worldgen.biomeinjector.internal.InjectorBiomeSource",
       remap = false)
public abstract class SkyRegionBiomeWhitelistMixin {

    /**
     * One site step spans about 714 blocks (1 / 0.0014).
     */
    @Unique private static final double SKYLANDS$SITE_FREQUENCY = 0.0014;
    /**
     * Quart 24 is block Y 96, where ground biomes are sampled.
     */
    @Unique private static final int SKYLANDS$SAMPLE_Y_QUART = 24;
    @Unique private static final int SKYLANDS$OFFSET_BLOCKS = 128;
    /**
     * Past this size the whole map is cleared rather than single entries evicted. A cleared site
     * is recomputed on its next lookup.
     */
    @Unique private static final int SKYLANDS$MAX_CACHE_ENTRIES = 16_384;
    @Unique private static final TagKey<Biome>[] SKYLANDS$THEME_TAGS = skylands$makeTags();
    @Unique private static final ResourceKey<Biome>[] SKYLANDS$SKY_KEYS = skylands$makeKeys();

    @Unique private Map<Long, Integer> skylands$regionThemes;
    @Unique private volatile Holder<Biome>[] skylands$skyHolders;
    /**
     * Set while ground biomes are sampled, so the nested getNoiseBiome calls return the unsteered
     * result.
     */
    @Unique private static final ThreadLocal<Boolean> skylands$samplingGround =
            ThreadLocal.withInitial(() -> false);

    @Unique private static TagKey<Biome>[] skylands$makeTags() {
        return new TagKey[] {
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/glaciated")),
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/lavic")),
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/swamp")),
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/arid")),
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/cherry")),
            TagKey.create(Registries.BIOME, SkyLands.id("sky_region/golden"))
        };
    }

    @Unique private static ResourceKey<Biome>[] skylands$makeKeys() {
        return new ResourceKey[] {
            SkyBiomes.GLACIATED, SkyBiomes.LAVIC, SkyBiomes.SWAMP,
            SkyBiomes.ARID, SkyBiomes.CHERRY, SkyBiomes.GOLDEN
        };
    }

    @Inject(method = "<init>*", at = @At("RETURN"), remap = false)
    private void skylands$init(CallbackInfo ci) {
        skylands$regionThemes = new ConcurrentHashMap<>();
    }

    @Inject(method = "getNoiseBiome", at = @At("RETURN"), cancellable = true, remap = false)
    private void skylands$applySkyRegionWhitelist(int biomeX, int biomeY, int biomeZ,
            Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> cir) {
        // Only columns at Y 290 and above are steered; nested ground sampling passes through.
        if (biomeY * 4 < 290 || skylands$samplingGround.get()) return;
        Holder<Biome> selected = cir.getReturnValue();
        // Only steer our own sky biomes. Vanilla and non-sky-mod selections stand.
        if (!skylands$isSkyBiome(selected)) return;

        // Rounds the block coordinate to the nearest site index. Block x 1000 gives 1.4, which is
        // site 1; block x 1100 gives 1.54, which is site 2.
        int siteX = (int) Math.round((biomeX * 4.0) * SKYLANDS$SITE_FREQUENCY);
        int siteZ = (int) Math.round((biomeZ * 4.0) * SKYLANDS$SITE_FREQUENCY);
        // siteZ is masked so that a negative z does not fill the upper half of the key that holds
        // siteX.
        long key = ((long) siteX << 32) | (siteZ & 0xFFFF_FFFFL);
        if (skylands$regionThemes.size() > SKYLANDS$MAX_CACHE_ENTRIES) skylands$regionThemes.clear();
        int theme = skylands$regionThemes.computeIfAbsent(
                key, ignored -> skylands$chooseTheme(siteX, siteZ, sampler));
        // A negative theme means no theme. The column then takes the ground biome at Y 96, sampled
        // with the guard set so this hook does not steer it again.
        if (theme < 0) {
            skylands$samplingGround.set(true);
            try {
                cir.setReturnValue(((BiomeSource) (Object) this)
                        .getNoiseBiome(biomeX, SKYLANDS$SAMPLE_Y_QUART, biomeZ, sampler));
            } finally {
                skylands$samplingGround.set(false);
            }
            return;
        }
        Holder<Biome>[] skyHolders = skylands$getSkyHolders();
        // If a sky holder is not among possibleBiomes, the originally selected biome stays.
        if (skyHolders != null && skyHolders[theme] != null) cir.setReturnValue(skyHolders[theme]);
    }

    /** True only for the sky biomes listed in {@code SKYLANDS$SKY_KEYS}. */
    @Unique private static boolean skylands$isSkyBiome(Holder<Biome> biome) {
        for (ResourceKey<Biome> key : SKYLANDS$SKY_KEYS) {
            if (biome.is(key)) return true;
        }
        return false;
    }

    /** Lazily resolve the six sky-biome holders from the injected biome set, once. */
    @Unique @SuppressWarnings("unchecked")
    private Holder<Biome>[] skylands$getSkyHolders() {
        Holder<Biome>[] array = skylands$skyHolders;
        if (array != null) return array;
        // Not locked: several first callers may each resolve and publish an array.
        Holder<Biome>[] resolved = new Holder[SKYLANDS$SKY_KEYS.length];
        for (Holder<Biome> holder : ((BiomeSource) (Object) this).possibleBiomes()) {
            for (int i = 0; i < SKYLANDS$SKY_KEYS.length; i++) {
                if (holder.is(SKYLANDS$SKY_KEYS[i])) resolved[i] = holder;
            }
        }
        skylands$skyHolders = resolved;
        return resolved;
    }

    /**
     * Vote the ground biomes at the region site (weight 3) and at its four compass
     * offsets of 128 blocks (weight 1 each), then let the theme selector pick a
     * theme from the votes, the configured weights and a hash of the site.
     */
    @Unique private int skylands$chooseTheme(int siteX, int siteZ, Climate.Sampler sampler) {
        // Turns the site index back into block space. For example, site 2 gives block 1428.57.
        double siteBlockX = siteX / SKYLANDS$SITE_FREQUENCY;
        double siteBlockZ = siteZ / SKYLANDS$SITE_FREQUENCY;
        int[][] samples = {{0, 0, 3}, {-SKYLANDS$OFFSET_BLOCKS, 0, 1},
                {SKYLANDS$OFFSET_BLOCKS, 0, 1}, {0, -SKYLANDS$OFFSET_BLOCKS, 1},
                {0, SKYLANDS$OFFSET_BLOCKS, 1}};
        int[] score = new int[SKYLANDS$THEME_TAGS.length];

        skylands$samplingGround.set(true);
        try {
            BiomeSource self = (BiomeSource) (Object) this;
            for (int[] sample : samples) {
                // Flooring and then floorDiv by 4 give the quart for negative blocks too. For
                // example, block -1 gives quart -1, not 0.
                int biomeX = Math.floorDiv((int) Math.floor(siteBlockX + sample[0]), 4);
                int biomeZ = Math.floorDiv((int) Math.floor(siteBlockZ + sample[1]), 4);
                Holder<Biome> base = self.getNoiseBiome(biomeX, SKYLANDS$SAMPLE_Y_QUART, biomeZ, sampler);
                // Votes sum to 7: 3 for the site itself and 1 for each of the four offsets.
                score[skylands$classify(base)] += sample[2];
            }
        } finally {
            skylands$samplingGround.set(false);
        }

        // Configured weight per theme.
        int[] weights = new int[SKYLANDS$THEME_TAGS.length];
        for (int i = 0; i < weights.length; i++) weights[i] = GameplayConfig.SKY_BIOME_WEIGHTS[i].get();
        // The seed depends only on the site indices, not on the world seed. The shifts and
        // multiplies mix the bits before selection.
        long seed = (siteX * 0x9E3779B97F4A7C15L) ^ (siteZ * 0xC2B2AE3D27D4EB4FL);
        seed ^= seed >>> 33;
        seed *= 0xFF51AFD7ED558CCDL;
        seed ^= seed >>> 33;
        return SkyRegionThemeSelector.choose(score, weights, seed);
    }

    @Unique private static int skylands$classify(Holder<Biome> biome) {
        // Biomes without a theme tag count toward the last theme.
        for (int i = 0; i < SKYLANDS$THEME_TAGS.length; i++) {
            if (biome.is(SKYLANDS$THEME_TAGS[i])) return i;
        }
        return SKYLANDS$THEME_TAGS.length - 1;
    }
}
