/*
 * Defines three sapling tree growers, each naming a SkyLands configured feature as its regular
 * tree and leaving the other two optional feature slots empty.
 */
package net.zentavel.skylands.worldgen;

import java.util.Optional;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class SkyTreeGrowers {
    public static final TreeGrower GOLDEN = grower("flying_islands_tree");
    public static final TreeGrower GLACIATED = grower("glaciated_floating_islands_tree");
    public static final TreeGrower LAVIC = grower("lavic_sapling_tree");

    /**
     * The grower's name is "skylands:" plus the id. The feature key is built from SkyLands.id(id)
     * in the configured feature registry.
     */
    private static TreeGrower grower(final String id) {
        ResourceKey<ConfiguredFeature<?, ?>> feature = ResourceKey.create(Registries.CONFIGURED_FEATURE, SkyLands.id(id));
        return new TreeGrower("skylands:" + id, Optional.empty(), Optional.of(feature), Optional.empty());
    }

    private SkyTreeGrowers() { }
}
