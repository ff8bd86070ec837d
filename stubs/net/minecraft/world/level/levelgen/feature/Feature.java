// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** A world-generation step that places blocks; the chunk generator calls it through its configured feature. */
public abstract class Feature<FC extends FeatureConfiguration> {
    /** Reads the feature's configuration from data. */
    protected final Codec<FC> codec;
    /** Reads the configured feature's "config" field into this feature with its configuration. */
    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    public Feature(Codec<FC> codec) {
        this.codec = codec;
        this.configuredCodec = codec.fieldOf("config").xmap(config -> new ConfiguredFeature<>(this, config), ConfiguredFeature::config);
    }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() {
        return configuredCodec;
    }

    /** Places the feature; answers whether anything was placed. */
    public abstract boolean place(FeaturePlaceContext<FC> context);

    /** What the configured feature calls: places at the origin if the level may write there. */
    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return level.ensureCanWrite(origin) && place(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, origin, config));
    }
}
