// Stand-in for Minecraft's net.minecraft.world.level.block.grower.TreeGrower (not the real one).
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Names the configured tree features a sapling grows into. */
public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower("oak", Optional.empty(),
            Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.withDefaultNamespace("oak"))), Optional.empty());
    private final String name;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
                      Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name;
        this.megaTree = megaTree;
        this.tree = tree;
        this.flowers = flowers;
    }

    /**
     * Replaces the sapling with its fluid (or air) and places the tree feature there; puts the
     * sapling back when the feature cannot be placed or is unknown.
     */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        // Only the plain tree feature is tried, while Minecraft's also tries the mega tree for a
        // 2x2 of saplings and the flowers variant near flowers.
        if (this.tree.isEmpty()) {
            return false;
        }
        Optional<? extends Holder<ConfiguredFeature<?, ?>>> holder = level.registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE).getHolder(this.tree.get());
        if (holder.isEmpty()) {
            return false;
        }
        ConfiguredFeature<?, ?> feature = holder.get().value();
        BlockState fluid = level.getFluidState(pos).createLegacyBlock();
        level.setBlock(pos, fluid, Block.UPDATE_INVISIBLE);
        if (feature.place(level, generator, random, pos)) {
            // Minecraft's also sends a block update when the feature left the spot unchanged,
            // which this stub does not.
            return true;
        }
        level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        return false;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
