/*
 * Drives the mod's blocks inside a running game that the launcher starts once, sharing one level
 * and one server player across every test. Each test builds a small scene at its own x coordinate.
 * It then acts through the player's game mode or lets ticks pass, and reads back block states,
 * entities, dropped items, live particle counts or the action-bar text. Because the world and
 * player persist between tests, reset runs after each one to put the player back in a known state.
 * Most scenes sit at their own x coordinate so that blocks left behind do not touch the next test.
 */
package net.zentavel.skylands.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.block.entity.SkyChestBlockEntity;
import net.zentavel.skylands.config.CloudConfig;
import net.zentavel.skylands.entity.RisingCelestiumSpikeEntity;
import net.zentavel.skylands.inventory.SkyChestMenu;
import net.zentavel.skylands.item.StormBlockItem;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModFluids;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The block jobs, run in the game the launcher starts, with the player acting or ticks passing. */
class BlockJobsTest {
    /**
     * Main.start with the run directory yields the game handle; the level and player read from it
     * below are taken once and reused, so anything one test leaves in the world is still there for
     * later tests.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final ServerLevel LEVEL = GAME.level();
    private static final ServerPlayer PLAYER = GAME.player();

    /**
     * After each test the player goes back to a stone spot near the origin in survival with full
     * health and an empty inventory, and any open menu is closed.
     */
    @AfterEach
    void reset() {
        stand(0.5, 64, 0.5);
        PLAYER.setGameMode(GameType.SURVIVAL);
        PLAYER.setHealth(PLAYER.getMaxHealth());
        // Zeroing the hurt cooldown lets damage in the next test land at once rather than being
        // absorbed.
        PLAYER.invulnerableTime = 0;
        PLAYER.getInventory().clearContent();
        PLAYER.closeContainer();
        // told calls getString on this field, so clearing it makes a test that expects a message
        // fail when none was shown, instead of matching one left from an earlier test.
        GAME.client().gui.overlayMessageString = null;
        // Several tests raise random ticking to 4096 or drop it to 0; this puts the rule back to
        // 3.
        randomTicks(3);
    }

    /**
     * Returns the state read back from the level rather than the default state, so callers see
     * whatever the block settled into on placement.
     */
    private static BlockState set(BlockPos pos, Block block) {
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
        return LEVEL.getBlockState(pos);
    }

    /**
     * BlockPos.containing floors each coordinate, so standing at (110.5, 80, 3.5) puts stone at
     * (110, 79, 3) under the feet; zeroing velocity stops motion from a previous scene carrying
     * over.
     */
    private static void stand(double x, double y, double z) {
        set(BlockPos.containing(x, y - 1, z), Blocks.STONE);
        PLAYER.moveTo(x, y, z);
        PLAYER.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * The same stack object goes into the hand and into useItemOn, with a hit at the block centre
     * on the given face, so a test can read the stack's count afterwards to see how much was
     * consumed.
     */
    private static InteractionResult use(ItemStack stack, BlockPos pos, Direction face) {
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return PLAYER.gameMode.useItemOn(PLAYER, LEVEL, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Walls of stone around the two blocks from pos up. */
    private static void shaft(BlockPos pos) {
        // Stone goes on the four horizontal sides at pos and at pos.above(); the column itself and
        // the blocks above and below it are left as they were.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            set(pos.relative(side), Blocks.STONE);
            set(pos.above().relative(side), Blocks.STONE);
        }
    }

    /** A husk in a shaft, so that it cannot stroll away. */
    private static Husk mob(double x, double y, double z) {
        // The shaft is built around the husk's own block, walling it in at feet and head height
        // while its floor stays whatever the test put there.
        shaft(BlockPos.containing(x, y, z));
        Husk husk = new Husk(EntityType.HUSK, LEVEL);
        husk.moveTo(x, y, z);
        LEVEL.addFreshEntity(husk);
        return husk;
    }

    /**
     * Sets the randomTickSpeed game rule, the number of random block ticks per chunk section each
     * tick: 4096 makes growth and spread show up within a few ticks, while 0 stops them.
     */
    private static void randomTicks(int perSection) {
        LEVEL.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(perSection, GAME.server());
    }

    /**
     * Looks up a mod block by its id through the block registry, for blocks that the tests reach
     * by name, such as the sky chest variants.
     */
    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(SkyLands.id(id));
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) GAME.tick();
    }

    /** The action bar on the player's screen shows the message. */
    private static void told(String key, Object... args) {
        // The comparison is between resolved strings, so a key's arguments, such as an item's
        // description, are formatted the same way on both sides.
        assertEquals(Component.translatable(key, args).getString(), GAME.client().gui.overlayMessageString.getString());
    }

    private static List<ItemStack> itemsAround(BlockPos pos) {
        List<ItemStack> items = new ArrayList<>();
        // Each item entity within two blocks of pos is discarded once collected, so a later call
        // around the same spot does not count the same drop twice.
        for (ItemEntity item : LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2), Entity::isAlive)) {
            items.add(item.getItem());
            item.discard();
        }
        return items;
    }

    /**
     * Stack sizes are summed, so a stack of 5 counts 5 and two single drops count 2.
     */
    private static int count(List<ItemStack> items, Item item) {
        return items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void celestiumAnvilIsPlacedFacingThePlayerFallsAndHurtsWhatItLandsOn() {
        // The anvil goes against the east face of the stone at (100, 86), into (101, 86), right
        // above the player standing on the stone at (101, 80).
        BlockPos support = new BlockPos(100, 86, 0);
        set(support, Blocks.STONE);
        set(new BlockPos(101, 80, 0), Blocks.STONE);
        PLAYER.moveTo(101.5, 81, 0.5, 90.0F, 0.0F);
        use(new ItemStack(ModBlocks.CELESTIUM_ANVIL.get()), support, Direction.EAST);
        // Forty ticks give the anvil time to fall five blocks and come to rest at y 81, the
        // player's block, after hitting them.
        ticks(40);
        BlockState landed = LEVEL.getBlockState(new BlockPos(101, 81, 0));
        assertTrue(landed.is(ModBlocks.CELESTIUM_ANVIL.get()));
        assertEquals(Direction.EAST, landed.getValue(CelestiumAnvilBlock.FACING));
        assertTrue(PLAYER.getHealth() < PLAYER.getMaxHealth());
    }

    @Test
    void celestiumSpikeRisesWhenItsSupportGoesAndReattachesUnderTheNextCeiling() {
        // Stone at y 90 holds the spike below it at y 89; a second stone at y 94 is the next
        // ceiling, so once the support goes the spike rises through y 90 to 93 and hangs from y
        // 94.
        BlockPos support = new BlockPos(110, 90, 0);
        set(support, Blocks.STONE);
        set(support.above(4), Blocks.STONE);
        // The player stands within reach of the support but off the spike's column at z 0.
        stand(110.5, 80, 3.5);
        use(new ItemStack(ModBlocks.PALE_CELESTIUM_SPIKE.get()), support, Direction.DOWN);
        assertEquals(AttachFace.CEILING, LEVEL.getBlockState(support.below()).getValue(AttachedBlock.FACE));
        // Breaking the support as a survival player would; two ticks later the spike block is gone
        // and exactly one rising spike entity is found within three blocks.
        PLAYER.gameMode.destroyBlock(support);
        ticks(2);
        assertTrue(LEVEL.getBlockState(support.below()).isAir());
        assertEquals(1, LEVEL.getEntitiesOfClass(RisingCelestiumSpikeEntity.class, new AABB(support).inflate(3), Entity::isAlive).size());
        ticks(40);
        BlockState attached = LEVEL.getBlockState(support.above(3));
        assertTrue(attached.is(ModBlocks.PALE_CELESTIUM_SPIKE.get()));
        assertEquals(AttachFace.CEILING, attached.getValue(AttachedBlock.FACE));
    }

    @Test
    void aRisingFloorSpikeHurtsWhoTouchesItWhenItHitsTheCeilingAndDrops() {
        // Stone at y 90 carries the spike on top, at y 91; the ceiling is at y 95, so the spike
        // rises to y 94, and stone at (121, 92) is a ledge for the player beside that column.
        BlockPos support = new BlockPos(120, 90, 0);
        set(support, Blocks.STONE);
        set(support.above(5), Blocks.STONE);
        set(new BlockPos(121, 92, 0), Blocks.STONE);
        use(new ItemStack(ModBlocks.PALE_CELESTIUM_SPIKE.get()), support, Direction.UP);
        assertEquals(AttachFace.FLOOR, LEVEL.getBlockState(support.above()).getValue(AttachedBlock.FACE));
        // At x 121.3 the player's box, 0.6 wide, starts at x 121.0, the east edge of the spike's
        // column.
        PLAYER.moveTo(121.3, 93, 0.5);
        // The support breaks without drops, so the one item counted later can only be the spike.
        LEVEL.destroyBlock(support, false);
        ticks(16);
        assertTrue(PLAYER.getHealth() < PLAYER.getMaxHealth());
        // The spike hits the ceiling at y 95 and drops as one item near y 94.
        assertEquals(1, count(itemsAround(support.above(4)), ModBlocks.PALE_CELESTIUM_SPIKE.get().asItem()));
    }

    @Test
    void celestiumSpikesTakeFloorsAndCeilingsOfFullBlocksOnlyWhileIceSpikesTakeWalls() {
        BlockPos stone = new BlockPos(130, 90, 0);
        set(stone, Blocks.STONE);
        stand(128.5, 90, 0.5);
        // A spike on the side of a full block is refused: nothing appears west of the stone.
        use(new ItemStack(ModBlocks.PALE_CELESTIUM_SPIKE.get()), stone, Direction.WEST);
        assertTrue(LEVEL.getBlockState(stone.west()).isAir());
        BlockPos anvil = new BlockPos(130, 80, 0);
        set(anvil.below(), Blocks.STONE);
        set(anvil, ModBlocks.CELESTIUM_ANVIL.get());
        // The anvil is not a full block, so a spike on its top is refused too.
        use(new ItemStack(ModBlocks.PALE_CELESTIUM_SPIKE.get()), anvil, Direction.UP);
        assertTrue(LEVEL.getBlockState(anvil.above()).isAir());
        // Ice spikes accept the same west face and record it as a wall attachment facing west.
        use(new ItemStack(ModBlocks.ICE_SPIKES.get()), stone, Direction.WEST);
        BlockState ice = LEVEL.getBlockState(stone.west());
        assertEquals(AttachFace.WALL, ice.getValue(AttachedBlock.FACE));
        assertEquals(Direction.WEST, ice.getValue(AttachedBlock.FACING));
        // Removing the support, with no tick passed, takes the wall-attached ice spike with it at
        // once.
        LEVEL.destroyBlock(stone, false);
        assertTrue(LEVEL.getBlockState(stone.west()).isAir());
    }

    @Test
    void plantsStandOnTheModSoilsAndPopOffBareStone() {
        BlockPos soil = new BlockPos(140, 90, 0);
        set(soil, ModBlocks.GOLDEN_GRASS_BLOCK.get());
        use(new ItemStack(ModBlocks.FROST_BERRY_BUSH.get()), soil, Direction.UP);
        assertTrue(LEVEL.getBlockState(soil.above()).is(ModBlocks.FROST_BERRY_BUSH.get()));
        BlockPos stone = new BlockPos(142, 90, 0);
        set(stone, ModBlocks.SKYROCK.get());
        // Skyrock is not soil for the bush, so the placement fails.
        use(new ItemStack(ModBlocks.FROST_BERRY_BUSH.get()), stone, Direction.UP);
        assertTrue(LEVEL.getBlockState(stone.above()).isAir());
        // Turning the soil into skyrock in place, with no tick passed, is enough for the bush
        // above to go.
        LEVEL.setBlock(soil, ModBlocks.SKYROCK.get().defaultBlockState(), 3);
        assertTrue(LEVEL.getBlockState(soil.above()).isAir());
    }

    @Test
    void smokeFlowerRipensIsHarvestedByUseAndDropsOneMoreOnASurvivalBreak() {
        BlockPos soil = new BlockPos(150, 90, 0);
        set(soil, ModBlocks.GOLDEN_GRASS_BLOCK.get());
        Block growing = ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get();
        // Both halves of the growing stage are set directly, rather than placed with an item.
        LEVEL.setBlock(soil.above(), growing.defaultBlockState().setValue(SmokeFlowerPlantBlock.HALF, DoubleBlockHalf.LOWER), 18);
        LEVEL.setBlock(soil.above(2), growing.defaultBlockState().setValue(SmokeFlowerPlantBlock.HALF, DoubleBlockHalf.UPPER), 18);
        // At 4096 random ticks per section the lower half ripens within 200 ticks; the loop stops
        // as soon as it changes.
        randomTicks(4096);
        for (int i = 0; i < 200 && LEVEL.getBlockState(soil.above()).is(growing); i++) GAME.tick();
        assertTrue(LEVEL.getBlockState(soil.above()).is(ModBlocks.SMOKE_FLOWER_PLANT.get()));
        // Random ticking off, so the harvested plant cannot ripen again before the next checks.
        randomTicks(0);
        stand(150.5, 95, 5.5);
        // An empty-handed use on the upper half of the ripe plant harvests it: that half goes back
        // to the growing stage and one flower drops.
        assertTrue(use(ItemStack.EMPTY, soil.above(2), Direction.NORTH).consumesAction());
        assertTrue(LEVEL.getBlockState(soil.above(2)).is(growing));
        assertEquals(1, count(itemsAround(soil.above()), ModItems.SMOKE_FLOWER.get()));
        // The harvest left the plant growing, so both ripe halves are set again by hand.
        LEVEL.setBlock(soil.above(), ModBlocks.SMOKE_FLOWER_PLANT.get().defaultBlockState(), 18);
        LEVEL.setBlock(soil.above(2), ModBlocks.SMOKE_FLOWER_PLANT.get().defaultBlockState().setValue(SmokeFlowerPlantBlock.HALF, DoubleBlockHalf.UPPER), 18);
        // A survival break of the lower half also clears the upper one.
        PLAYER.gameMode.destroyBlock(soil.above());
        assertTrue(LEVEL.getBlockState(soil.above(2)).isAir());
        // The plant's own drop and the ripe one's extra flower.
        assertEquals(2, count(itemsAround(soil.above()), ModItems.SMOKE_FLOWER.get()));
    }

    @Test
    void soleroCactusBloomsByNightGrowsAndBreaksWithoutSupport() {
        BlockPos sand = new BlockPos(160, 90, 0);
        set(sand, ModBlocks.SKY_SAND.get());
        // In the game's 24000-tick day, 6000 is midday and 18000 midnight; placed by day, the
        // solero cactus starts closed.
        LEVEL.setDayTime(6000);
        stand(162.5, 95, 0.5);
        use(new ItemStack(ModBlocks.SOLERO_CACTUS.get()), sand, Direction.UP);
        BlockPos cactus = sand.above();
        assertFalse(LEVEL.getBlockState(cactus).getValue(SkyCactusSpeciesBlock.OPEN));
        // After the clock jumps to night, the open state is expected within 15 ticks.
        LEVEL.setDayTime(18000);
        ticks(15);
        assertTrue(LEVEL.getBlockState(cactus).getValue(SkyCactusSpeciesBlock.OPEN));
        randomTicks(4096);
        // Ticks run until a block appears above the placed cactus, for at most 200 ticks.
        for (int i = 0; i < 200 && LEVEL.getBlockState(cactus.above()).isAir(); i++) GAME.tick();
        randomTicks(0);
        // A tick of many random ticks may grow more than one block: the highest one is the top.
        BlockPos top = cactus.above();
        while (LEVEL.getBlockState(top.above()).is(ModBlocks.SOLERO_CACTUS.get())) top = top.above();
        // Only the highest block of the column is the top part; the first one, now with a block
        // above, is not.
        assertEquals(SkyCactusSpeciesBlock.Part.TOP, LEVEL.getBlockState(top).getValue(SkyCactusSpeciesBlock.PART));
        assertTrue(LEVEL.getBlockState(cactus).getValue(SkyCactusSpeciesBlock.PART) != SkyCactusSpeciesBlock.Part.TOP);
        // Removing the sand, again with no tick passed, clears the cactus on it and the one above.
        LEVEL.setBlock(sand, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(LEVEL.getBlockState(cactus).isAir());
        assertTrue(LEVEL.getBlockState(cactus.above()).isAir());
    }

    @Test
    void luneroCactusOpensByDayOnly() {
        // opensAt takes a day time; the expected answers match reading it within a 24000-tick day,
        // where -18000 and 30000 both fall at 6000, midday: lunero open, solero shut.
        SkyCactusSpeciesBlock lunero = ModBlocks.LUNERO_CACTUS.get();
        assertTrue(lunero.opensAt(6000));
        assertFalse(lunero.opensAt(18000));
        assertTrue(lunero.opensAt(-18000));
        assertFalse(ModBlocks.SOLERO_CACTUS.get().opensAt(30000));
    }

    @Test
    void skyCactusGrowsItsColumnOnRandomTicksUpToEight() {
        // The cactus stands on plain stone, and 400 ticks at 4096 random ticks per section give it
        // many chances to grow.
        BlockPos base = new BlockPos(170, 90, 0);
        set(base.below(), Blocks.STONE);
        set(base, ModBlocks.SKY_CACTUS.get());
        randomTicks(4096);
        ticks(400);
        int height = 0;
        while (LEVEL.getBlockState(base.above(height)).getBlock() instanceof SkyCactusBlock) height++;
        // Height counts the cactus blocks from base upward, so 1 means no growth; any height from
        // 2 to 8 passes.
        assertTrue(height > 1 && height <= 8, "height " + height);
    }

    @Test
    void skyGrassDecaysWhenCoveredAndSpreadsOverItsBareStoneInTheLight() {
        // Daytime for light; a 3 by 3 of glaciated skyrock with glaciated grass in the middle is
        // the spreading scene.
        LEVEL.setDayTime(6000);
        BlockPos grass = new BlockPos(180, 90, 0);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) set(grass.offset(x, 0, z), ModBlocks.GLACIATED_SKYROCK.get());
        }
        set(grass, ModBlocks.GLACIATED_GRASS_BLOCK.get());
        // Arid grass under stone should decay into sky sandstone.
        BlockPos covered = new BlockPos(190, 90, 0);
        set(covered, ModBlocks.ARID_GRASS_BLOCK.get());
        set(covered.above(), Blocks.STONE);
        // Arid grass under a solero cactus is expected to stay grass, the cactus not counting as
        // cover.
        BlockPos underCactus = new BlockPos(192, 90, 0);
        set(underCactus, ModBlocks.ARID_GRASS_BLOCK.get());
        set(underCactus.above(), ModBlocks.SOLERO_CACTUS.get());
        randomTicks(4096);
        ticks(20);
        assertTrue(LEVEL.getBlockState(covered).is(ModBlocks.SKY_SANDSTONE.get()));
        assertTrue(LEVEL.getBlockState(underCactus).is(ModBlocks.ARID_GRASS_BLOCK.get()));
        int spread = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) spread += LEVEL.getBlockState(grass.offset(x, 0, z)).is(ModBlocks.GLACIATED_GRASS_BLOCK.get()) ? 1 : 0;
        }
        // The count includes the centre block, so more than 1 means at least one neighbour turned
        // to grass.
        assertTrue(spread > 1);
    }

    @Test
    void cloudBlockHoldsUpOnlyAPlayerWithTheCloudStaff() {
        // The husk starts on the cloud at y 90 with its feet at y 91, walled in by the shaft.
        BlockPos cloud = new BlockPos(200, 90, 0);
        set(cloud, ModBlocks.CLOUD_BLOCK.get());
        Husk husk = mob(200.5, 91, 0.5);
        // Holding the staff, it should still stand on the cloud after 30 ticks, anywhere from y 91
        // up to below 92.5.
        husk.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CLOUD_STAFF.get()));
        ticks(30);
        assertTrue(husk.getY() >= 91.0 && husk.getY() < 92.5, "stands on the cloud at y " + husk.getY());
        // Without the staff it is expected to fall through, below y 90 within 20 ticks.
        husk.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ticks(20);
        assertTrue(husk.getY() < 90.0);
        // The husk is removed so it does not stay in the shared level.
        husk.discard();
    }

    @Test
    void mechanicalGeyserAndCloudBlockPuffCloudParticlesOnTheClient() {
        // Nothing near the player makes particles yet, so the first count must be zero.
        stand(400.5, 91, 0.5);
        BlockPos near = new BlockPos(402, 91, 0);
        assertEquals(0, particlesOver(100));
        set(near, ModBlocks.MECHANICAL_GEYSER.get());
        assertTrue(particlesOver(400) > 0);
        set(near, ModBlocks.CLOUD_BLOCK.get());
        // With cloud-block particles switched off the cloud block makes none; the option is
        // switched back on before the final check.
        CloudConfig.CLOUD_BLOCK_PARTICLES.set(false);
        assertEquals(0, particlesOver(100));
        CloudConfig.CLOUD_BLOCK_PARTICLES.set(true);
        // A puff is a chance per animate tick of a block picked at random near the player.
        assertTrue(particlesOver(400) > 0);
    }

    /**
     * Returns the largest number of live particles seen at once over the ticks, not the total ever
     * spawned; countParticles gives that number as a string.
     */
    private static int particlesOver(int ticks) {
        Minecraft client = GAME.client();
        // setLevel also clears particles that are already alive, so a count starts from zero and
        // leftovers from an earlier scene do not count.
        client.particleEngine.setLevel(client.level);
        int made = 0;
        for (int i = 0; i < ticks; i++) {
            GAME.tick();
            made = Math.max(made, Integer.parseInt(client.particleEngine.countParticles()));
        }
        return made;
    }

    @Test
    void jumpOnAPoweredSkyLauncherGoesMuchHigher() {
        // A redstone block to the east powers the launcher as soon as it is placed on the stone
        // below.
        BlockPos launcher = new BlockPos(210, 90, 0);
        set(launcher.east(), Blocks.REDSTONE_BLOCK);
        set(launcher.below(), Blocks.STONE);
        use(new ItemStack(ModBlocks.SKY_LAUNCHER.get()), launcher.below(), Direction.UP);
        assertTrue(LEVEL.getBlockState(launcher).getValue(SkyLauncherBlock.POWERED));
        // Stone walls around y 91 and 92 keep the jump straight up.
        shaft(launcher.above());
        PLAYER.moveTo(210.5, 91, 0.5);
        PLAYER.setDeltaMovement(Vec3.ZERO);
        // Two ticks let the player settle on the launcher before jumping.
        ticks(2);
        // The jump key is held for one tick only.
        PLAYER.setJumping(true);
        GAME.tick();
        PLAYER.setJumping(false);
        double top = 0;
        for (int i = 0; i < 40; i++) {
            GAME.tick();
            top = Math.max(top, PLAYER.getY());
        }
        // A plain jump rises only about one block, so a peak above y 101 within 40 ticks shows the
        // boost.
        assertTrue(top > 91 + 10, "top " + top);
    }

    @Test
    void rewardDispenserTakesUpTo32OfItsCurrencyThenDispensesFromItsLoot() {
        BlockPos dispenser = new BlockPos(220, 90, 0);
        set(dispenser.below(), Blocks.STONE);
        stand(220.5, 91, 4.5);
        use(new ItemStack(ModBlocks.GOLDEN_REWARD_DISPENSER.get()), dispenser.below(), Direction.UP);
        // All 20 go in, and the message names the 12 still missing: 32 - 20 = 12.
        ItemStack celestium = new ItemStack(ModItems.CELESTIUM.get(), 20);
        use(celestium, dispenser, Direction.SOUTH);
        assertEquals(0, celestium.getCount());
        told("message.skylands.dispenser_needs", 12, ModItems.CELESTIUM.get().getDescription());
        ItemStack more = new ItemStack(ModItems.CELESTIUM.get(), 64);
        // From 64 only the missing 12 are taken, leaving 52, and the payout starts.
        use(more, dispenser, Direction.SOUTH);
        assertEquals(52, more.getCount());
        // A use during the payout takes nothing and shows the busy message.
        use(more, dispenser, Direction.SOUTH);
        assertEquals(52, more.getCount());
        told("message.skylands.dispenser_busy");
        ticks(45);
        List<ItemStack> rewards = itemsAround(dispenser);
        // The payout is 2 to 6 stacks, each matching the golden kind's rewards.
        assertTrue(rewards.size() >= 2 && rewards.size() <= 6, rewards.toString());
        for (ItemStack reward : rewards) assertTrue(reward.is(RewardDispenserKind.GOLDEN.rewards), reward.toString());
        var gambling = GAME.server().getAdvancements().get(SkyLands.id("gambling"));
        // No remaining criteria means the gambling advancement is complete.
        assertFalse(PLAYER.getAdvancements().getOrStartProgress(gambling).getRemainingCriteria().iterator().hasNext());
        // A part payment of 5 is held in the block and comes back as 5 celestium when the player
        // breaks it.
        use(new ItemStack(ModItems.CELESTIUM.get(), 5), dispenser, Direction.SOUTH);
        PLAYER.gameMode.destroyBlock(dispenser);
        assertEquals(5, count(itemsAround(dispenser), ModItems.CELESTIUM.get()));
    }

    @Test
    void theDispenserRefusesOtherItemsNamingItsCurrencyAndAChestShowsItsTitle() {
        BlockPos pos = new BlockPos(235, 90, 0);
        set(pos, ModBlocks.GLACIATED_REWARD_DISPENSER.get());
        ItemStack wrong = new ItemStack(ModItems.CELESTIUM.get(), 10);
        // Celestium is not this dispenser's currency: none is taken, and the message names
        // pearlecent celestium with the full 32.
        use(wrong, pos, Direction.SOUTH);
        assertEquals(10, wrong.getCount());
        Component currency = ModItems.PEARLECENT_CELESTIUM.get().getDescription();
        told("message.skylands.dispenser_needs", 32, currency);
        // The message must carry the resolved name, not the raw description id.
        assertNotEquals(ModItems.PEARLECENT_CELESTIUM.get().getDescriptionId(), currency.getString());
        Block chest = block("open_golden_sky_level_1_chest");
        set(pos, chest);
        // The open chest's title is its block's translated name, not the translation key.
        String title = ((SkyChestBlockEntity) LEVEL.getBlockEntity(pos)).getDisplayName().getString();
        assertEquals(Component.translatable(chest.getDescriptionId()).getString(), title);
        assertNotEquals(chest.getDescriptionId(), title);
    }

    @Test
    void theSkyPickaxeMinesSkyrockFastAndItDropsWhatItsTableSaysWhileATablelessBlockDropsNothing() {
        // Any item entities left by an earlier scene near pos are swept up by the itemsAround call
        // before drops are counted.
        BlockPos pos = new BlockPos(310, 90, 0);
        stand(310.5, 91, 3.5);
        BlockState skyrock = set(pos, ModBlocks.SKYROCK.get());
        float byHand = skyrock.getDestroyProgress(PLAYER, LEVEL, pos);
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PICKAXE_OF_THE_SKY.get()));
        // Progress per tick with the sky pickaxe must be over three times the bare-hand rate.
        assertTrue(skyrock.getDestroyProgress(PLAYER, LEVEL, pos) > 3 * byHand);
        PLAYER.gameMode.destroyBlock(pos);
        List<ItemStack> drops = itemsAround(pos);
        assertEquals(1, drops.size());
        assertEquals(1, count(drops, ModBlocks.SKYROCK.get().asItem()));
        set(pos, ModBlocks.DEACTIVATED_STORM_BLOCK.get());
        // The deactivated storm block, broken the same way, leaves no items at all.
        PLAYER.gameMode.destroyBlock(pos);
        assertEquals(List.of(), itemsAround(pos));
    }

    @Test
    void lockedSkyChestRefusesNamesItsKeyAndItsKeyOpensItWithTheContentsKept() {
        BlockPos pos = new BlockPos(240, 90, 0);
        stand(240.5, 91, 2.5);
        set(pos, block("golden_sky_level_1_chest"));
        SkyChestBlockEntity chest = (SkyChestBlockEntity) LEVEL.getBlockEntity(pos);
        // Seven celestium are put in slot 3 to check that they survive unlocking.
        chest.setItem(3, new ItemStack(ModItems.CELESTIUM.get(), 7));
        // While locked, the chest offers no item handler from its top face.
        assertNull(Capabilities.ItemHandler.BLOCK.getCapability(LEVEL, pos, null, null, Direction.UP));
        // The wrong key is refused; the message names the golden key and the chest stays locked.
        use(new ItemStack(ModItems.DIAMOND_LEVEL_1_KEY.get()), pos, Direction.UP);
        told("message.skylands.chest_locked", ModItems.GOLDEN_LEVEL_1_KEY.get().getDescription());
        assertTrue(LEVEL.getBlockState(pos).is(block("golden_sky_level_1_chest")));
        // The right key is used up, the block is swapped for its open variant and the chest menu
        // opens for the player.
        ItemStack key = new ItemStack(ModItems.GOLDEN_LEVEL_1_KEY.get());
        use(key, pos, Direction.UP);
        assertEquals(0, key.getCount());
        assertTrue(LEVEL.getBlockState(pos).is(block("open_golden_sky_level_1_chest")));
        // The menu has 27 slots, slot 3 still holds the 7 items after the swap, and an item
        // handler is now offered.
        SkyChestMenu menu = (SkyChestMenu) PLAYER.containerMenu;
        assertEquals(27, menu.size);
        assertEquals(7, menu.getSlot(3).getItem().getCount());
        assertEquals(7, Capabilities.ItemHandler.BLOCK.getCapability(LEVEL, pos, null, null, Direction.UP).getStackInSlot(3).getCount());
        ticks(10);
        // Ten ticks after opening the animation value is 1; ten ticks after closing it is 2.
        assertEquals(1, LEVEL.getBlockState(pos).getValue(SkyChestBlock.ANIMATION));
        PLAYER.closeContainer();
        ticks(10);
        assertEquals(2, LEVEL.getBlockState(pos).getValue(SkyChestBlock.ANIMATION));
    }

    @Test
    void protoChestOpensItsBigMenuWithoutAKey() {
        // The proto chest opens to empty-handed use, with a 44-slot menu.
        BlockPos pos = new BlockPos(250, 90, 0);
        set(pos, block("proto_chest"));
        use(ItemStack.EMPTY, pos, Direction.UP);
        assertEquals(44, ((SkyChestMenu) PLAYER.containerMenu).size);
    }

    @Test
    void lockedStormBlockCannotBeMinedItsKeyUnlocksItThenItFollowsRedstone() {
        // The block is placed with an item onto stone at y 90, with the player three blocks south.
        BlockPos pos = new BlockPos(260, 90, 0);
        set(pos.below(), Blocks.STONE);
        stand(260.5, 91, 3.5);
        ItemStack item = new ItemStack(ModBlocks.STORM_BLOCK.get());
        use(item, pos.below(), Direction.UP);
        BlockState locked = LEVEL.getBlockState(pos);
        assertTrue(locked.getValue(StormBlock.LOCKED) && locked.getValue(StormBlock.ACTIVE));
        // Zero destroy progress means no amount of mining breaks the locked block.
        assertEquals(0.0F, locked.getDestroyProgress(PLAYER, LEVEL, pos));
        // An empty-handed use is refused, naming the diamond key as the one needed.
        use(ItemStack.EMPTY, pos, Direction.UP);
        told("message.skylands.storm_locked", ModItems.DIAMOND_LEVEL_1_KEY.get().getDescription());
        ItemStack key = new ItemStack(ModItems.DIAMOND_LEVEL_1_KEY.get());
        // The key is used up, leaving the block unlocked and inactive.
        use(key, pos, Direction.UP);
        assertEquals(0, key.getCount());
        assertFalse(LEVEL.getBlockState(pos).getValue(StormBlock.LOCKED));
        assertFalse(LEVEL.getBlockState(pos).getValue(StormBlock.ACTIVE));
        set(pos.east(), Blocks.REDSTONE_BLOCK);
        // With a redstone block beside it, the unlocked block turns active at once.
        assertTrue(LEVEL.getBlockState(pos).getValue(StormBlock.ACTIVE));
        // The pick-block stack's first tooltip line reads Unlocked.
        ItemStack picked = LEVEL.getBlockState(pos).getBlock().getCloneItemStack(LEVEL, pos, LEVEL.getBlockState(pos));
        List<Component> tooltip = new ArrayList<>();
        picked.getItem().appendHoverText(picked, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("Unlocked", tooltip.get(0).getString());
        // Mined in survival with a pickaxe, it drops itself unlocked.
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PICKAXE_OF_THE_SKY.get()));
        // One unlocked item is dropped, and placing it gives an unlocked block.
        PLAYER.gameMode.destroyBlock(pos);
        List<ItemStack> drops = itemsAround(pos);
        assertEquals(1, drops.size());
        assertTrue(StormBlockItem.isUnlocked(drops.get(0)));
        use(drops.get(0), pos.below(), Direction.UP);
        assertFalse(LEVEL.getBlockState(pos).getValue(StormBlock.LOCKED));
    }

    @Test
    void oldDeactivatedStormBlockBecomesAnUnlockedStormBlockOnLoad() {
        // A deactivated storm block left in the world is expected to have become an unlocked storm
        // block three ticks later.
        BlockPos pos = new BlockPos(270, 90, 0);
        set(pos, ModBlocks.DEACTIVATED_STORM_BLOCK.get());
        ticks(3);
        BlockState state = LEVEL.getBlockState(pos);
        assertTrue(state.is(ModBlocks.STORM_BLOCK.get()));
        assertFalse(state.getValue(StormBlock.LOCKED));
    }

    @Test
    void leavesGrownBesideASkyLogStayWhileRandomTicksPass() {
        BlockPos leaves = new BlockPos(285, 90, 0);
        // As a tree grows them: leaves that are not persistent, then their log.
        set(leaves, ModBlocks.GLACIATED_LEAVES.get());
        set(leaves.below(), ModBlocks.GLACIATED_LOG.get());
        // Twenty ticks at 4096 random ticks per section; the leaves beside the log must still be
        // there.
        randomTicks(4096);
        ticks(20);
        assertTrue(LEVEL.getBlockState(leaves).is(ModBlocks.GLACIATED_LEAVES.get()));
    }

    @Test
    void swampBushStandsTwoHighAndTheWaterPlantGrowsInWater() {
        BlockPos grass = new BlockPos(300, 90, 0);
        set(grass, ModBlocks.SWAMP_GRASS_BLOCK.get());
        // Placed with an item on swamp grass, the bush fills y 91 and y 92, its upper half on top.
        use(new ItemStack(ModBlocks.SWAMP_BUSH.get()), grass, Direction.UP);
        assertEquals(DoubleBlockHalf.UPPER, LEVEL.getBlockState(grass.above(2)).getValue(SkySwampBushBlock.HALF));
        // Plain dirt under a water source, walled in so that the water at y 91 stays one block.
        BlockPos floor = new BlockPos(302, 90, 0);
        set(floor, Blocks.DIRT);
        shaft(floor.above());
        set(floor.above(), Blocks.WATER);
        // The water plant is placed on the dirt and takes the water's block.
        use(new ItemStack(ModBlocks.SWAMP_WATER_PLANT.get()), floor, Direction.UP);
        assertTrue(LEVEL.getBlockState(floor.above()).is(ModBlocks.SWAMP_WATER_PLANT.get()));
    }

    @Test
    void moltenMetalBucketPlacesTheMoltenMetalSource() {
        // Stone at y 90 is the only block under the player's aim.
        BlockPos floor = new BlockPos(290, 90, 0);
        set(floor, Blocks.STONE);
        // Pitch 90 looks straight down from y 93, so the bucket's aim meets the stone's top face.
        PLAYER.moveTo(290.5, 93, 0.5, 0.0F, 90.0F);
        ItemStack bucket = new ItemStack(ModItems.MOLTEN_METAL_BUCKET.get());
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        // useItem is used rather than useItemOn, so the bucket finds its target by its own aim and
        // places a source at y 91.
        PLAYER.gameMode.useItem(PLAYER, LEVEL, bucket, InteractionHand.MAIN_HAND);
        BlockState placed = LEVEL.getBlockState(floor.above());
        assertTrue(placed.is(ModBlocks.MOLTEN_METAL.get()));
        assertTrue(placed.getFluidState().isSource());
        // After 40 ticks the source has spread, with flowing molten metal at its east side.
        ticks(40);
        assertTrue(LEVEL.getFluidState(floor.above().east()).is(ModFluids.FLOWING_MOLTEN_METAL.get()));
    }
}
