/*
 * Registers three menu types under "skylands", each with default feature flags. The client calls
 * the factory lambda to build the matching menu when a container opens. Two types share
 * SkyChestMenu and differ only in the number passed to it. The starter guide menu takes no
 * inventory.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.inventory.SkyChestMenu;
import net.zentavel.skylands.inventory.StarterGuideMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Menu types for the mod's containers. */
public final class ModMenus {
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "skylands");

    /**
     * The id is "golden_chest", not the field name. The 27 is the only thing setting this type
     * apart from PROTO_CHEST.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SkyChestMenu>> SKY_CHEST =
            MENUS.register("golden_chest",
                    () -> new MenuType<>(
                            (id, inv) -> new SkyChestMenu(id, inv, 27),
                            FeatureFlags.DEFAULT_FLAGS));

    /**
     * The same SkyChestMenu class, built here with 44 instead of 27, under the id
     * "proto_chest_gui".
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SkyChestMenu>> PROTO_CHEST =
            MENUS.register("proto_chest_gui",
                    () -> new MenuType<>(
                            (id, inv) -> new SkyChestMenu(id, inv, 44),
                            FeatureFlags.DEFAULT_FLAGS));

    // The starter guide menu is built from the container id alone.
    public static final DeferredHolder<MenuType<?>, MenuType<StarterGuideMenu>> SKYLANDS_STARTER_GUIDE =
            MENUS.register("skylands_starter_guide",
                    () -> new MenuType<>((id, inv) -> new StarterGuideMenu(id), FeatureFlags.DEFAULT_FLAGS));
}
