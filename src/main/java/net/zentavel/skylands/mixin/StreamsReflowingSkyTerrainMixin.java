/*
 * Takes over placement of configured features whose feature is the registered sky-terrain feature.
 * The feature is called directly with a context built from the arguments of place, and its result
 * becomes the return value. Every other configured feature passes through to the normal body.
 */
package net.zentavel.skylands.mixin;

import java.util.Optional;

import net.zentavel.skylands.registry.ModWorldgen;
import net.zentavel.skylands.worldgen.SkyTerrainFeature;
import net.zentavel.skylands.worldgen.SkyTerrainThemeConfiguration;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ConfiguredFeature.class, priority = 1500)
public abstract class StreamsReflowingSkyTerrainMixin {
    @Inject(method = "place", at = @At("HEAD"), cancellable = true, order = 900)
    private void skylands$keepTerrainAboveStreams(final WorldGenLevel level, final ChunkGenerator generator,
                                                   final RandomSource random, final BlockPos origin,
                                                   final CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object reaches the target instance, since the mixin class is not itself
        // typed as a ConfiguredFeature.
        final ConfiguredFeature<?, ?> configured = (ConfiguredFeature<?, ?>) (Object) this;
        // Identity comparison with the registered instance; the casts below depend on this match.
        if (configured.feature() != ModWorldgen.SKY_TERRAIN.get()) {
            return;
        }
        final SkyTerrainFeature feature = (SkyTerrainFeature) configured.feature();
        final SkyTerrainThemeConfiguration config = (SkyTerrainThemeConfiguration) configured.config();
        // The configured feature goes into the context's Optional slot along with the arguments of
        // place.
        final var context = new FeaturePlaceContext<>(Optional.of(configured), level, generator, random, origin, config);
        // Setting the return value cancels place, so its own body does not run for this feature.
        cir.setReturnValue(feature.place(context));
    }
}
