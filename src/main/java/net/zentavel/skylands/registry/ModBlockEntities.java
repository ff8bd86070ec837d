/*
 * Registers the block entity types for sky chests, reward dispensers and storm blocks. It also
 * exposes sky chest inventories to item automation through a capability.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.block.RewardDispenserBlock;
import net.zentavel.skylands.block.SkyChestBlock;
import net.zentavel.skylands.block.entity.RewardDispenserBlockEntity;
import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.zentavel.skylands.block.entity.StormBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

	private ModBlockEntities() {}

	public static final DeferredRegister<BlockEntityType<?>> TYPES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "skylands");

	/**
	 * Valid blocks are found by scanning every registered mod block for SkyChestBlock instances
	 * when the type is built. New chest variants therefore need no change here, but this relies on
	 * blocks being registered before block entity types.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SkyChestBlockEntity>> SKY_CHEST =
			TYPES.register("sky_chest",
					() -> BlockEntityType.Builder.of(SkyChestBlockEntity::new,
							ModBlocks.BLOCKS.getEntries().stream()
									.map(DeferredHolder::get)
									.filter(b -> b instanceof SkyChestBlock)
									.toArray(Block[]::new)
					).build(null));

	/**
	 * Uses the same scan as above, matching RewardDispenserBlock instances.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RewardDispenserBlockEntity>> REWARD_DISPENSER =
			TYPES.register("reward_dispenser",
					() -> BlockEntityType.Builder.of(RewardDispenserBlockEntity::new,
							ModBlocks.BLOCKS.getEntries().stream()
									.map(DeferredHolder::get)
									.filter(b -> b instanceof RewardDispenserBlock)
									.toArray(Block[]::new)
					).build(null));

	/**
	 * Both the active and the deactivated storm block are valid holders of this one type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StormBlockEntity>> STORM_BLOCK =
			TYPES.register("storm_block",
					() -> BlockEntityType.Builder.of(StormBlockEntity::new,
							ModBlocks.STORM_BLOCK.get(),
							ModBlocks.DEACTIVATED_STORM_BLOCK.get()
					).build(null));

	/**
	 * Registers {@link SkyChestBlockEntity} as an {@code IItemHandler} capability provider.
	 * Only exposes items when the chest is unlocked.
	 */
	public static void capabilities(RegisterCapabilitiesEvent event) {
		// Must be called with the capability registration event, after SKY_CHEST exists, since it
		// calls get() on the holder.
		event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
				SKY_CHEST.get(),
				(chest, side) -> {
					// The side argument is ignored, so a locked chest looks inventory-less to
					// hoppers and pipes from every direction.
					return chest.unlocked() ? chest.itemHandler : null;
				});
	}
}
