package net.zentavel.skylands.registry;

import java.util.Comparator;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Two tabs: the non-block items (Items), and the mod's block items (Floaty Stuff),
 * each sorted by group and then by an order within those groups. */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    // Unfinished content kept out of the creative tabs.
    private static final Set<String> HIDDEN_UNFINISHED_BLOCKS = Set.of(
            "abyss_grass", "blue_grimstone", "celestial_button", "celestial_door", "celestial_fence",
            "celestial_log", "celestial_planks", "celestial_pressure_plate", "celestial_slab",
            "celestial_stairs", "celestial_trapdoor", "celestial_tree_leaves", "celestial_wood",
            "chiseled_grimstone", "glowing_grimstone", "grimstone", "grimstone_bricks",
            "grimstone_bricks_slab", "grimstone_bricks_stairs", "grimstone_diamond_ore",
            "grimstone_gold_ore", "grimstone_iron_ore", "grimstone_lapis_ore", "grimstone_mycelium",
            "grimstone_pillar", "grimstone_redstone_ore", "grimstone_slab", "grimstone_stairs",
            "grimstone_tiles", "grimstone_tiles_slab", "grimstone_tiles_stairs", "grimstone_wall",
            "polished_grimstone", "polished_grimstone_slab", "polished_grimstone_stairs",
            "short_abyss_grass", "shrine_floor", "shrine_floor_slab", "shrine_floor_staircase",
            "shrine_plate", "shrine_sand", "shrine_tiles", "shrine_tiles_slab",
            "shrine_tiles_staircase", "shrine_wall", "shrine_wall_base", "shrine_wall_slab",
            "shrine_wall_staircase", "sulfur_block", "sulfur_sand", "sulfur_spike",
            "cloudsiumm", "celestine_block", "polished_bedrock",
            "metallic_silk_block", "celestine_spike", "small_celestine_spike");
    /**
     * Set.of throws at class initialisation on a duplicate or null entry, so each id may be listed
     * only once here and once in the block set. Ids are matched against registry paths without the
     * namespace.
     */
    private static final Set<String> HIDDEN_UNFINISHED_ITEMS = Set.of(
            "celestine_crystal", "ingot_of_the_sky", "smithing_template_upgrade_of_the_sky", "sword_of_the_sky",
            "pickaxe_of_the_sky", "axe_of_the_sky", "shovel_of_the_sky", "verdant_sword_of_the_sky",
            "pearlecent_sword_of_the_sky", "inky_sword_of_the_sky", "pale_sword_of_the_sky",
            "eye_of_the_sky");

// Category order for the Items tab.
private static int itemGroup(String id) {
    // Checks run top to bottom and the first match wins, which is why the numbers are not in check
    // order. The number alone sets tab order: 0 guide, 1 other, 2 weapons, 3 helmets, 4 gliders, 5
    // consumables, 6 buckets, 7 keys, 8 templates, 9 discs, 10 spawn eggs.
    if (id.equals("skylands_starter_guide")) return 0;
    if (id.equals("glider") || id.endsWith("_glider_design")) return 4;
    if (id.endsWith("_spawn_egg")) return 10;
    if (id.endsWith("_music_disc") || id.equals("tears_of_moogcity")) return 9;    // together, alphabetically
    // These suffix checks run before the substring tests below, so an id ending in
    // "_smithing_template" stays in 8 even if it also contains "sword".
    if (id.endsWith("_smithing_template")) return 8;
    if (id.endsWith("_key") || id.equals("master_key")) return 7;
    // These are substring matches, so any id holding one of these fragments anywhere counts as a
    // weapon unless an earlier check caught it; for example, "rainbow" contains "bow".
    if (id.contains("sword") || id.contains("axe") || id.contains("pickaxe") || id.contains("shovel")
            || id.contains("staff") || id.contains("bow") || id.contains("blade")) return 2;
    if (id.endsWith("_helmet")) return 3;
    // "frost_berries" needs its own test because "berries" does not contain "berry".
    if (id.contains("flower") || id.contains("grape") || id.contains("berry") || id.equals("frost_berries")
            || id.contains("radish") || id.contains("potion") || id.contains("tuc_tuc_wing")) return 5;
    if (id.endsWith("_bucket") || id.equals("eye_of_the_sky")) return 6;
    return 1;
}

// Order within each Items tab group.
private static int itemOrder(String id) {
    // A value only orders ids inside one group, because ITEM_ORDER compares the group first, so
    // the same number in different groups never clashes.
    if (id.equals("skylands_starter_guide")) return 0;
    if (id.equals("glider")) return 0;
    // The Celestium variants first, then their cores in the same order.
    String[] variants = {"celestium", "pearlecent_celestium", "pale_celestium", "inky_celestium"};
    // The variants get 0 to 3 and their cores 4 to 7; for example, "pale_celestium_core" gives 4 +
    // 2 = 6.
    for (int i = 0; i < variants.length; i++) {
        if (id.equals(variants[i])) return i;
        if (id.equals(variants[i] + "_core")) return 4 + i;
    }
    if (id.equals("broken_sky_automaton_sword")) return 0;
    if (id.equals("automaton_sword")) return 1;
    if (id.equals("igneus_war_axe")) return 2;
    if (id.equals("igneus_laser_blade")) return 3;
    if (id.equals("ice_bow")) return 4;
    if (id.equals("cloud_staff")) return 5;
    if (id.equals("ice_staff")) return 6;
    if (id.equals("pharaoh_staff")) return 7;
    // Consumables in a fixed order.
    String[] consumables = {"raw_tuc_tuc_wing", "cooked_tuc_tuc_wing", "frost_berries",
            "hot_radish", "cooling_potion", "warmth_potion", "smoke_flower", "float_grape"};
    // These get 0 to 7 in array order, and any other id falls through.
    for (int i = 0; i < consumables.length; i++) if (id.equals(consumables[i])) return i;
    // The Master Key sorts after the other keys.
    if (id.equals("master_key")) return 99;
    // 20 sits above every listed value here (at most 7) and below the Master Key's 99.
    return 20; // alphabetical among themselves
}

/**
 * Ties on group and order fall back to the path, and registry paths are unique, so every build
 * gives the same total order.
 */
private static final Comparator<DeferredHolder<Item, ? extends Item>> ITEM_ORDER =
        Comparator.<DeferredHolder<Item, ? extends Item>>comparingInt(i -> itemGroup(i.getId().getPath()))
                .thenComparingInt(i -> itemOrder(i.getId().getPath()))
                .thenComparing(i -> i.getId().getPath());

    // Masonry families in tab order; within a family the base block comes first, then
    // its slab, stairs and wall.
private static final String[] MASONRY_FAMILIES = {
        "skyrock", "cobbled_skyrock", "tiled_skyrock", "polished_skyrock",
        "golden_mossy_skyrock", "golden_mossy_tiled_skyrock", "chiseled_skyrock", "skyrock_column",
        "glaciated_skyrock", "cobbled_glaciated_skyrock", "polished_glaciated_skyrock",
        "glaciated_skyrock_bricks", "glaciated_mossy_skyrock", "glaciated_mossy_skyrock_bricks",
        "chiseled_glaciated_skyrock", "glaciated_skyrock_pillar", "lavic_skymetal",
        "polished_lavic_skymetal", "lavic_skymetal_bricks", "lavic_skymetal_tiles",
        "lavic_skymetal_grates", "lavic_skymetal_pipe", "sky_sandstone", "polished_sky_sandstone",
        "sky_sandstone_bricks", "mossy_sky_sandstone", "mossy_sky_sandstone_bricks",
        "chiseled_sky_sandstone", "sky_sandstone_pillar", "cherry_mossy_skyrock",
        "cherry_mossy_tiled_skyrock", "swamp_mossy_skyrock", "swamp_mossy_skyrock_bricks"};

// Category order for the Floaty Stuff tab; ground blocks open it.
private static int blockGroup(String id) {
    // This uses the same first-match rule as itemGroup. Tab order is 0 ground, 1 masonry, 3 wood,
    // 4 ores, 5 Celestium, 6 plants, 7 cloud, 8 chests, 9 machines. Check order puts
    // "celestium_anvil" in 9, Celestium ores in 5 ahead of the "_ore" test, and "_grass_block" ids
    // in 0 ahead of the plain "grass" test.
    if (id.endsWith("_chest") || id.startsWith("open_") || id.equals("proto_chest")) return 8;
    if (id.contains("reward_dispenser") || id.equals("sky_launcher") || id.equals("storm_block")
            || id.equals("celestium_anvil") || id.equals("mechanical_geyser")) return 9;             // machine-like
    if (id.equals("cristalizedice") || id.equals("ice_spikes")) return 6;                    // ice decor, grouped with the plants
    if (id.contains("celestium")) return 5;                                                  // the Celestium variants
    if (id.contains("_log") || id.contains("_wood") || id.contains("_planks") || id.contains("_mosaic")
            || id.endsWith("_door") || id.endsWith("_trapdoor") || id.endsWith("_fence")
            || id.endsWith("_button") || id.endsWith("_pressure_plate")) return 3;                   // wood
    if (id.contains("_grass_block") || id.equals("sky_sand") || id.equals("lavic_skymetal_grass")) return 0;     // ground blocks first
    if (id.contains("grass") || id.contains("fern") || id.contains("bush") || id.contains("mushroom")
            || id.contains("leaves") || id.contains("sapling") || id.contains("cactus")
            || id.contains("flower") || id.contains("water_plant") || id.contains("float_grape")
            || id.contains("radish_plant")) return 6;                                             // decorative plants
    if (id.equals("cloud_block")) return 7;
    if (id.contains("_ore")) return 4;                                                       // minerals
    return 1;                                                                                // the masonry building materials
}

// Order within each Floaty Stuff group. Masonry sorts by material family, grounds by
// biome (golden, glaciated, lavic, arid, cherry, swamp), plants by biome.
private static int blockOrder(String id) {
    // A "_grass_block" id that starts with none of these biomes falls through and ends at 200.
    if (id.contains("_grass_block")) {
        String[] biomes = {"golden", "glaciated", "lavic", "arid", "cherry", "swamp"};
        for (int i = 0; i < biomes.length; i++) if (id.startsWith(biomes[i])) return i;
    }
    if (id.equals("sky_sand")) return 7;              // arid ground
    if (id.equals("lavic_skymetal_grass")) return 8;  // lavic ground
    // Only ids that reach the masonry default use the family table. The last family in the array
    // that equals the id, or prefixes it followed by "_", wins, so a longer family listed after
    // the one it extends ("skyrock_column" after "skyrock") keeps its own slot. The value is
    // family index times 10 plus shape: "polished_skyrock_slab" gives 3 * 10 + 1 = 31. Shapes
    // stay below 10, so families never interleave.
    if (blockGroup(id) == 1) {
        for (int i = MASONRY_FAMILIES.length - 1; i >= 0; i--) {
            String f = MASONRY_FAMILIES[i];
            if (id.equals(f) || id.startsWith(f + "_")) return i * 10 + shapeOrder(id);
        }
    }
    // For example, "pale_celestium_spike" gives 2 * 10 + 2 = 22. A group-5 id that starts with
    // none of these names ends at 200.
    if (blockGroup(id) == 5) {                        // the Celestium set: each variant's blocks together
        String[] types = {"celestium", "pearlecent_celestium", "pale_celestium", "inky_celestium"};
        for (int i = 0; i < types.length; i++) if (id.startsWith(types[i]))
            return i * 10 + (id.endsWith("_ore") ? 0 : id.endsWith("_block") ? 1 : id.endsWith("_spike") ? 2 : 3);
    }
    if (blockGroup(id) == 6) {
        // Plants in biome groups: golden, glaciated, lavic, arid, cherry, then swamp.
        String[] plants = {"golden_grass", "golden_short_grass", "blow_flower", "golden_fern",
                "golden_leaves", "golden_tree_sapling", "float_grape_plant",
                "short_glaciated_grass", "tall_glaciated_grass", "cristalizedice", "ice_spikes",
                "glaciated_fern", "glaciated_leaves", "glaciated_tree_sapling",
                "large_frost_berry_bush", "frost_berry_bush", "short_lavic_grass",
                "metallic_shorter_grass", "lavic_mushrooms", "lavic_burnt_leaves",
                "lavic_tree_sapling", "arid_grass", "small_arid_bush", "small_sky_cactus",
                "solero_cactus", "lunero_cactus", "hot_radish_plant",
                "cherry_grass", "cherry_short_grass",
                "swamp_grass", "swamp_bush", "swamp_water_plant", "smoke_flower_plant"};
        // The array index is the order, so inserting a name shifts every later plant.
        for (int i = 0; i < plants.length; i++) if (id.equals(plants[i])) return i;
        return 150; // unlisted plants at the end of the plant group
    }
    // Only ids outside the groups handled above reach this point. In the machine group these three
    // lead, and the rest share 200 and sort by path.
    if (id.equals("storm_block")) return 0;
    if (id.equals("sky_launcher")) return 1;
    if (id.equals("celestium_anvil")) return 2;
    return 200;
}

/**
 * Both stair spellings and both wall spellings share a rank, and any other suffix counts as a base
 * block.
 */
private static int shapeOrder(String id) {
    if (id.endsWith("_slab")) return 1;
    if (id.endsWith("_stairs") || id.endsWith("_staircase")) return 2;
    if (id.endsWith("_wall") || id.endsWith("_walls")) return 3;
    return 0; // the base block
}

/**
 * Same three-level order as ITEM_ORDER: group, then order within the group, then path.
 */
private static final Comparator<DeferredItem<BlockItem>> BLOCK_ORDER =
        Comparator.<DeferredItem<BlockItem>>comparingInt(i -> blockGroup(i.getId().getPath()))
                .thenComparingInt(i -> blockOrder(i.getId().getPath()))
                .thenComparing(i -> i.getId().getPath());

    /**
     * TABS must be registered on the mod event bus for either tab to exist, and the holders below
     * resolve only after that.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "skylands");

    /**
     * The icon supplier is called lazily, so ModItems.CELESTIUM is not read at registration. Block
     * items are left to the Floaty Stuff tab, and the filter and sort rerun each time the tab
     * contents are built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SKY_LANDS_ITEMS =
            TABS.register("sky_lands_items", () -> CreativeModeTab.builder()
                    .title(Component.translatable("item_group.skylands.sky_lands_items"))
                    .icon(() -> ModItems.CELESTIUM.get().getDefaultInstance())
                    .displayItems((params, output) -> ModItems.ITEMS.getEntries().stream()
                            .filter(i -> !(i.get() instanceof BlockItem)
                                    && !HIDDEN_UNFINISHED_ITEMS.contains(i.getId().getPath()))
                            .sorted(ITEM_ORDER)
                            .forEach(i -> output.accept(i.get())))
                    .build());

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FLOATY_STUFF =
            TABS.register("floaty_stuff", () -> CreativeModeTab.builder()
                    .title(Component.translatable("item_group.skylands.floaty_stuff"))
                    .icon(() -> ModBlocks.SKYROCK.get().asItem().getDefaultInstance())
                    .displayItems((params, output) -> ModItems.BLOCK_ITEMS.stream()
                            .filter(i -> { String id = i.getId().getPath();
                                // These ids never appear in this tab, on top of the hidden set.
                                return !id.equals("sky_sand") && !id.equals("sky_cactus") && !id.equals("sky_cactus_branch") && !id.equals("sky_cactus_top") && !id.equals("smoke_flower_plant_grow_stage") && !HIDDEN_UNFINISHED_BLOCKS.contains(id); })
                            .sorted(BLOCK_ORDER)
                            .forEach(i -> output.accept(i.get())))
                    .build());
}
