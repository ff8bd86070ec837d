/*
 * Registers the mod's items as NeoForge deferred entries. A single DeferredRegister.Items under
 * the skylands namespace receives a name and a supplier for each item, and each public constant
 * holds the DeferredItem returned for it. Static initializers run in source order: ITEMS is
 * created first, then registerBlockItems adds block items for most entries of ModBlocks.BLOCKS,
 * then the hand-written items follow. No Item object is built while the class loads. Each supplier
 * runs only when the item registry is filled, and only after that does a holder's get() yield an
 * item.
 */
package net.zentavel.skylands.registry;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.entity.EyeOftsProjectileEntity;
import net.zentavel.skylands.item.AutomatonSwordItem;
import net.zentavel.skylands.item.CloudStaffItem;
import net.zentavel.skylands.item.CoolingPotionItem;
import net.zentavel.skylands.item.FloatGrapeItem;
import net.zentavel.skylands.item.FrostBerriesFoodItem;
import net.zentavel.skylands.item.GliderItem;
import net.zentavel.skylands.item.IceBowItem;
import net.zentavel.skylands.item.IceStaffItem;
import net.zentavel.skylands.item.IgneusLaserBladeItem;
import net.zentavel.skylands.item.IgneusWarAxeItem;
import net.zentavel.skylands.item.MasterKeyItem;
import net.zentavel.skylands.item.MaterialItem;
import net.zentavel.skylands.item.PharaohStaffItem;
import net.zentavel.skylands.item.SkyArmorTrimTemplateItem;
import net.zentavel.skylands.item.SkyInfusedSwordItem;
import net.zentavel.skylands.item.SkySwordItem;
import net.zentavel.skylands.item.SkyThrowableItem;
import net.zentavel.skylands.item.SkyToolTier;
import net.zentavel.skylands.item.SmokeFlowerItem;
import net.zentavel.skylands.item.StarterGuideItem;
import net.zentavel.skylands.item.StormBlockItem;
import net.zentavel.skylands.item.TemperatureHelmetItem;
import net.zentavel.skylands.item.WarmthFoodItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static registration constants. The class is final and the private constructor at the
 * bottom stops instantiation, so its state lives entirely in the register and the holders.
 */
public final class ModItems {
    /**
     * Must be initialized before any register call below. Its namespace is paired with each name
     * passed to register, so "celestium" becomes skylands:celestium. DeferredRegister rejects a
     * second registration under the same name, so every name in this class, including the block
     * ids used by registerBlockItems, has to be unique.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("skylands");

    /**
     * Must stay below ITEMS. Static fields initialize top to bottom, and registerBlockItems calls
     * ITEMS.register, which would fail on a null ITEMS if this field came first. Because it runs
     * before the constants below, block items enter the register ahead of all hand-written items.
     */
    public static final List<DeferredItem<BlockItem>> BLOCK_ITEMS = registerBlockItems();

    /**
     * Walks the block entries and registers one item per block under the block's own path,
     * skipping a fixed set of ids. Reading ModBlocks.BLOCKS forces ModBlocks to initialize, so its
     * blocks are listed by then. A block added to that register after this method has run gets no
     * item from it.
     */
    private static List<DeferredItem<BlockItem>> registerBlockItems() {
        // Scratch list that is visible only inside this method; the caller receives an
        // unmodifiable copy of it.
        List<DeferredItem<BlockItem>> items = new ArrayList<>();
        // Visits the entries in the order getEntries yields them, so both BLOCK_ITEMS and the item
        // registrations follow that order.
        ModBlocks.BLOCKS.getEntries().forEach(block -> {
            // Only the path of the block id is kept. For example, skylands:storm_block yields the
            // item name storm_block, which ITEMS then pairs with its own namespace.
            String id = block.getId().getPath();
            // A return inside the lambda skips only the current block and moves on to the next
            // entry; it does not end the forEach.
            if (id.equals("temporary_fire")) {
                return;
            }
            // These exact ids also get no automatic item. The match is on the full string, so a
            // new block id that differs even slightly, for example another grow stage name, would
            // still receive a BlockItem. The smoke_flower and float_grape items are registered by
            // hand below with their own classes, and MOLTEN_METAL_BUCKET is the item tied to the
            // molten metal fluid.
            if (id.equals("molten_metal")
                    || id.equals("smoke_flower_plant")
                    || id.equals("smoke_flower_plant_grow_stage")
                    || id.equals("deactivated_storm_block")
                    || id.equals("float_grape_plant")) {
                // Same early exit as above: the block is skipped and the loop continues.
                return;
            }
            // The supplier captures id and the block holder and runs only when items register.
            // block.get() is therefore called there and not while this class loads. storm_block is
            // tested first, so it gets a StormBlockItem even if it were a DoublePlantBlock. Any
            // other DoublePlantBlock gets a DoubleHighBlockItem, which handles two-block-tall
            // placement, and the rest get a plain BlockItem with default properties. For example,
            // deactivated_storm_block was skipped above, while storm_block reaches this line.
            items.add(ITEMS.register(id, () -> id.equals("storm_block")
                    ? new StormBlockItem(block.get(), new Item.Properties())
                    : block.get() instanceof DoublePlantBlock
                            ? new DoubleHighBlockItem(block.get(), new Item.Properties())
                            : new BlockItem(block.get(), new Item.Properties())));
        });
        // Callers iterating BLOCK_ITEMS cannot add or remove entries. The holders in the list are
        // not items yet and resolve only once item registration has run.
        return List.copyOf(items);
    }

    /**
     * The method reference calls AutomatonSwordItem's no-argument constructor, so every property
     * of the sword is set inside that class and nothing is configured here.
     */
    public static final DeferredItem<AutomatonSwordItem> AUTOMATON_SWORD =
            ITEMS.register("automaton_sword", AutomatonSwordItem::new);

    /**
     * Passes the entity holder itself rather than its value, so the egg resolves the entity type
     * later, after entity types exist. The two int arguments are the egg's background and
     * highlight tint colors in packed form, in the order DeferredSpawnEggItem expects them.
     */
    public static final DeferredItem<DeferredSpawnEggItem> SKY_AUTOMATON_SPAWN_EGG =
            ITEMS.register("sky_automaton_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.SKY_AUTOMATON,
                    -9543603,
                    -13369447,
                    new Item.Properties()));

    /**
     * Same shape as SKY_AUTOMATON_SPAWN_EGG. Only the entity holder and the color pair differ, and
     * the other spawn egg constants in this class repeat that shape.
     */
    public static final DeferredItem<DeferredSpawnEggItem> ARID_SKY_AUTOMATON_SPAWN_EGG =
            ITEMS.register("arid_sky_automaton_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ARID_SKY_AUTOMATON,
                    -3817044,
                    -16316665,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> LAVIC_SKY_AUTOMATON_SPAWN_EGG =
            ITEMS.register("lavic_sky_automaton_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.LAVIC_SKY_AUTOMATON,
                    -13434880,
                    -13108,
                    new Item.Properties()));

    /**
     * MaterialItem takes three arguments. The first is the properties. The second is text that is
     * either empty or a key of the form item.skylands.<id>.tooltip. The third is a flag that is
     * false for every MaterialItem in this class except SMITHING_TEMPLATE_UPGRADE_OF_THE_SKY.
     * stacksTo(1) makes the broken sword a single-item stack, unlike the 64-stacks used by most
     * materials here.
     */
    public static final DeferredItem<Item> BROKEN_SKY_AUTOMATON_SWORD =
            ITEMS.register("broken_sky_automaton_sword", () -> new MaterialItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON),
                    "",
                    false));

    /**
     * Base celestium material. PEARLECENT, PALE and INKY variants follow below with the same
     * common, 64-stack setup, and each of the four has a matching single-stack core further down.
     */
    public static final DeferredItem<Item> CELESTIUM =
            ITEMS.register("celestium", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    /**
     * The key items come in golden, diamond, lavic and arid families, each with a level 1 and a
     * level 2 name. All eight are built with identical arguments, so nothing in this class
     * distinguishes a level 1 key from a level 2 key except the registry name.
     */
    public static final DeferredItem<Item> GOLDEN_LEVEL_1_KEY =
            ITEMS.register("golden_level_1_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    /**
     * SkyArmorTrimTemplateItem receives only a short pattern name. The six templates in this class
     * pass automaton, dragon, headset, chain, cyclops and aracnid.
     */
    public static final DeferredItem<Item> AUTOMATON_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("automaton_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("automaton"));

    public static final DeferredItem<Item> GOLDEN_LEVEL_2_KEY =
            ITEMS.register("golden_level_2_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    /**
     * Second celestium variant. It is built exactly like CELESTIUM, so only its name and its core
     * set it apart.
     */
    public static final DeferredItem<Item> PEARLECENT_CELESTIUM =
            ITEMS.register("pearlecent_celestium", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> DRAGON_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("dragon_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("dragon"));

    public static final DeferredItem<Item> HEADSET_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("headset_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("headset"));

    public static final DeferredItem<Item> DIAMOND_LEVEL_1_KEY =
            ITEMS.register("diamond_level_1_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> DIAMOND_LEVEL_2_KEY =
            ITEMS.register("diamond_level_2_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> PALE_CELESTIUM =
            ITEMS.register("pale_celestium", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    /**
     * Every glider design shares this shape: UNCOMMON, stacks of 64, and a tooltip key of the form
     * item.skylands.<id>.tooltip whose id repeats the registry name. Nothing here derives the key
     * from the name, so renaming an entry means editing both strings.
     */
    public static final DeferredItem<Item> ALPHA_GLIDER_DESIGN =
            ITEMS.register("alpha_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.alpha_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> ISLAND_GLIDER_DESIGN =
            ITEMS.register("island_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.island_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> CREEPER_GLIDER_DESIGN =
            ITEMS.register("creeper_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.creeper_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> LOGO_GLIDER_DESIGN =
            ITEMS.register("logo_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.logo_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> CRAFTING_GLIDER_DESIGN =
            ITEMS.register("crafting_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.crafting_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> DARK_GLIDER_DESIGN =
            ITEMS.register("dark_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.dark_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> CLOUD_GLIDER_DESIGN =
            ITEMS.register("cloud_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.cloud_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> COLD_GLIDER_DESIGN =
            ITEMS.register("cold_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.cold_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> GLACIATED_GLIDER_DESIGN =
            ITEMS.register("glaciated_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.glaciated_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> MOJANG_GLIDER_DESIGN =
            ITEMS.register("mojang_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.mojang_glider_design.tooltip",
                    false));

    /**
     * Lavic keys sit between the glider designs but use the same common, 64-stack, empty-text
     * setup as the golden and diamond keys.
     */
    public static final DeferredItem<Item> LAVIC_LEVEL_1_KEY =
            ITEMS.register("lavic_level_1_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> LAVIC_LEVEL_2_KEY =
            ITEMS.register("lavic_level_2_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> FENNEC_FOX_GLIDER_DESIGN =
            ITEMS.register("fennec_fox_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.fennec_fox_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> RUSTED_GLIDER_DESIGN =
            ITEMS.register("rusted_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.rusted_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> LAVIC_GLIDER_DESIGN =
            ITEMS.register("lavic_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.lavic_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> LIGHTLY_WEATHERED_CUT_COPPER_STAIRS_GLIDER_DESIGN =
            ITEMS.register("lightly_weathered_cut_copper_stairs_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.lightly_weathered_cut_copper_stairs_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> RIPTIDE_GLIDER_DESIGN =
            ITEMS.register("riptide_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.riptide_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> NIGHT_GLIDER_DESIGN =
            ITEMS.register("night_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.night_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> DAY_GLIDER_DESIGN =
            ITEMS.register("day_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.day_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> GEOMETRY_GLIDER_DESIGN =
            ITEMS.register("geometry_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.geometry_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> MECHANIC_GLIDER_DESIGN =
            ITEMS.register("mechanic_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.mechanic_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> EYE_GLIDER_DESIGN =
            ITEMS.register("eye_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.eye_glider_design.tooltip",
                    false));

    /**
     * Fourth trim template. Like the others, it differs only in the pattern name it passes.
     */
    public static final DeferredItem<Item> CHAIN_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("chain_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("chain"));

    public static final DeferredItem<Item> RUNE_GLIDER_DESIGN =
            ITEMS.register("rune_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.rune_glider_design.tooltip",
                    false));

    /**
     * The food component makes the wing edible. FoodProperties.Builder turns nutrition 2 and
     * modifier 0.2 into saturation of 2 × 0.2 × 2 = 0.8.
     */
    public static final DeferredItem<Item> RAW_TUC_TUC_WING =
            ITEMS.register("raw_tuc_tuc_wing", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON).food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.2f).build()),
                    "",
                    false));

    /**
     * Cooked wing: nutrition 7 and modifier 0.6 give saturation of 7 × 0.6 × 2 = 8.4, so cooking
     * raises both values over the raw wing.
     */
    public static final DeferredItem<Item> COOKED_TUC_TUC_WING =
            ITEMS.register("cooked_tuc_tuc_wing", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON).food(new FoodProperties.Builder().nutrition(7).saturationModifier(0.6f).build()),
                    "",
                    false));

    /**
     * Separate from ISLAND_GLIDER_DESIGN. The two registry names differ only by the trailing s, so
     * they register as distinct items without a clash.
     */
    public static final DeferredItem<Item> ISLANDS_GLIDER_DESIGN =
            ITEMS.register("islands_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.islands_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> INKY_CELESTIUM =
            ITEMS.register("inky_celestium", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    /**
     * Arid keys complete the fourth key family, again with no argument that marks their level.
     */
    public static final DeferredItem<Item> ARID_LEVEL_1_KEY =
            ITEMS.register("arid_level_1_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> ARID_LEVEL_2_KEY =
            ITEMS.register("arid_level_2_key", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.COMMON),
                    "",
                    false));

    public static final DeferredItem<Item> FURNACE_GLIDER_DESIGN =
            ITEMS.register("furnace_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.furnace_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> ARID_GLIDER_DESIGN =
            ITEMS.register("arid_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.arid_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> PYRAMID_GLIDER_DESIGN =
            ITEMS.register("pyramid_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.pyramid_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> NAISSANCEE_GLIDER_DESIGN =
            ITEMS.register("naissancee_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.naissancee_glider_design.tooltip",
                    false));

    public static final DeferredItem<Item> CYCLOPS_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("cyclops_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("cyclops"));

    public static final DeferredItem<Item> COPPER_GLIDER_DESIGN =
            ITEMS.register("copper_glider_design", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "item.skylands.copper_glider_design.tooltip",
                    false));

    /**
     * Cores stack to 1 and set ENCHANTMENT_GLINT_OVERRIDE to true, which draws the enchantment
     * shimmer on the stack without any enchantment. The three variant cores below copy this setup
     * and change only the name and tooltip key.
     */
    public static final DeferredItem<Item> CELESTIUM_CORE =
            ITEMS.register("celestium_core", () -> new MaterialItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                    "item.skylands.celestium_core.tooltip",
                    false));

    public static final DeferredItem<Item> PEARLECENT_CELESTIUM_CORE =
            ITEMS.register("pearlecent_celestium_core", () -> new MaterialItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                    "item.skylands.pearlecent_celestium_core.tooltip",
                    false));

    public static final DeferredItem<Item> PALE_CELESTIUM_CORE =
            ITEMS.register("pale_celestium_core", () -> new MaterialItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                    "item.skylands.pale_celestium_core.tooltip",
                    false));

    public static final DeferredItem<Item> INKY_CELESTIUM_CORE =
            ITEMS.register("inky_celestium_core", () -> new MaterialItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true),
                    "item.skylands.inky_celestium_core.tooltip",
                    false));

    /**
     * MasterKeyItem builds itself through a no-argument constructor. The field is typed as plain
     * Item, so get() returns an Item and a cast is needed to reach MasterKeyItem members.
     */
    public static final DeferredItem<Item> MASTER_KEY =
            ITEMS.register("master_key", MasterKeyItem::new);

    /**
     * This is the only MaterialItem with true as its last argument and the only fireResistant one.
     * A dropped stack of it therefore survives fire and lava. EPIC rarity colors its name like the
     * cores.
     */
    public static final DeferredItem<Item> SMITHING_TEMPLATE_UPGRADE_OF_THE_SKY =
            ITEMS.register("smithing_template_upgrade_of_the_sky", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).fireResistant().rarity(Rarity.EPIC),
                    "item.skylands.smithing_template_upgrade_of_the_sky.tooltip",
                    true));

    /**
     * UNCOMMON here and RARE on the ingot below change only the color of the item name; both
     * remain plain 64-stack materials.
     */
    public static final DeferredItem<Item> CELESTINE_CRYSTAL =
            ITEMS.register("celestine_crystal", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON),
                    "",
                    false));

    public static final DeferredItem<Item> INGOT_OF_THE_SKY =
            ITEMS.register("ingot_of_the_sky", () -> new MaterialItem(
                    new Item.Properties().stacksTo(64).rarity(Rarity.RARE),
                    "",
                    false));

    public static final DeferredItem<Item> ARACNID_ARMOR_TRIM_SMITHING_TEMPLATE =
            ITEMS.register("aracnid_armor_trim_smithing_template", () -> new SkyArmorTrimTemplateItem("aracnid"));

    /**
     * The sword is built by its own no-argument constructor. The pickaxe, axe and shovel that
     * follow are configured inline instead.
     */
    public static final DeferredItem<SkySwordItem> SWORD_OF_THE_SKY =
            ITEMS.register("sword_of_the_sky", SkySwordItem::new);

    /**
     * SkyToolTier.TOOL is passed twice: to the item, which uses it for mining, and to
     * createAttributes, which uses it for damage. Both uses must change together. The 1.0F adds
     * one attack damage on top of the tier's own bonus. The -3.0F lowers the player's base attack
     * speed of 4.0 to 1.0 swings per second.
     */
    public static final DeferredItem<PickaxeItem> PICKAXE_OF_THE_SKY =
            ITEMS.register("pickaxe_of_the_sky", () -> new PickaxeItem(SkyToolTier.TOOL, new Item.Properties().fireResistant().attributes(DiggerItem.createAttributes(SkyToolTier.TOOL, 1.0F, -3.0F))));

    /**
     * Same attribute numbers as the pickaxe, so the axe also swings at 1.0 per second with a +1
     * damage offset over the tier. fireResistant keeps a dropped axe alive in lava.
     */
    public static final DeferredItem<AxeItem> AXE_OF_THE_SKY =
            ITEMS.register("axe_of_the_sky", () -> new AxeItem(SkyToolTier.TOOL, new Item.Properties().fireResistant().attributes(DiggerItem.createAttributes(SkyToolTier.TOOL, 1.0F, -3.0F))));

    /**
     * The shovel repeats the same tier and attribute pair, so all three tools share one damage
     * offset and one swing speed.
     */
    public static final DeferredItem<ShovelItem> SHOVEL_OF_THE_SKY =
            ITEMS.register("shovel_of_the_sky", () -> new ShovelItem(SkyToolTier.TOOL, new Item.Properties().fireResistant().attributes(DiggerItem.createAttributes(SkyToolTier.TOOL, 1.0F, -3.0F))));

    /**
     * Each infused sword differs only in the SkyInfusedSwordItem.Infusion constant it passes. The
     * four here use VERDANT, PEARLECENT, INKY and PALE.
     */
    public static final DeferredItem<SkyInfusedSwordItem> VERDANT_SWORD_OF_THE_SKY =
            ITEMS.register("verdant_sword_of_the_sky", () -> new SkyInfusedSwordItem(SkyInfusedSwordItem.Infusion.VERDANT));

    public static final DeferredItem<SkyInfusedSwordItem> PEARLECENT_SWORD_OF_THE_SKY =
            ITEMS.register("pearlecent_sword_of_the_sky", () -> new SkyInfusedSwordItem(SkyInfusedSwordItem.Infusion.PEARLECENT));

    public static final DeferredItem<SkyInfusedSwordItem> INKY_SWORD_OF_THE_SKY =
            ITEMS.register("inky_sword_of_the_sky", () -> new SkyInfusedSwordItem(SkyInfusedSwordItem.Infusion.INKY));

    public static final DeferredItem<SkyInfusedSwordItem> PALE_SWORD_OF_THE_SKY =
            ITEMS.register("pale_sword_of_the_sky", () -> new SkyInfusedSwordItem(SkyInfusedSwordItem.Infusion.PALE));

    /**
     * All configuration of the war axe lives in IgneusWarAxeItem's no-argument constructor.
     */
    public static final DeferredItem<IgneusWarAxeItem> IGNEUS_WAR_AXE =
            ITEMS.register("igneus_war_axe", IgneusWarAxeItem::new);

    /**
     * jukeboxPlayable stores a key into the jukebox song registry rather than a song object. The
     * key's path repeats the item name, and the song is looked up by that key when a jukebox plays
     * the disc. stacksTo(1) keeps discs unstacked.
     */
    public static final DeferredItem<Item> COLD_DESERT_MUSIC_DISC =
            ITEMS.register("cold_desert_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("cold_desert_music_disc")))));

    public static final DeferredItem<Item> FACTORY_MUSIC_DISC =
            ITEMS.register("factory_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("factory_music_disc")))));

    public static final DeferredItem<Item> SKY_RIVER_MUSIC_DISC =
            ITEMS.register("sky_river_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("sky_river_music_disc")))));

    public static final DeferredItem<Item> SKY_WATERFALL_MUSIC_DISC =
            ITEMS.register("sky_waterfall_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("sky_waterfall_music_disc")))));

    public static final DeferredItem<Item> SPIKE_MUSIC_DISC =
            ITEMS.register("spike_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("spike_music_disc")))));

    /**
     * Follows the music disc pattern even though its name has no _music_disc suffix. Its song key
     * uses the same name, tears_of_moogcity.
     */
    public static final DeferredItem<Item> TEARS_OF_MOOGCITY =
            ITEMS.register("tears_of_moogcity", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("tears_of_moogcity")))));

    /**
     * Last of the seven discs. Each one pairs its registry name with a song key of the same path.
     */
    public static final DeferredItem<Item> UNDERGROUND_MUSIC_DISC =
            ITEMS.register("underground_music_disc", () -> new Item(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(ResourceKey.create(
                                    Registries.JUKEBOX_SONG,
                                    SkyLands.id("underground_music_disc")))));

    /**
     * ArmorItem.Type.HELMET.getDurability(15) multiplies the helmet's base of 11 by 15, giving 165
     * points of durability. The armor material and the Style constant are separate arguments; this
     * helmet pairs FROST with FROST.
     */
    public static final DeferredItem<TemperatureHelmetItem> FROST_HELMET =
            ITEMS.register("frost_helmet", () -> new TemperatureHelmetItem(
                    ModArmorMaterials.FROST, TemperatureHelmetItem.Style.FROST,
                    new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15))));

    /**
     * Same 165 durability as FROST_HELMET, with the FLAME material paired with the FLAME style.
     */
    public static final DeferredItem<TemperatureHelmetItem> FLAME_HELMET =
            ITEMS.register("flame_helmet", () -> new TemperatureHelmetItem(
                    ModArmorMaterials.FLAME, TemperatureHelmetItem.Style.FLAME,
                    new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15))));

    /**
     * Typed as plain Item even though the supplier builds a FrostBerriesFoodItem, so callers see
     * only Item through get().
     */
    public static final DeferredItem<Item> FROST_BERRIES =
            ITEMS.register("frost_berries", FrostBerriesFoodItem::new);

    public static final DeferredItem<CoolingPotionItem> COOLING_POTION =
            ITEMS.register("cooling_potion", CoolingPotionItem::new);

    /**
     * WarmthFoodItem serves both the radish and the potion, and the two are told apart only by the
     * boolean: false here, true for WARMTH_POTION below.
     */
    public static final DeferredItem<WarmthFoodItem> HOT_RADISH =
            ITEMS.register("hot_radish", () -> new WarmthFoodItem(false));

    public static final DeferredItem<WarmthFoodItem> WARMTH_POTION =
            ITEMS.register("warmth_potion", () -> new WarmthFoodItem(true));

    /**
     * ModFluids.MOLTEN_METAL.get() runs inside the supplier, so the fluid only has to be bound
     * when items are built, and fluids register before items. craftRemainder(Items.BUCKET) leaves
     * an empty bucket in the grid when this bucket is used in a recipe. stacksTo(1) matches
     * vanilla filled buckets.
     */
    public static final DeferredItem<BucketItem> MOLTEN_METAL_BUCKET =
            ITEMS.register("molten_metal_bucket", () -> new BucketItem(ModFluids.MOLTEN_METAL.get(),
                    new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    public static final DeferredItem<StarterGuideItem> SKYLANDS_STARTER_GUIDE =
            ITEMS.register("skylands_starter_guide", StarterGuideItem::new);

    /**
     * GliderItem is its own class, distinct from the glider design entries above, which are all
     * MaterialItem instances.
     */
    public static final DeferredItem<GliderItem> GLIDER =
            ITEMS.register("glider", GliderItem::new);

    /**
     * Spawn eggs resume here with the same holder-plus-two-colors shape, pointing at the boss
     * entity holder.
     */
    public static final DeferredItem<DeferredSpawnEggItem> SKY_AUTOMATON_BOSS_SPAWN_EGG =
            ITEMS.register("sky_automaton_boss_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.SKY_AUTOMATON_BOSS,
                    -8817840,
                    -537560,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> AUTOMATON_DRONE_SPAWN_EGG =
            ITEMS.register("automaton_drone_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.AUTOMATON_DRONE,
                    -8357532,
                    -16737946,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> GLACIATED_SKY_AUTOMATON_SPAWN_EGG =
            ITEMS.register("glaciated_sky_automaton_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.GLACIATED_SKY_AUTOMATON,
                    -6710887,
                    -10092289,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> GLACIATED_DRAGON_SPAWN_EGG =
            ITEMS.register("glaciated_dragon_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.GLACIATED_DRAGON,
                    -10092340,
                    -13312,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> SKY_AUTOMATON_BRUTE_SPAWN_EGG =
            ITEMS.register("sky_automaton_brute_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.SKY_AUTOMATON_BRUTE,
                    -11910350,
                    -8400836,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> ICE_SLOBERT_SPAWN_EGG =
            ITEMS.register("ice_slobert_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ICE_SLOBERT,
                    -10040065,
                    -6723841,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> MAGMA_SLOBERT_SPAWN_EGG =
            ITEMS.register("magma_slobert_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.MAGMA_SLOBERT,
                    -52429,
                    -13108,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> IGNEO_ROBO_FELINE_SPAWN_EGG =
            ITEMS.register("igneo_robo_feline_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.IGNEO_ROBO_FELINE,
                    -9361111,
                    -1455070,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> GOLDEN_TUC_TUC_SPAWN_EGG =
            ITEMS.register("golden_tuc_tuc_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.GOLDEN_TUC_TUC,
                    -1977174,
                    -4816600,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> SKY_PHARAOH_SPAWN_EGG =
            ITEMS.register("sky_pharaoh_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.SKY_PHARAOH,
                    -3296696,
                    -11313211,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> FRIENDLY_VEX_SPAWN_EGG =
            ITEMS.register("friendly_vex_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.FRIENDLY_VEX,
                    -5730707,
                    -2972316,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> HAPPY_SLOBERT_SPAWN_EGG =
            ITEMS.register("happy_slobert_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.HAPPY_SLOBERT,
                    -16737946,
                    -6507352,
                    new Item.Properties()));

    public static final DeferredItem<DeferredSpawnEggItem> ARTIFICIAL_ARACNID_SPAWN_EGG =
            ITEMS.register("artificial_aracnid_spawn_egg", () -> new DeferredSpawnEggItem(
                    ModEntities.ARTIFICIAL_ARACNID,
                    -14606048,
                    -1250068,
                    new Item.Properties()));

    /**
     * The bow is built through its own no-argument constructor.
     */
    public static final DeferredItem<IceBowItem> ICE_BOW =
            ITEMS.register("ice_bow", IceBowItem::new);

    public static final DeferredItem<IgneusLaserBladeItem> IGNEUS_LASER_BLADE =
            ITEMS.register("igneus_laser_blade", IgneusLaserBladeItem::new);

    /**
     * Registered under smoke_flower, while the smoke_flower_plant block ids were excluded from
     * automatic block items, so the names do not collide.
     */
    public static final DeferredItem<SmokeFlowerItem> SMOKE_FLOWER =
            ITEMS.register("smoke_flower", SmokeFlowerItem::new);

    /**
     * Likewise float_grape here and the skipped float_grape_plant block are different names in the
     * same register.
     */
    public static final DeferredItem<FloatGrapeItem> FLOAT_GRAPE =
            ITEMS.register("float_grape", FloatGrapeItem::new);

    /**
     * SkyThrowableItem receives the properties, the number 20 and a callback. The callback gets
     * the level and shooter at use time and forwards them, together with the level's random
     * source, to EyeOftsProjectileEntity.shoot. Any randomness in the launched projectile
     * therefore comes from the world's generator.
     */
    public static final DeferredItem<SkyThrowableItem> EYE_OF_THE_SKY =
            ITEMS.register("eye_of_the_sky", () -> new SkyThrowableItem(
                    new Item.Properties().fireResistant().rarity(Rarity.RARE),
                    20,
                    (level, shooter) -> EyeOftsProjectileEntity.shoot(level, shooter, level.getRandom())));

    /**
     * Each staff takes no arguments here; all its settings come from its own class.
     */
    public static final DeferredItem<CloudStaffItem> CLOUD_STAFF =
            ITEMS.register("cloud_staff", CloudStaffItem::new);

    public static final DeferredItem<IceStaffItem> ICE_STAFF =
            ITEMS.register("ice_staff", IceStaffItem::new);

    public static final DeferredItem<PharaohStaffItem> PHARAOH_STAFF =
            ITEMS.register("pharaoh_staff", PharaohStaffItem::new);

    /**
     * Private, so no instance is ever made; everything in the class is reached statically.
     */
    private ModItems() {
        // Utility class
    }
}
