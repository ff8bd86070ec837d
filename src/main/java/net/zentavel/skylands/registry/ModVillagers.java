/*
 * Registers a point-of-interest type over the celestium anvil's block states and a villager
 * profession bound to it as its job site. It also supplies a trade handler that adds one level-1
 * trade and one level-2 trade to that profession only.
 */
package net.zentavel.skylands.registry;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModVillagers {

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "skylands");

    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "skylands");

    /**
     * The supplier runs at registration, so the anvil block must be registered first. With one
     * ticket, each anvil can be claimed by one villager.
     */
    public static final DeferredHolder<PoiType, PoiType> COOL_POI = POI_TYPES.register("cool",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.CELESTIUM_ANVIL.get().getStateDefinition().getPossibleStates()), 1, 1));


    /**
     * The held and acquirable job-site tests both match only this point of interest, and no
     * requested items or secondary blocks are set.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> COOL = PROFESSIONS
            .register("cool", () -> new VillagerProfession("skylands:cool", poi -> poi.is(COOL_POI.getKey()),
                    poi -> poi.is(COOL_POI.getKey()), ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_TRADE));

    // Adding trades to the Cool Villager
    public static void trades(VillagerTradesEvent event) {
        // Every other profession is left untouched.
        if (event.getType() != COOL.get()) return;

        // The arguments are two prices, the result, 10 maximum uses, 9 villager xp and a 0.05
        // price multiplier.
        event.getTrades().get(1).add(new BasicItemListing(new ItemStack(Items.EMERALD, 2), new ItemStack(ModItems.CELESTIUM.get(), 8),
                new ItemStack(ModItems.ISLAND_GLIDER_DESIGN.get()), 10, 9, 0.05f));

        event.getTrades().get(2).add(new BasicItemListing(new ItemStack(ModItems.GOLDEN_LEVEL_1_KEY.get()), new ItemStack(ModBlocks.CELESTIUM_BLOCK.get()),
                new ItemStack(ModItems.HEADSET_ARMOR_TRIM_SMITHING_TEMPLATE.get()), 10, 11, 0.05f));
    }

    private ModVillagers() {}
}
