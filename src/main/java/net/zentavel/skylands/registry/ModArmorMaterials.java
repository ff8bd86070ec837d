/*
 * Defines two armor materials that share the same stats and differ only in their texture layer and
 * their repair ingredient.
 */
package net.zentavel.skylands.registry;

import java.util.EnumMap;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModArmorMaterials {

	private ModArmorMaterials() {}

	public static final DeferredRegister<ArmorMaterial> MATERIALS =
			DeferredRegister.create(Registries.ARMOR_MATERIAL, "skylands");

	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> FROST =
			MATERIALS.register("frost", () -> material("frost_helmet", true));

	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> FLAME =
			MATERIALS.register("flame", () -> material("flame_helmet", false));


	/**
	 * Builds a fresh material on each call. Defense is 2, 6, 5 and 2 for helmet, chestplate,
	 * leggings and boots, and 4 for body armor. Enchantability is 9, and toughness and knockback
	 * resistance are both zero.
	 */
	private static ArmorMaterial material(String name, boolean pearlecent) {
		EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
		defense.put(ArmorItem.Type.HELMET, 2);
		defense.put(ArmorItem.Type.CHESTPLATE, 6);
		defense.put(ArmorItem.Type.LEGGINGS, 5);
		defense.put(ArmorItem.Type.BOOTS, 2);
		defense.put(ArmorItem.Type.BODY, 4);
		return new ArmorMaterial(
				defense,
				9,
				SoundEvents.ARMOR_EQUIP_IRON,
				() -> Ingredient.of(pearlecent ? ModItems.PEARLECENT_CELESTIUM.get() : ModItems.PALE_CELESTIUM.get()),
				List.of(new ArmorMaterial.Layer(SkyLands.id(name))),
				0.0f, 0.0f
		);
	}
}
