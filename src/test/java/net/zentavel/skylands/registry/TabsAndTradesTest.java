/*
 * Tests the mod's two creative tabs and its villager profession against the running game. It
 * builds each tab the way the creative screen does, with default feature flags and the level's
 * registries, and turns the result into item id paths. It checks the first item, the order of the
 * groups and which items are left out. For the villager, it checks that every anvil state is a job
 * site, then builds the single offer at each of the first two levels and checks its costs and
 * results.
 */
package net.zentavel.skylands.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The creative tabs as the creative screen builds them, and the villager profession with its trades. */
class TabsAndTradesTest {
    /**
     * The running game provides the registry access used to build tabs, the trade table and the
     * player and random used to build offers.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));

    /**
     * Builds the tab without operator items and returns each item's id path without its namespace,
     * in display order.
     */
    private static List<String> contents(CreativeModeTab tab) {
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false, GAME.level().registryAccess()));
        return tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
    }

    /**
     * Compares only neighbouring pairs, using first occurrences. A missing earlier id gives -1 and
     * fails the check, and a missing later id gives -1, which no present index is below. A chain
     * such as a, b, c therefore proves that a comes before b and b before c.
     */
    private static void inOrder(List<String> ids, String... expected) {
        for (int i = 1; i < expected.length; i++) {
            assertTrue(ids.indexOf(expected[i - 1]) >= 0 && ids.indexOf(expected[i - 1]) < ids.indexOf(expected[i]),
                    expected[i - 1] + " before " + expected[i]);
        }
    }

    @Test
    void theItemsTabListsItsItemsByGroupThenOrderWithUnfinishedOnesHidden() {
        List<String> ids = contents(ModCreativeTabs.SKY_LANDS_ITEMS.get());
        // The guide item must be the first entry, ahead of every group.
        assertEquals("skylands_starter_guide", ids.get(0));
        // other, weapons, helmets, gliders, consumables, buckets, keys, templates, discs, spawn eggs
        inOrder(ids, "celestium", "pearlecent_celestium", "celestium_core", "automaton_sword", "igneus_war_axe",
                "pharaoh_staff", "frost_helmet", "glider", "alpha_glider_design", "raw_tuc_tuc_wing", "frost_berries",
                "float_grape", "molten_metal_bucket", "arid_level_1_key", "golden_level_2_key", "master_key",
                "aracnid_armor_trim_smithing_template", "cold_desert_music_disc", "tears_of_moogcity", "arid_sky_automaton_spawn_egg");
        // Spawn eggs are the last group, so the final entry must be one.
        assertTrue(ids.get(ids.size() - 1).endsWith("_spawn_egg"));
        // These ids must not appear anywhere in the built tab.
        for (String hidden : new String[] {"sword_of_the_sky", "eye_of_the_sky", "pale_sword_of_the_sky", "skyrock"}) {
            assertFalse(ids.contains(hidden), hidden);
        }
    }

    @Test
    void theBlocksTabOpensWithGroundsAndGroupsMasonryByFamily() {
        List<String> ids = contents(ModCreativeTabs.FLOATY_STUFF.get());
        // The blocks tab opens with a grass block from the grounds group.
        assertEquals("golden_grass_block", ids.get(0));
        inOrder(ids, "arid_grass_block", "lavic_skymetal_grass", "skyrock", "cobbled_skyrock", "golden_mossy_skyrock",
                "glaciated_skyrock", "lavic_skymetal", "polished_lavic_skymetal", "sky_sandstone", "cherry_mossy_skyrock",
                "glaciated_log", "celestium_ore", "celestium_block", "celestium_spike", "pearlecent_celestium_ore", "golden_leaves",
                "cristalizedice", "swamp_water_plant", "cloud_block", "proto_chest", "storm_block", "sky_launcher", "celestium_anvil",
                "arid_reward_dispenser", "mechanical_geyser");
        // "glider" is an item of the other tab and must not leak into this one.
        for (String hidden : new String[] {"grimstone", "sky_sand", "smoke_flower_plant_grow_stage", "glider"}) {
            assertFalse(ids.contains(hidden), hidden);
        }
    }

    @Test
    void theCoolVillagerClaimsTheCelestiumAnvilAndTradesItsDesignAndTemplate() {
        // Wraps the registered point of interest as a holder, because the profession's job site
        // predicate tests holders.
        Holder<PoiType> poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(ModVillagers.COOL_POI.get());
        // Every possible state of the anvil must count as this point of interest, whatever its
        // property values.
        for (BlockState anvil : ModBlocks.CELESTIUM_ANVIL.get().getStateDefinition().getPossibleStates()) assertTrue(poi.value().is(anvil));
        assertTrue(ModVillagers.COOL.get().acquirableJobSite().test(poi));
        // Level 1 sells the glider design for exactly two emeralds.
        MerchantOffer first = offer(1);
        assertTrue(first.getBaseCostA().is(Items.EMERALD) && first.getBaseCostA().getCount() == 2);
        assertTrue(first.getResult().is(ModItems.ISLAND_GLIDER_DESIGN.get()));
        // Level 2 asks for a celestium block as its second cost and gives the smithing template.
        MerchantOffer second = offer(2);
        assertTrue(second.getCostB().is(ModBlocks.CELESTIUM_BLOCK.get().asItem()));
        assertTrue(second.getResult().is(ModItems.HEADSET_ARMOR_TRIM_SMITHING_TEMPLATE.get()));
    }

    /**
     * Reads the profession's listings at the given level and requires exactly one before building
     * it into an offer with the game's player and the level's random.
     */
    private static MerchantOffer offer(int level) {
        List<VillagerTrades.ItemListing> listings = GAME.trades().get(ModVillagers.COOL.get()).get(level);
        assertEquals(1, listings.size());
        return listings.get(0).getOffer(GAME.player(), GAME.level().getRandom());
    }
}
