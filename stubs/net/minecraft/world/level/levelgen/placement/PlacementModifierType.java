// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementModifierType (not the real one): a plain version for running the mod without the game.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

/** A registered kind of placement modifier: hands out the codec that reads it. */
public interface PlacementModifierType<P extends PlacementModifier> {
    MapCodec<P> codec();
}
