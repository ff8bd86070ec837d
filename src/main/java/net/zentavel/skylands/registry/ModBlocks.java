/*
 * Queues every block of the mod on one DeferredRegister under the "skylands" namespace. Blocks
 * that other code reaches through a holder are static fields; ids that are only looked up by name
 * are bare register calls in static blocks. Each supplier builds its block from a private property
 * helper, which copies a vanilla block's properties and sometimes adds random ticks or drops
 * occlusion. Java runs static fields and static blocks in textual order, so entries are queued in
 * the order they appear here. spikeShape is the outline function shared by all five spike blocks.
 */
package net.zentavel.skylands.registry;

import net.zentavel.skylands.block.AttachedBlock;
import net.zentavel.skylands.block.CelestiumAnvilBlock;
import net.zentavel.skylands.block.CelestiumSpikeBlock;
import net.zentavel.skylands.block.FacingBlock;
import net.zentavel.skylands.block.FrostBerryBushBlock;
import net.zentavel.skylands.block.LavicBurntLeavesBlock;
import net.zentavel.skylands.block.MechanicalGeyserBlock;
import net.zentavel.skylands.block.MoltenMetalBlock;
import net.zentavel.skylands.block.RewardDispenserBlock;
import net.zentavel.skylands.block.RewardDispenserKind;
import net.zentavel.skylands.block.SkyCactusSpeciesBlock;
import net.zentavel.skylands.block.SkyCactusBlock;
import net.zentavel.skylands.block.SkyChestBlock;
import net.zentavel.skylands.block.SkyChestKind;
import net.zentavel.skylands.block.SkyCloudBlock;
import net.zentavel.skylands.block.SkyDoublePlantBlock;
import net.zentavel.skylands.block.SkyFlowerBlock;
import net.zentavel.skylands.block.SkyGrassBlock;
import net.zentavel.skylands.block.SkyLauncherBlock;
import net.zentavel.skylands.block.SkySaplingBlock;
import net.zentavel.skylands.block.SkySeagrassBlock;
import net.zentavel.skylands.block.SkySoilBlock;
import net.zentavel.skylands.block.SkySwampBushBlock;
import net.zentavel.skylands.block.SmokeFlowerPlantBlock;
import net.zentavel.skylands.block.StormBlock;
import net.zentavel.skylands.worldgen.SkySaplingGrowth;
import net.zentavel.skylands.worldgen.SkyTreeGrowers;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Central block registry. Every block is built when the registry event runs its supplier, not
 * when this class loads.
 */
public final class ModBlocks {
    /**
     * The class is never instantiated; it only holds static registrations.
     */
    private ModBlocks() {}

    /**
     * BLOCKS must be registered on the mod event bus. ModItems gives a BlockItem to every entry
     * queued here by the end of this class's static initialisation, so every block is queued below,
     * in a field or a static block. This class must not touch ModItems, ModFluids, SkyChestKind or
     * RewardDispenserKind outside a supplier: the kinds read ModItems, and ModItems reads this
     * register while it initialises. That is also why chest and dispenser ids are literals.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("skylands");

    // Natural ground. The grass blocks decay to and spread over their bare stone, so they tick.
    public static final DeferredBlock<SkySoilBlock> SKYROCK =
            BLOCKS.register("skyrock", () -> new SkySoilBlock(stone()));

    // These ids are looked up by string only, so they need no field.
    static {
        // A plain Block rather than a SkySoilBlock, with stone's properties.
        BLOCKS.register("cobbled_skyrock", () -> new Block(stone()));
        BLOCKS.register("golden_mossy_skyrock", () -> new SkySoilBlock(stone()));
    }

    /**
     * The field is typed SkySoilBlock, but the supplier builds a SkyGrassBlock. So SkyGrassBlock
     * extends SkySoilBlock, and get() returns the soil type; members only a grass block has need a
     * cast.
     */
    public static final DeferredBlock<SkySoilBlock> GOLDEN_GRASS_BLOCK =
            BLOCKS.register("golden_grass_block", () -> new SkyGrassBlock(grass()));
    public static final DeferredBlock<SkySoilBlock> GLACIATED_SKYROCK =
            BLOCKS.register("glaciated_skyrock", () -> new SkySoilBlock(stone()));
    public static final DeferredBlock<SkySoilBlock> GLACIATED_MOSSY_SKYROCK =
            BLOCKS.register("glaciated_mossy_skyrock", () -> new SkySoilBlock(stone()));
    public static final DeferredBlock<SkySoilBlock> GLACIATED_GRASS_BLOCK =
            BLOCKS.register("glaciated_grass_block", () -> new SkyGrassBlock(grass()));
    public static final DeferredBlock<SkySoilBlock> SWAMP_MOSSY_SKYROCK =
            BLOCKS.register("swamp_mossy_skyrock", () -> new SkySoilBlock(stone()));
    public static final DeferredBlock<SkySoilBlock> SWAMP_GRASS_BLOCK =
            BLOCKS.register("swamp_grass_block", () -> new SkyGrassBlock(grass()));
    public static final DeferredBlock<SkySoilBlock> CHERRY_MOSSY_SKYROCK =
            BLOCKS.register("cherry_mossy_skyrock", () -> new SkySoilBlock(stone()));
    public static final DeferredBlock<SkySoilBlock> CHERRY_GRASS_BLOCK =
            BLOCKS.register("cherry_grass_block", () -> new SkyGrassBlock(grass()));
    /**
     * Copies sand's properties but uses the same SkySoilBlock class as the stone ground.
     */
    public static final DeferredBlock<SkySoilBlock> SKY_SAND =
            BLOCKS.register("sky_sand", () -> new SkySoilBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SAND)));
    public static final DeferredBlock<SkySoilBlock> SKY_SANDSTONE =
            BLOCKS.register("sky_sandstone", () -> new SkySoilBlock(sandstone()));
    public static final DeferredBlock<SkySoilBlock> MOSSY_SKY_SANDSTONE =
            BLOCKS.register("mossy_sky_sandstone", () -> new SkySoilBlock(sandstone()));
    public static final DeferredBlock<SkySoilBlock> ARID_GRASS_BLOCK =
            BLOCKS.register("arid_grass_block", () -> new SkyGrassBlock(grass()));
    /**
     * Skymetal ground copies blackstone's properties through skymetal(). The lavic grass on it
     * uses the shared grass() helper like every other grass block.
     */
    public static final DeferredBlock<SkySoilBlock> LAVIC_SKYMETAL =
            BLOCKS.register("lavic_skymetal", () -> new SkySoilBlock(skymetal()));
    public static final DeferredBlock<SkySoilBlock> LAVIC_SKYMETAL_GRASS =
            BLOCKS.register("lavic_skymetal_grass", () -> new SkyGrassBlock(grass()));
    /**
     * The polished and brick forms are plain blocks with the same blackstone properties.
     */
    public static final DeferredBlock<Block> POLISHED_LAVIC_SKYMETAL =
            BLOCKS.register("polished_lavic_skymetal", () -> new Block(skymetal()));
    public static final DeferredBlock<Block> LAVIC_SKYMETAL_BRICKS =
            BLOCKS.register("lavic_skymetal_bricks", () -> new Block(skymetal()));

    // Ores and materials. The ores are looked up by string only.
    static {
        // All four ores are plain blocks with stone's properties and no class of their own.
        BLOCKS.register("celestium_ore", () -> new Block(stone()));
        BLOCKS.register("pearlecent_celestium_ore", () -> new Block(stone()));
        BLOCKS.register("pale_celestium_ore", () -> new Block(stone()));
        BLOCKS.register("inky_celestium_ore", () -> new Block(stone()));
    }

    /**
     * A storage block with iron block properties through metal().
     */
    public static final DeferredBlock<Block> CELESTIUM_BLOCK =
            BLOCKS.register("celestium_block", () -> new Block(metal()));
    public static final DeferredBlock<Block> METALLIC_SILK_BLOCK =
            BLOCKS.register("metallic_silk_block", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)));
    public static final DeferredBlock<Block> CRISTALIZEDICE =
            BLOCKS.register("cristalizedice", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.PACKED_ICE)));

    // Spikes. The celestium spikes attach to floors and ceilings only, ice spikes to any face.
    public static final DeferredBlock<CelestiumSpikeBlock> PALE_CELESTIUM_SPIKE =
            BLOCKS.register("pale_celestium_spike", () -> new CelestiumSpikeBlock(spike(), ModBlocks::spikeShape));
    static {
        // These three share the spike properties and outline function of the field above.
        // spikeShape is called per block state, so each FACE and FACING gets its own box.
        BLOCKS.register("celestium_spike", () -> new CelestiumSpikeBlock(spike(), ModBlocks::spikeShape));
        BLOCKS.register("pearlecent_celestium_spike", () -> new CelestiumSpikeBlock(spike(), ModBlocks::spikeShape));
        BLOCKS.register("inky_celestium_spike", () -> new CelestiumSpikeBlock(spike(), ModBlocks::spikeShape));
    }
    /**
     * Ice spikes use the base AttachedBlock with packed ice properties. noOcclusion is needed here
     * because the outline is smaller than a cube, so the faces of neighbouring blocks must still
     * be drawn.
     */
    public static final DeferredBlock<AttachedBlock> ICE_SPIKES =
            BLOCKS.register("ice_spikes", () -> new AttachedBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.PACKED_ICE).noOcclusion(), ModBlocks::spikeShape));

    // Trees.
    public static final DeferredBlock<RotatedPillarBlock> GLACIATED_LOG =
            BLOCKS.register("glaciated_log", () -> new RotatedPillarBlock(log()));
    /**
     * Wood reuses the log properties and the axis-rotating pillar class.
     */
    public static final DeferredBlock<RotatedPillarBlock> GLACIATED_WOOD =
            BLOCKS.register("glaciated_wood", () -> new RotatedPillarBlock(log()));
    /**
     * Every leaf block copies azalea leaves' properties through leaves().
     */
    public static final DeferredBlock<LeavesBlock> GLACIATED_LEAVES =
            BLOCKS.register("glaciated_leaves", () -> new LeavesBlock(leaves()));
    public static final DeferredBlock<LeavesBlock> GOLDEN_LEAVES =
            BLOCKS.register("golden_leaves", () -> new LeavesBlock(leaves()));
    static {
        // Old lavic_stem, stripped_lavic_stem and lavic_fungus_block are aliased to these three.
        BLOCKS.register("lavic_burnt_log", () -> new RotatedPillarBlock(log()));
        // The stripped log is the same pillar block with log properties.
        BLOCKS.register("stripped_lavic_log", () -> new RotatedPillarBlock(log()));
        // Lavic leaves get their own class, while the other two leaf blocks are vanilla
        // LeavesBlock.
        BLOCKS.register("lavic_burnt_leaves", () -> new LavicBurntLeavesBlock(leaves()));
        // Saplings grow on random ticks.
        BLOCKS.register("golden_tree_sapling", () -> new SkySaplingBlock(SkyTreeGrowers.GOLDEN, SkySaplingGrowth.Kind.GOLDEN, sapling()));
        // Each sapling is given the grower and the growth kind of the same tree.
        BLOCKS.register("glaciated_tree_sapling", () -> new SkySaplingBlock(SkyTreeGrowers.GLACIATED, SkySaplingGrowth.Kind.GLACIATED, sapling()));
        BLOCKS.register("lavic_tree_sapling", () -> new SkySaplingBlock(SkyTreeGrowers.LAVIC, SkySaplingGrowth.Kind.LAVIC, sapling()));
    }

    // Plants. The tall ones are two-block plants and get a DoubleHighBlockItem.
    public static final DeferredBlock<FrostBerryBushBlock> GOLDEN_SHORT_GRASS =
            BLOCKS.register("golden_short_grass", () -> new FrostBerryBushBlock(plant()));
    /**
     * Two-block plants copy tall grass through tallPlant(); single-block plants copy short grass
     * through plant().
     */
    public static final DeferredBlock<SkyDoublePlantBlock> GOLDEN_GRASS =
            BLOCKS.register("golden_grass", () -> new SkyDoublePlantBlock(tallPlant()));
    /**
     * Most short plants here, berry bushes or not, are built as FrostBerryBushBlock with plant()
     * properties.
     */
    public static final DeferredBlock<FrostBerryBushBlock> GOLDEN_FERN =
            BLOCKS.register("golden_fern", () -> new FrostBerryBushBlock(plant()));
    // Suspicious stew made from it gives saturation, as a dandelion's does.
    public static final DeferredBlock<SkyFlowerBlock> BLOW_FLOWER =
            BLOCKS.register("blow_flower", () -> new SkyFlowerBlock(MobEffects.SATURATION, 7,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.RED_TULIP)));
    public static final DeferredBlock<FrostBerryBushBlock> SHORT_GLACIATED_GRASS =
            BLOCKS.register("short_glaciated_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<SkyDoublePlantBlock> TALL_GLACIATED_GRASS =
            BLOCKS.register("tall_glaciated_grass", () -> new SkyDoublePlantBlock(tallPlant()));
    public static final DeferredBlock<FrostBerryBushBlock> GLACIATED_FERN =
            BLOCKS.register("glaciated_fern", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> FROST_BERRY_BUSH =
            BLOCKS.register("frost_berry_bush", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> LARGE_FROST_BERRY_BUSH =
            BLOCKS.register("large_frost_berry_bush", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> ARID_GRASS =
            BLOCKS.register("arid_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> SMALL_ARID_BUSH =
            BLOCKS.register("small_arid_bush", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> SMALL_SKY_CACTUS =
            BLOCKS.register("small_sky_cactus", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> SHORT_LAVIC_GRASS =
            BLOCKS.register("short_lavic_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> METALLIC_SHORTER_GRASS =
            BLOCKS.register("metallic_shorter_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> LAVIC_MUSHROOMS =
            BLOCKS.register("lavic_mushrooms", () -> new FrostBerryBushBlock(plant()));
    // Old warmth_radish_plant is aliased to this id.
    public static final DeferredBlock<FrostBerryBushBlock> HOT_RADISH_PLANT =
            BLOCKS.register("hot_radish_plant", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<FrostBerryBushBlock> SWAMP_GRASS =
            BLOCKS.register("swamp_grass", () -> new FrostBerryBushBlock(plant()));
    /**
     * The swamp bush has tall-plant properties but its own class, not SkyDoublePlantBlock.
     */
    public static final DeferredBlock<SkySwampBushBlock> SWAMP_BUSH =
            BLOCKS.register("swamp_bush", () -> new SkySwampBushBlock(tallPlant()));
    /**
     * Copies seagrass properties, for an underwater plant, into a class of its own.
     */
    public static final DeferredBlock<SkySeagrassBlock> SWAMP_WATER_PLANT =
            BLOCKS.register("swamp_water_plant", () -> new SkySeagrassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SEAGRASS)));
    public static final DeferredBlock<FrostBerryBushBlock> CHERRY_SHORT_GRASS =
            BLOCKS.register("cherry_short_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<SkyDoublePlantBlock> CHERRY_GRASS =
            BLOCKS.register("cherry_grass", () -> new SkyDoublePlantBlock(tallPlant()));
    public static final DeferredBlock<FrostBerryBushBlock> SHORT_ABYSS_GRASS =
            BLOCKS.register("short_abyss_grass", () -> new FrostBerryBushBlock(plant()));
    public static final DeferredBlock<SkyDoublePlantBlock> ABYSS_GRASS =
            BLOCKS.register("abyss_grass", () -> new SkyDoublePlantBlock(tallPlant()));
    // Hangs under leaves, so it needs no ground below.
    public static final DeferredBlock<Block> FLOAT_GRAPE_PLANT =
            BLOCKS.register("float_grape_plant", () -> new Block(plant()));
    // The mature plant is harvested; the growing stage ripens on random ticks.
    public static final DeferredBlock<SmokeFlowerPlantBlock> SMOKE_FLOWER_PLANT =
            BLOCKS.register("smoke_flower_plant", () -> new SmokeFlowerPlantBlock(true, tallPlant()));
    /**
     * Only this stage adds randomTicks on top of tallPlant(); the mature block above is built
     * without it.
     */
    public static final DeferredBlock<SmokeFlowerPlantBlock> SMOKE_FLOWER_PLANT_GROW_STAGE =
            BLOCKS.register("smoke_flower_plant_grow_stage", () -> new SmokeFlowerPlantBlock(false, tallPlant().randomTicks()));

    // Cacti. All of them grow on random ticks.
    public static final DeferredBlock<SkyCactusSpeciesBlock> SOLERO_CACTUS =
            BLOCKS.register("solero_cactus", () -> new SkyCactusSpeciesBlock(true, cactus()));
    /**
     * The boolean tells apart the two species that share SkyCactusSpeciesBlock: true for solero,
     * false for lunero.
     */
    public static final DeferredBlock<SkyCactusSpeciesBlock> LUNERO_CACTUS =
            BLOCKS.register("lunero_cactus", () -> new SkyCactusSpeciesBlock(false, cactus()));
    /**
     * SKY_CACTUS is held as a Block, while the branch and top are held as FacingBlock. All three
     * are built as SkyCactusBlock, which makes SkyCactusBlock a FacingBlock.
     */
    public static final DeferredBlock<Block> SKY_CACTUS =
            BLOCKS.register("sky_cactus", () -> new SkyCactusBlock(cactus()));
    public static final DeferredBlock<FacingBlock> SKY_CACTUS_BRANCH =
            BLOCKS.register("sky_cactus_branch", () -> new SkyCactusBlock(cactus()));
    public static final DeferredBlock<FacingBlock> SKY_CACTUS_TOP =
            BLOCKS.register("sky_cactus_top", () -> new SkyCactusBlock(cactus()));

    // Special blocks.
    public static final DeferredBlock<SkyCloudBlock> CLOUD_BLOCK =
            BLOCKS.register("cloud_block", () -> new SkyCloudBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL).noOcclusion()));
    /**
     * Copies the vanilla anvil's properties into a block of its own class.
     */
    public static final DeferredBlock<CelestiumAnvilBlock> CELESTIUM_ANVIL =
            BLOCKS.register("celestium_anvil", () -> new CelestiumAnvilBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL)));
    /**
     * This is the only block built by a no-argument constructor, so MechanicalGeyserBlock picks
     * its own properties.
     */
    public static final DeferredBlock<MechanicalGeyserBlock> MECHANICAL_GEYSER =
            BLOCKS.register("mechanical_geyser", MechanicalGeyserBlock::new);
    // Old active_sky_launcher is aliased to this id.
    public static final DeferredBlock<SkyLauncherBlock> SKY_LAUNCHER =
            BLOCKS.register("sky_launcher", () -> new SkyLauncherBlock(metal()));
    /**
     * The boolean is false for the active storm block and true for the deactivated one. Both share
     * metal properties without occlusion.
     */
    public static final DeferredBlock<StormBlock> STORM_BLOCK =
            BLOCKS.register("storm_block", () -> new StormBlock(false, metal().noOcclusion()));
    public static final DeferredBlock<StormBlock> DEACTIVATED_STORM_BLOCK =
            BLOCKS.register("deactivated_storm_block", () -> new StormBlock(true, metal().noOcclusion()));
    // The fluid is read inside the supplier, once fluids are registered.
    public static final DeferredBlock<MoltenMetalBlock> MOLTEN_METAL =
            BLOCKS.register("molten_metal", () -> new MoltenMetalBlock(ModFluids.MOLTEN_METAL.get(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.LAVA)));

    /*
     * Sky chests. Each keyed kind has a locked chest and its "open_" variant, which SkyChestBlock
     * swaps in when the key is used. The proto chest has no key, so it is registered unlocked.
     */
    static {
        // In each pair the kind and chest() properties are the same, and only the boolean differs:
        // false for the locked id, true for its "open_" id.
        BLOCKS.register("golden_sky_level_1_chest", () -> new SkyChestBlock(SkyChestKind.GOLDEN_1, false, chest()));
        BLOCKS.register("open_golden_sky_level_1_chest", () -> new SkyChestBlock(SkyChestKind.GOLDEN_1, true, chest()));
        BLOCKS.register("golden_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.GOLDEN_2, false, chest()));
        BLOCKS.register("open_golden_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.GOLDEN_2, true, chest()));
        BLOCKS.register("glaciated_sky_level_1_chest", () -> new SkyChestBlock(SkyChestKind.GLACIATED_1, false, chest()));
        BLOCKS.register("open_glaciated_sky_level_1_chest", () -> new SkyChestBlock(SkyChestKind.GLACIATED_1, true, chest()));
        BLOCKS.register("glaciated_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.GLACIATED_2, false, chest()));
        BLOCKS.register("open_glaciated_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.GLACIATED_2, true, chest()));
        BLOCKS.register("lavic_sky_lvl_1_chest", () -> new SkyChestBlock(SkyChestKind.LAVIC_1, false, chest()));
        BLOCKS.register("open_lavic_sky_lvl_1_chest", () -> new SkyChestBlock(SkyChestKind.LAVIC_1, true, chest()));
        BLOCKS.register("lavic_sky_lvl_2_chest", () -> new SkyChestBlock(SkyChestKind.LAVIC_2, false, chest()));
        BLOCKS.register("open_lavic_sky_lvl_2_chest", () -> new SkyChestBlock(SkyChestKind.LAVIC_2, true, chest()));
        BLOCKS.register("arid_sky_level_0_chest", () -> new SkyChestBlock(SkyChestKind.ARID_1, false, chest()));
        BLOCKS.register("open_arid_sky_level_0_chest", () -> new SkyChestBlock(SkyChestKind.ARID_1, true, chest()));
        BLOCKS.register("arid_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.ARID_2, false, chest()));
        BLOCKS.register("open_arid_sky_level_2_chest", () -> new SkyChestBlock(SkyChestKind.ARID_2, true, chest()));
        // The boolean is true here as well, so the proto chest is built in its open form.
        BLOCKS.register("proto_chest", () -> new SkyChestBlock(SkyChestKind.PROTO, true, chest()));
    }

    // Reward dispensers, one per kind.
    public static final DeferredBlock<RewardDispenserBlock> GOLDEN_REWARD_DISPENSER =
            BLOCKS.register("golden_reward_dispenser", () -> new RewardDispenserBlock(RewardDispenserKind.GOLDEN, dispenser()));
    /**
     * The dispensers share dispenser() properties and differ only in their kind.
     */
    public static final DeferredBlock<RewardDispenserBlock> GLACIATED_REWARD_DISPENSER =
            BLOCKS.register("glaciated_reward_dispenser", () -> new RewardDispenserBlock(RewardDispenserKind.GLACIATED, dispenser()));
    public static final DeferredBlock<RewardDispenserBlock> LAVIC_REWARD_DISPENSER =
            BLOCKS.register("lavic_reward_dispenser", () -> new RewardDispenserBlock(RewardDispenserKind.LAVIC, dispenser()));
    public static final DeferredBlock<RewardDispenserBlock> ARID_REWARD_DISPENSER =
            BLOCKS.register("arid_reward_dispenser", () -> new RewardDispenserBlock(RewardDispenserKind.ARID, dispenser()));

    // The property helpers below run inside suppliers, so vanilla blocks exist when they are copied.

    private static BlockBehaviour.Properties stone() {
        // Each helper makes a fresh Properties through ofFullCopy. So chaining randomTicks or
        // noOcclusion onto one affects only the block being built.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.STONE);
    }

    private static BlockBehaviour.Properties grass() {
        // Adds randomTicks to grass block properties for every grass ground block.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK).randomTicks();
    }

    private static BlockBehaviour.Properties sandstone() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SANDSTONE);
    }

    private static BlockBehaviour.Properties skymetal() {
        // Skymetal copies blackstone's properties.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.BLACKSTONE);
    }

    private static BlockBehaviour.Properties metal() {
        // Iron block properties; dispenser() builds on these.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK);
    }

    private static BlockBehaviour.Properties spike() {
        // noOcclusion because the spike outlines are smaller than a cube, so the faces of the
        // blocks around them must still be drawn.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).noOcclusion();
    }

    private static BlockBehaviour.Properties log() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG);
    }

    private static BlockBehaviour.Properties leaves() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.AZALEA_LEAVES);
    }

    private static BlockBehaviour.Properties sapling() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).randomTicks();
    }

    private static BlockBehaviour.Properties plant() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SHORT_GRASS);
    }

    private static BlockBehaviour.Properties tallPlant() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS);
    }

    private static BlockBehaviour.Properties cactus() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.CACTUS).randomTicks();
    }

    private static BlockBehaviour.Properties chest() {
        // noOcclusion keeps the faces of neighbouring blocks drawn next to a chest.
        return BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST).noOcclusion();
    }

    private static BlockBehaviour.Properties dispenser() {
        // Builds on metal() and adds noOcclusion.
        return metal().noOcclusion();
    }

    /**
     * Spike outline: a 10-wide column, 12 long, standing out from the face it is attached to. A
     * wall spike's FACING points away from its support.
     */
    private static VoxelShape spikeShape(BlockState state) {
        // Floor and ceiling spikes are settled by FACE alone; only wall spikes read FACING. The
        // coordinates are in sixteenths of a block.
        AttachFace face = state.getValue(AttachedBlock.FACE);
        // On the floor, x and z run from 3 to 13, which makes the 10-wide column, and y runs from
        // 0 to 12.
        if (face == AttachFace.FLOOR) return Block.box(3.0D, 0.0D, 3.0D, 13.0D, 12.0D, 13.0D);
        // On the ceiling, y runs from 4 to 16, hanging 12 down from the top.
        if (face == AttachFace.CEILING) return Block.box(3.0D, 4.0D, 3.0D, 13.0D, 16.0D, 13.0D);
        // A wall spike facing SOUTH is supported on its north side, so its box runs from z 0 to z
        // 12. The other facings mirror this.
        return switch (state.getValue(AttachedBlock.FACING)) {
            case SOUTH -> Block.box(3.0D, 3.0D, 0.0D, 13.0D, 13.0D, 12.0D);
            // WEST points away from an east support, so x runs from 4 to 16.
            case WEST -> Block.box(4.0D, 3.0D, 3.0D, 16.0D, 13.0D, 13.0D);
            // EAST points away from a west support, so x runs from 0 to 12.
            case EAST -> Block.box(0.0D, 3.0D, 3.0D, 12.0D, 13.0D, 13.0D);
            // The default branch takes NORTH: z runs from 4 to 16, out from a south support.
            default -> Block.box(3.0D, 3.0D, 4.0D, 13.0D, 13.0D, 16.0D);
        };
    }
}
