/*
 * Exercises the mod's items as the player would, through server calls for use, use on a block,
 * attacks and releasing a held use. Before each test, freshPlayer() discards every other entity,
 * empties the inventory, clears effects and fire, resets the player in survival at (0.5, 64, 0.5),
 * and runs 100 ticks so item cooldowns lapse. hold() puts a new stack in the main hand and returns
 * it, so a test can still change that held stack. use() and useOn() make right clicks. count() and
 * all() read results from the inventory and the level, and target() places a test mob that does
 * not move. Tests then tick the game and check entities, effects, blocks and tooltips.
 */
package net.zentavel.skylands.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.zentavel.skylands.entity.EyeOftsProjectileEntity;
import net.zentavel.skylands.entity.FireWaveEntity;
import net.zentavel.skylands.entity.FloatGrapeProjEntity;
import net.zentavel.skylands.entity.FriendlyVexEntity;
import net.zentavel.skylands.entity.IceArrowEntity;
import net.zentavel.skylands.entity.IcebombEntity;
import net.zentavel.skylands.entity.SkyAutomatonEntity;
import net.zentavel.skylands.entity.SmokeFlowerProjEntity;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModEffects;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The item jobs, acting as the player through the server's game mode. */
class ItemJobsTest {
    /**
     * Static and shared by all tests; freshPlayer() resets the state, but the player's abilities
     * are not reset, so any test that changes them must restore them itself.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private final ServerPlayer player = GAME.player();

    @BeforeEach
    void freshPlayer() {
        for (Entity each : GAME.level().getAllEntities()) if (each != player) each.discard();
        GAME.tick();
        // An empty inventory makes arrow and sword counts start from zero and keeps old stacks
        // from feeding a draw.
        player.getInventory().clearContent();
        player.setGameMode(GameType.SURVIVAL);
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.setHealth(player.getMaxHealth());
        // The list of active effects is copied before removing them, so the loop never changes the
        // collection it is reading.
        for (var effect : List.copyOf(player.getActiveEffects())) player.removeEffect(effect.getEffect());
        player.clearFire();
        for (int i = 0; i < 100; i++) GAME.tick(); // lets cooldowns run out
    }

    /**
     * Returns the very stack that was placed in the hand, so damage, count or enchantments set
     * later apply to the held item.
     */
    private ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private InteractionResult use() {
        return player.gameMode.useItem(player, GAME.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    /** A right click on a block's face; as the client does, the item's use follows when nothing took the click. */
    private InteractionResult useOn(BlockPos pos, Direction face) {
        InteractionResult result = player.gameMode.useItemOn(player, GAME.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
        // A PASS or FAIL from the block click falls through to a plain use; for example, a float
        // grape used away from leaves is thrown instead of planted.
        return result.consumesAction() ? result : use();
    }

    private int count(Item item) {
        int n = 0;
        // Sums the stack counts over the main inventory list only, so the offhand and armor slots
        // are not counted.
        for (ItemStack stack : player.getInventory().items) if (stack.is(item)) n += stack.getCount();
        return n;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) GAME.tick();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Entities already removed are skipped, so a projectile that has hit something no longer
        // counts.
        for (Entity each : GAME.level().getAllEntities()) if (type.isInstance(each) && !each.isRemoved()) found.add(type.cast(each));
        return found;
    }

    private SkyAutomatonEntity target(double z) {
        SkyAutomatonEntity mob = ModEntities.SKY_AUTOMATON.get().create(GAME.level());
        mob.moveTo(0.5, 64.0, z);
        // It stands still, so that no random stroll takes it out of aim or out of a cloud.
        mob.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.0);
        GAME.level().addFreshEntity(mob);
        return mob;
    }

    @Test
    void iceBowDrawnAndReleasedShootsAnIceArrowForOneArrow() {
        ItemStack bow = hold(ModItems.ICE_BOW.get());
        assertEquals(InteractionResult.FAIL, use()); // no arrows, no draw
        // Three arrows make the draw possible; the shot uses one, leaving 2, and costs the bow one
        // point of durability.
        player.getInventory().add(new ItemStack(Items.ARROW, 3));
        use();
        ticks(100); // a long draw still shoots when let go
        player.releaseUsingItem();
        assertEquals(1, all(IceArrowEntity.class).size());
        assertEquals(2, count(Items.ARROW));
        assertEquals(1, bow.getDamageValue());
    }

    @Test
    void anIceArrowAndAnIceBombKnockAMobBackOnceByTheirOwnKnockback() {
        // The one arrow supplies the bow's single shot, and the cristalized ice in the offhand
        // supplies the staff. Each weapon fires at its own new mob six blocks away at z 6.5, with
        // 20 ticks of charge and then up to 20 ticks for the hit to land.
        hold(ModItems.ICE_BOW.get());
        player.getInventory().add(new ItemStack(Items.ARROW));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModBlocks.CRISTALIZEDICE.get()));
        for (Item weapon : new Item[] {ModItems.ICE_BOW.get(), ModItems.ICE_STAFF.get()}) {
            SkyAutomatonEntity mob = target(6.5);
            hold(weapon);
            use();
            ticks(20);
            player.releaseUsingItem();
            for (int i = 0; i < 20 && mob.getHealth() == mob.getMaxHealth(); i++) GAME.tick();
            // The hit lifts the standing mob (falling at 0.0784) by 0.4 less its resistance of 0.2; the shot's own push adds 0.1, once.
            assertEquals(-0.0784 / 2 + 0.4 * 0.8 + 0.1, mob.getDeltaMovement().y, 1e-6, weapon.toString());
            // The bound comes to 0.32 + 0.48 - 0.1 = 0.7, so the mob must be thrown well along +z,
            // away from the player.
            assertTrue(mob.getDeltaMovement().z > 0.4 * 0.8 + 0.6 * 0.8 - 0.1, weapon.toString()); // along the shot
            // Discarding the mob keeps the staff's shot from landing on the bow's target.
            mob.discard();
        }
    }

    @Test
    void iceStaffFiresAnIceBombForACristalizedIceAndCoolsDown() {
        hold(ModItems.ICE_STAFF.get());
        // Two ice blocks in the offhand, so one bomb leaves 1.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModBlocks.CRISTALIZEDICE.get(), 2));
        use();
        ticks(5);
        player.releaseUsingItem();
        assertEquals(1, all(IcebombEntity.class).size());
        assertEquals(1, player.getOffhandItem().getCount());
        // The cooldown begins as soon as the bomb is thrown; after 50 more ticks the next use goes
        // through again.
        assertEquals(InteractionResult.PASS, use()); // 50-tick cooldown
        ticks(50);
        assertTrue(use().consumesAction());
    }

    @Test
    void igneusBladeBurnsWhatItHitsAndSendsAFireWave() {
        hold(ModItems.IGNEUS_LASER_BLADE.get());
        SkyAutomatonEntity mob = target(2.0);
        player.attack(mob);
        assertTrue(mob.getRemainingFireTicks() > 0);
        // One use sends one fire wave, and an immediate second use returns PASS because the blade
        // is still cooling down.
        use();
        assertEquals(1, all(FireWaveEntity.class).size());
        assertEquals(InteractionResult.PASS, use());
    }

    @Test
    void igneusWarAxeBurnsWhatItHitsAndSetsFireAtItsFeet() {
        hold(ModItems.IGNEUS_WAR_AXE.get());
        // The mob stands at x 0.5 and z 2.5, so the block at its feet is (0, 64, 2), where the
        // fire has to appear.
        SkyAutomatonEntity mob = target(2.5);
        player.attack(mob);
        assertTrue(mob.getRemainingFireTicks() > 0);
        assertTrue(GAME.level().getBlockState(new BlockPos(0, 64, 2)).is(Blocks.FIRE));
    }

    @Test
    void pharaohStaffSummonsThreeVexesThatFightForThePlayer() {
        hold(ModItems.PHARAOH_STAFF.get());
        // One use of the staff summons exactly three friendly vexes.
        use();
        List<FriendlyVexEntity> vexes = all(FriendlyVexEntity.class);
        assertEquals(3, vexes.size());
        SkyAutomatonEntity mob = target(4.5);
        // Waits up to 200 ticks until every vex has a target, and each one must be the test mob.
        for (int i = 0; i < 200 && vexes.stream().anyMatch(vex -> vex.getTarget() == null); i++) GAME.tick();
        for (FriendlyVexEntity vex : vexes) assertEquals(mob, vex.getTarget());
        // With the mob gone, 200 ticks at full health show that the vexes do not turn on the
        // player.
        mob.discard();
        ticks(200);
        assertEquals(player.getMaxHealth(), player.getHealth());
    }

    @Test
    void infusedSwordsApplyTheirInfusionsOnHitAndOnUse() {
        // One mob takes the hits from every sword in turn.
        SkyAutomatonEntity mob = target(2.5);
        hold(ModItems.VERDANT_SWORD_OF_THE_SKY.get());
        player.attack(mob);
        assertTrue(mob.hasEffect(MobEffects.WITHER));
        hold(ModItems.PEARLECENT_SWORD_OF_THE_SKY.get());
        // The pearlecent sword used on the top of (3, 63, 3) calls down a single lightning bolt.
        useOn(new BlockPos(3, 63, 3), Direction.UP);
        assertEquals(1, all(LightningBolt.class).size());
        hold(ModItems.PALE_SWORD_OF_THE_SKY.get());
        // Clears the hurt cooldown from the verdant hit so the pale sword's hit lands and sets the
        // fire.
        mob.invulnerableTime = 0;
        player.attack(mob);
        assertTrue(mob.getRemainingFireTicks() > 0);
        use();
        assertEquals(1, all(FireWaveEntity.class).size());
        hold(ModItems.INKY_SWORD_OF_THE_SKY.get());
        // No vexes exist before this use, so 3 means the inky sword summoned three.
        use();
        assertEquals(3, all(FriendlyVexEntity.class).size());
    }

    @Test
    void theSwordOfTheSkyAndTheSkyToolsHitByTheirTier() {
        // Damage adds up on one dragon: 9 from the sword, then 13 - 9 = 4 more from the pickaxe.
        var dragon = ModEntities.GLACIATED_DRAGON.get().create(GAME.level());
        dragon.moveTo(0.5, 64.0, 2.0);
        GAME.level().addFreshEntity(dragon);
        hold(ModItems.SWORD_OF_THE_SKY.get());
        ticks(1);
        player.attack(dragon);
        assertEquals(dragon.getMaxHealth() - 9.0F, dragon.getHealth(), 0.01F); // 1 + 3 + the tier's 5
        hold(ModItems.PICKAXE_OF_THE_SKY.get());
        ticks(11);
        player.attack(dragon);
        assertEquals(dragon.getMaxHealth() - 13.0F, dragon.getHealth(), 0.01F); // 1 + 1 + the tier's 2
    }

    @Test
    void aTaggedItemBreakingGivesBackTheSwordOfTheSkyWithItsEnchantments() {
        ItemStack sword = hold(ModItems.PALE_SWORD_OF_THE_SKY.get());
        // The enchantment list is built from a direct holder instead of the registry, and the
        // returned sword must carry an equal list.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        mutable.set(net.minecraft.core.Holder.direct(new net.minecraft.world.item.enchantment.Enchantment(
                net.minecraft.network.chat.Component.literal("Sharpness"), 5)), 3);
        ItemEnchantments enchantments = mutable.toImmutable();
        sword.set(DataComponents.ENCHANTMENTS, enchantments);
        // At one point below max damage, a single point of damage breaks the sword.
        sword.setDamageValue(sword.getMaxDamage() - 1);
        player.getInventory().add(new ItemStack(Items.ARROW)); // the break in the hand is seen only at the tick's end
        sword.hurtAndBreak(1, player, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        // At first the hand is empty; the sword of the sky appears only after the next tick.
        assertTrue(player.getMainHandItem().isEmpty());
        ticks(1);
        assertTrue(player.getMainHandItem().is(ModItems.SWORD_OF_THE_SKY.get()));
        assertEquals(enchantments, player.getMainHandItem().get(DataComponents.ENCHANTMENTS));
        // A hand filled meanwhile sends the sword to the inventory.
        ItemStack again = hold(ModItems.VERDANT_SWORD_OF_THE_SKY.get());
        again.setDamageValue(again.getMaxDamage() - 1);
        again.hurtAndBreak(1, player, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        // The hand is filled before the tick runs. The first returned sword was already replaced
        // by hold(), so a count of 1 is the sword returned from the verdant blade, placed in the
        // inventory.
        hold(Items.EMERALD);
        ticks(1);
        assertTrue(player.getMainHandItem().is(Items.EMERALD));
        assertEquals(1, count(ModItems.SWORD_OF_THE_SKY.get()));
        // Untagged items break for good.
        ItemStack bow = hold(ModItems.ICE_BOW.get());
        bow.setDamageValue(bow.getMaxDamage() - 1);
        bow.hurtAndBreak(1, player, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        ticks(1);
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void throwablesLeaveTheHandAsTheirProjectiles() {
        // A stack of two: one is thrown, one stays, and a use right after returns PASS.
        hold(ModItems.EYE_OF_THE_SKY.get()).setCount(2);
        use();
        assertEquals(1, all(EyeOftsProjectileEntity.class).size());
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(InteractionResult.PASS, use()); // 20-tick cooldown
        hold(ModItems.FLOAT_GRAPE.get());
        useOn(new BlockPos(2, 63, 2), Direction.UP); // not under leaves: thrown
        assertEquals(1, all(FloatGrapeProjEntity.class).size());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void aSmokeFlowerHittingTheGroundHidesMobsAroundFromTheirTargets() {
        SkyAutomatonEntity mob = target(2.5);
        hold(ModItems.SMOKE_FLOWER.get());
        // A pitch of 90 aims straight down, so the flower hits the floor within 10 ticks and
        // breaks into three clouds.
        player.setXRot(90.0F); // thrown at the floor
        use();
        assertEquals(1, all(SmokeFlowerProjEntity.class).size());
        ticks(10);
        assertEquals(0, all(SmokeFlowerProjEntity.class).size());
        assertEquals(3, all(AreaEffectCloud.class).size());
        for (int i = 0; i < 60; i++) { // every cloud gives Hidden for its full 20 ticks, every 20 ticks
            GAME.tick();
            assertTrue(mob.hasEffect(ModEffects.HIDDEN), "tick " + i);
            // On each tick a target set on the mob is cleared at once while Hidden lasts.
            mob.setTarget(player);
            assertNull(mob.getTarget());
        }
    }

    @Test
    void floatGrapesPlantUnderLeavesAndSmokeFlowersOnTheirSoil() {
        // The leaves are hung at y 67; clicking their bottom face plants the grape in the block
        // below, at y 66.
        BlockPos leaves = new BlockPos(-3, 67, -3);
        GAME.level().setBlock(leaves, ModBlocks.GOLDEN_LEAVES.get().defaultBlockState(), 3);
        hold(ModItems.FLOAT_GRAPE.get());
        useOn(leaves, Direction.DOWN);
        assertTrue(GAME.level().getBlockState(leaves.below()).is(ModBlocks.FLOAT_GRAPE_PLANT.get()));
        assertTrue(player.getMainHandItem().isEmpty());
        BlockPos soil = new BlockPos(-5, 63, -5);
        // On swamp grass the smoke flower is planted as two stacked blocks at y 64 and 65; the
        // click is consumed, so no projectile is thrown.
        GAME.level().setBlock(soil, ModBlocks.SWAMP_GRASS_BLOCK.get().defaultBlockState(), 3);
        hold(ModItems.SMOKE_FLOWER.get());
        useOn(soil, Direction.UP);
        assertTrue(GAME.level().getBlockState(soil.above()).is(ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get()));
        assertTrue(GAME.level().getBlockState(soil.above(2)).is(ModBlocks.SMOKE_FLOWER_PLANT_GROW_STAGE.get()));
        assertEquals(0, all(SmokeFlowerProjEntity.class).size());
    }

    @Test
    void potionsAndFoodsGiveTheirEffectsWhenFinished() {
        // Drinking takes 32 ticks: after 31 ticks there is no effect yet, the 32nd applies
        // Cooling, and an empty bottle is left in the hand.
        hold(ModItems.COOLING_POTION.get());
        use();
        ticks(31);
        assertFalse(player.hasEffect(ModEffects.COOLING));
        ticks(1);
        assertTrue(player.hasEffect(ModEffects.COOLING));
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
        hold(ModItems.WARMTH_POTION.get());
        use();
        ticks(32);
        assertTrue(player.hasEffect(ModEffects.WARMTH));
        player.removeEffect(ModEffects.WARMTH);
        player.getAbilities().invulnerable = true; // eats when not hungry
        // Each food gets 40 ticks, and an empty hand shows the single item was eaten; Warmth was
        // removed beforehand, so one of the three foods gave it back.
        for (Item food : new Item[] {ModItems.HOT_RADISH.get(), ModItems.FROST_BERRIES.get(), ModItems.COOKED_TUC_TUC_WING.get()}) {
            hold(food);
            use();
            ticks(40);
            assertTrue(player.getMainHandItem().isEmpty(), food.toString());
        }
        assertTrue(player.hasEffect(ModEffects.WARMTH));
        // freshPlayer() does not reset abilities, so the invulnerable flag has to be switched back
        // here.
        player.getAbilities().invulnerable = false;
    }

    @Test
    void materialTemplateAndWeaponItemsTellTheirTooltips() {
        assertEquals(List.of("Smithing Template", "Upgrades gear of the sky"), tooltip(ModItems.SMITHING_TEMPLATE_UPGRADE_OF_THE_SKY.get()));
        assertEquals(List.of("Glider design: Island"), tooltip(ModItems.ISLAND_GLIDER_DESIGN.get()));
        assertTrue(tooltip(ModItems.HEADSET_ARMOR_TRIM_SMITHING_TEMPLATE.get()).get(0).contains("Headset"));
        assertEquals(List.of("Hold use to charge, release to throw an ice bomb"), tooltip(ModItems.ICE_STAFF.get()));
        assertTrue(tooltip(ModItems.INKY_SWORD_OF_THE_SKY.get()).get(0).startsWith("Inky"));
    }

    @Test
    void everyDiscsSongAndEveryTemplatesTrimPatternResolve() {
        var songs = player.registryAccess().registryOrThrow(Registries.JUKEBOX_SONG);
        var patterns = player.registryAccess().registryOrThrow(Registries.TRIM_PATTERN);
        int discs = 0, templates = 0;
        // Goes through every registered item, not only the mod's, and counts each item that has a
        // jukebox component and each sky trim template.
        for (Item item : BuiltInRegistries.ITEM) {
            JukeboxPlayable playable = new ItemStack(item).get(DataComponents.JUKEBOX_PLAYABLE);
            if (playable != null) {
                discs++;
                assertTrue(songs.getHolder(playable.song().key()).isPresent(), item.toString());
            }
            if (item instanceof SkyArmorTrimTemplateItem) {
                templates++;
                // Finds the trim pattern whose template is this item; orElseThrow fails the test
                // if there is none, and the pattern's description must match the template's first
                // tooltip line.
                TrimPattern pattern = patterns.stream().filter(each -> each.templateItem().value() == item).findFirst().orElseThrow();
                assertEquals(tooltip(item).get(0), pattern.description().getString());
            }
        }
        assertEquals(7, discs);
        assertEquals(6, templates);
    }

    /**
     * Builds the tooltip with an empty context and the normal flag, so no advanced lines are
     * added, and returns each line as plain text.
     */
    private static List<String> tooltip(Item item) {
        List<net.minecraft.network.chat.Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, net.minecraft.world.item.TooltipFlag.NORMAL);
        return lines.stream().map(net.minecraft.network.chat.Component::getString).toList();
    }
}
