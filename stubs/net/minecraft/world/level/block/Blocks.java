// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the real one).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod names (and those their rules need), registered under minecraft:<id>. */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block DIORITE = register("diorite", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.QUARTZ)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    /**
     * This is a plain Block here, unlike Minecraft's GrassBlock, which spreads to dirt, can be
     * bone-mealed and has a snowy state.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.GRASS)
            .randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT)
            .strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT)
            .strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * This is a plain Block here, unlike Minecraft's podzol, a snowy dirt block with a snowy
     * state.
     */
    public static final Block PODZOL = register("podzol", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL)
            .strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
            .strength(-1.0F, 3600000.0F).noLootTable()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of()
            .mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY)
            .noLootTable().liquid().sound(SoundType.EMPTY)));
    public static final Block SAND = register("sand", new ColoredFallingBlock(new ColorRGBA(14406560), BlockBehaviour.Properties.of()
            .mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
    public static final Block RED_SAND = register("red_sand", new ColoredFallingBlock(new ColorRGBA(11098145), BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_ORANGE).strength(0.5F).sound(SoundType.SAND)));
    public static final Block GRAVEL = register("gravel", new ColoredFallingBlock(new ColorRGBA(-8356741), BlockBehaviour.Properties.of()
            .mapColor(MapColor.STONE).strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD)
            .strength(2.0F).sound(SoundType.WOOD)));
    public static final Block CHERRY_LOG = register("cherry_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_WHITE)
            .strength(2.0F).sound(SoundType.CHERRY_WOOD)));
    /**
     * This is a plain Block here, unlike Minecraft's MangroveRootsBlock, which can be waterlogged.
     */
    public static final Block MANGROVE_ROOTS = register("mangrove_roots", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PODZOL)
            .strength(0.7F).sound(SoundType.MANGROVE_ROOTS).noOcclusion()));
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots", new RotatedPillarBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.PODZOL).strength(0.7F).sound(SoundType.MUDDY_MANGROVE_ROOTS)));
    /**
     * This is a plain LeavesBlock here, unlike Minecraft's MangroveLeavesBlock, which can be
     * bone-mealed to grow a propagule.
     */
    public static final Block MANGROVE_LEAVES = register("mangrove_leaves", new LeavesBlock(leaves(MapColor.PLANT, SoundType.GRASS)));
    public static final Block AZALEA_LEAVES = register("azalea_leaves", new LeavesBlock(leaves(MapColor.PLANT, SoundType.AZALEA_LEAVES)));
    public static final Block FLOWERING_AZALEA_LEAVES = register("flowering_azalea_leaves",
            new LeavesBlock(leaves(MapColor.PLANT, SoundType.AZALEA_LEAVES)));
    /**
     * This is a plain LeavesBlock here, unlike Minecraft's CherryLeavesBlock, which sheds falling
     * petal particles.
     */
    public static final Block CHERRY_LEAVES = register("cherry_leaves", new LeavesBlock(leaves(MapColor.COLOR_PINK, SoundType.CHERRY_LEAVES)));
    public static final Block SANDSTONE = register("sandstone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SAND)
            .requiresCorrectToolForDrops().strength(0.8F)));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(plant(MapColor.PLANT).replaceable()));
    public static final Block DEAD_BUSH = register("dead_bush", new DeadBushBlock(plant(MapColor.WOOD).replaceable()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new FlowerBlock(MobEffects.SATURATION, 0.35F, plant(MapColor.PLANT)));
    public static final Block RED_TULIP = register("red_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, plant(MapColor.PLANT)));
    public static final Block ORANGE_TULIP = register("orange_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, plant(MapColor.PLANT)));
    public static final Block WHITE_TULIP = register("white_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, plant(MapColor.PLANT)));
    public static final Block PINK_TULIP = register("pink_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, plant(MapColor.PLANT)));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).replaceable()
            .noCollission().instabreak().lightLevel(state -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block SNOW = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).replaceable()
            .forceSolidOff().randomTicks().strength(0.1F).requiresCorrectToolForDrops().sound(SoundType.SNOW)
            .pushReaction(PushReaction.DESTROY)));
    public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.ICE).friction(0.98F)
            .randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW)
            .requiresCorrectToolForDrops().strength(0.2F).sound(SoundType.SNOW)));
    public static final Block CACTUS = register("cactus", new CactusBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
            .randomTicks().strength(0.4F).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block CLAY = register("clay", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.CLAY)
            .strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block SUGAR_CANE = register("sugar_cane", new SugarCaneBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
            .noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block BASALT = register("basalt", new RotatedPillarBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
            .requiresCorrectToolForDrops().strength(1.25F, 4.2F).sound(SoundType.BASALT)));
    public static final Block POLISHED_BASALT = register("polished_basalt", new RotatedPillarBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLACK).requiresCorrectToolForDrops().strength(1.25F, 4.2F).sound(SoundType.BASALT)));
    public static final Block LILY_PAD = register("lily_pad", new WaterlilyBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
            .instabreak().sound(SoundType.LILY_PAD).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block TERRACOTTA = register("terracotta", terracotta(MapColor.COLOR_ORANGE));
    public static final Block WHITE_TERRACOTTA = register("white_terracotta", terracotta(MapColor.TERRACOTTA_WHITE));
    public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", terracotta(MapColor.TERRACOTTA_ORANGE));
    public static final Block YELLOW_TERRACOTTA = register("yellow_terracotta", terracotta(MapColor.TERRACOTTA_YELLOW));
    public static final Block LIGHT_GRAY_TERRACOTTA = register("light_gray_terracotta", terracotta(MapColor.TERRACOTTA_LIGHT_GRAY));
    public static final Block BROWN_TERRACOTTA = register("brown_terracotta", terracotta(MapColor.TERRACOTTA_BROWN));
    public static final Block RED_TERRACOTTA = register("red_terracotta", terracotta(MapColor.TERRACOTTA_RED));
    public static final Block PACKED_ICE = register("packed_ice", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.ICE)
            .friction(0.98F).strength(0.5F).sound(SoundType.GLASS)));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(plant(MapColor.PLANT).replaceable()));
    public static final Block BLUE_ICE = register("blue_ice", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.ICE)
            .strength(2.8F).friction(0.989F).sound(SoundType.GLASS)));
    /**
     * This is a plain Block here, unlike Minecraft's MagmaBlock, which hurts entities standing on
     * it and makes bubble columns in water.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER)
            .requiresCorrectToolForDrops().lightLevel(state -> 3).strength(0.5F)));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(BlockBehaviour.Properties.of().replaceable()
            .noCollission().noLootTable().pushReaction(PushReaction.DESTROY)));
    public static final Block VOID_AIR = register("void_air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission()
            .noLootTable().air()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission()
            .noLootTable().air()));
    public static final Block BAMBOO = register("bamboo", new BambooStalkBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
            .forceSolidOn().randomTicks().instabreak().strength(1.0F).sound(SoundType.BAMBOO).noOcclusion().dynamicShape()
            .pushReaction(PushReaction.DESTROY)));
    public static final Block BLACKSTONE = register("blackstone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK)
            .requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block BEE_NEST = register("bee_nest", new BeehiveBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW)
            .strength(0.3F).sound(SoundType.WOOD)));
    public static final Block TUFF = register("tuff", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_GRAY)
            .sound(SoundType.TUFF).requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block PINK_PETALS = register("pink_petals", new PinkPetalsBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
            .noCollission().sound(SoundType.PINK_PETALS).pushReaction(PushReaction.DESTROY)));
    /**
     * This is a plain Block here, unlike Minecraft's moss block, which can be bone-mealed to
     * spread moss.
     */
    public static final Block MOSS_BLOCK = register("moss_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN)
            .strength(0.1F).sound(SoundType.MOSS).pushReaction(PushReaction.DESTROY)));
    /**
     * This is a plain Block with no strength set, unlike Minecraft's MudBlock, which copies dirt's
     * settings and has a lower collision box.
     */
    public static final Block MUD = register("mud", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_CYAN)
            .isRedstoneConductor((state, level, pos) -> true).sound(SoundType.MUD)));

    public static final Block WHITE_WOOL = register("white_wool", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW)
            .strength(0.8F).sound(SoundType.WOOL)));
    public static final Block SEAGRASS = register("seagrass", new SeagrassBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WATER)
            .replaceable().noCollission().instabreak().sound(SoundType.WET_GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of()
            .mapColor(MapColor.FIRE).replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(state -> 15)
            .pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block ANVIL = register("anvil", new AnvilBlock(BlockBehaviour.Properties.of().mapColor(MapColor.METAL)
            .requiresCorrectToolForDrops().strength(5.0F, 1200.0F).sound(SoundType.ANVIL).pushReaction(PushReaction.BLOCK)));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(TreeGrower.OAK, BlockBehaviour.Properties.of()
            .mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    /** Only its settings are used (copied by the mod's chests); the vanilla chest's container is not part of this stand-in. */
    public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD)
            .strength(2.5F).sound(SoundType.WOOD)));

    /**
     * No METAL sound is set, unlike Minecraft's redstone block.
     */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE)
            .requiresCorrectToolForDrops().strength(5.0F, 6.0F).isRedstoneConductor((state, level, pos) -> false)));

    static {
        FireBlock.bootStrap();
        // The vanilla block tags the mod's rules read; the game loads them from its own data pack.
        MappedRegistry<Block> blocks = (MappedRegistry<Block>) BuiltInRegistries.BLOCK;
        // In the game, the sand tag also holds suspicious sand.
        blocks.bindTag(BlockTags.SAND, List.of(SAND, RED_SAND).stream().map(blocks::getKey).toList());
        // In the game, the dirt tag also holds mycelium and rooted dirt, which are not registered
        // here.
        blocks.bindTag(BlockTags.DIRT, List.of(DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL, MOSS_BLOCK, MUD, MUDDY_MANGROVE_ROOTS)
                .stream().map(blocks::getKey).toList());
    }

    private static BlockBehaviour.Properties leaves(MapColor color, SoundType sound) {
        return BlockBehaviour.Properties.of().mapColor(color).strength(0.2F).randomTicks().sound(sound).noOcclusion()
                .pushReaction(PushReaction.DESTROY).isRedstoneConductor((state, level, pos) -> false);
    }

    private static BlockBehaviour.Properties plant(MapColor color) {
        return BlockBehaviour.Properties.of().mapColor(color).noCollission().instabreak().sound(SoundType.GRASS)
                .pushReaction(PushReaction.DESTROY);
    }

    private static Block terracotta(MapColor color) {
        return new Block(BlockBehaviour.Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(1.25F, 4.2F));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
