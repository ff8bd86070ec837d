/*
 * Gives fire behaviour to the mod's plants and blocks by registering them on the vanilla fire
 * block, so fire can spread onto them and burn them away.
 */
package net.zentavel.skylands.registry;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;

public final class ContentSetup {

	private ContentSetup() {}

	/**
	 * Must run after the mod's blocks are registered, because each get() resolves a registry
	 * holder. Running it again just overwrites the same values.
	 */
	public static void registerFireBehavior() {
		FireBlock fire = (FireBlock) Blocks.FIRE;

		// The first number is the odds of fire catching on the block, and the second is the odds
		// of it burning up. Leaves catch at 30, while the grasses and flowers catch at 60.
		fire.setFlammable(ModBlocks.GOLDEN_LEAVES.get(), 30, 60);
		fire.setFlammable(ModBlocks.GLACIATED_LEAVES.get(), 30, 60);
		fire.setFlammable(ModBlocks.SWAMP_BUSH.get(), 60, 50);
		fire.setFlammable(ModBlocks.GOLDEN_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.GOLDEN_SHORT_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.SHORT_GLACIATED_GRASS.get(), 60, 50);
		fire.setFlammable(ModBlocks.TALL_GLACIATED_GRASS.get(), 60, 50);
		fire.setFlammable(ModBlocks.BLOW_FLOWER.get(), 60, 100);
		fire.setFlammable(ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get(), 60, 100);
		fire.setFlammable(ModBlocks.SHORT_LAVIC_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.METALLIC_SHORTER_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.ARID_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.SMALL_ARID_BUSH.get(), 60, 100);
		fire.setFlammable(ModBlocks.SMALL_SKY_CACTUS.get(), 60, 100);
		fire.setFlammable(ModBlocks.ABYSS_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.GOLDEN_FERN.get(), 60, 100);
		fire.setFlammable(ModBlocks.LAVIC_MUSHROOMS.get(), 60, 100);
		fire.setFlammable(ModBlocks.GLACIATED_FERN.get(), 60, 50);
		fire.setFlammable(ModBlocks.CHERRY_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.CHERRY_SHORT_GRASS.get(), 60, 100);
		fire.setFlammable(ModBlocks.SWAMP_GRASS.get(), 60, 50);
		// Metallic silk is by far the least flammable entry here, at 2 and 5.
		fire.setFlammable(ModBlocks.METALLIC_SILK_BLOCK.get(), 2, 5);
		fire.setFlammable(ModBlocks.SHORT_ABYSS_GRASS.get(), 60, 100);
	}
}
