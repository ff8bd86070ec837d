/*
 * Holds one shared block tag key, built from the mod's plant_support id, for classes in this
 * package.
 */
package net.zentavel.skylands.block;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

final class PlantSupport {
    static final TagKey<Block> SOILS = TagKey.create(Registries.BLOCK, SkyLands.id("plant_support"));

    private PlantSupport() {}
}
