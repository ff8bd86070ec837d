/*
 * Checks the mod's mobs in one game that is started once and shared by every test in the class.
 * Before each test, fresh() discards every entity except the player and puts the player back in
 * survival at (0.5, 64, 0.5) with full health and no hurt cooldown. Tests place mobs through
 * spawn() at a chosen z on the same line as the player, tick the game, and then read the player's
 * health, last attacker or the targets of the mobs.
 */
package net.zentavel.skylands.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.zentavel.skylands.registry.ModEntities;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mobs: spawn eggs, the automatons' fight, the feline's touch and the pharaoh's husks. */
class EntityJobsTest {
    /**
     * Static, so the world and player carry over from one test to the next; fresh() undoes what
     * each test leaves behind.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private final ServerPlayer player = GAME.player();

    @BeforeEach
    void fresh() {
        // Clearing everything but the player means the spawn-egg count and the husk search see
        // only the entities that the test itself made.
        for (Entity each : GAME.level().getAllEntities()) if (each != player) each.discard();
        GAME.tick();
        player.setGameMode(GameType.SURVIVAL);
        player.getAbilities().invulnerable = false;
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.setHealth(player.getMaxHealth());
        // A hurt cooldown left from the last test would soften or block the first hit, so it is
        // zeroed along with the health.
        player.invulnerableTime = 0;
    }

    /**
     * Places a mob of the given type at x 0.5, y 64 and the given z; the player stands at z 0.5,
     * so z sets the gap between them.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double z) {
        T mob = type.create(GAME.level());
        mob.moveTo(0.5, 64.0, z);
        GAME.level().addFreshEntity(mob);
        return mob;
    }

    @Test
    void spawnEggsSpawnTheirSixteenMobs() {
        Set<EntityType<?>> spawned = new HashSet<>();
        // Every registered spawn egg is used on the top face of the block at (-6, 63, -6). In
        // survival each use uses up the egg, so an empty hand shows the egg worked, and the
        // failure message names the egg's id.
        ModItems.ITEMS.getEntries().stream().filter(egg -> egg.get() instanceof DeferredSpawnEggItem).forEach(egg -> {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg.get()));
            BlockPos floor = new BlockPos(-6, 63, -6);
            player.gameMode.useItemOn(player, GAME.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
            assertTrue(player.getMainHandItem().isEmpty(), egg.getId().toString());
        });
        // Counting distinct types means 16 requires 16 different mobs, so two eggs that spawn the
        // same type would fail the test.
        for (Entity each : GAME.level().getAllEntities()) if (each != player) spawned.add(each.getType());
        assertEquals(16, spawned.size());
        assertTrue(spawned.contains(ModEntities.GOLDEN_TUC_TUC.get()));
    }

    @Test
    void automatonsHitThePlayerWithTheirSwordOrTheirOwnStrength() {
        SkyAutomatonEntity sky = spawn(ModEntities.SKY_AUTOMATON.get(), 1.5);
        assertTrue(sky.getMainHandItem().is(ModItems.AUTOMATON_SWORD.get()));
        // The loop stops on the first tick the player loses health, so exactly one hit is
        // measured, within a limit of 100 ticks.
        for (int i = 0; i < 100 && player.getHealth() == player.getMaxHealth(); i++) GAME.tick();
        assertEquals(sky, player.getLastHurtByMob());
        assertEquals(player.getMaxHealth() - 6.0F, player.getHealth(), 0.01F); // 1 + the sword's 5
        sky.discard();
        // Health and hurt cooldown are reset so the arid automaton's first hit counts in full.
        player.setHealth(player.getMaxHealth());
        player.invulnerableTime = 0;
        AridSkyAutomatonEntity arid = spawn(ModEntities.ARID_SKY_AUTOMATON.get(), 1.5);
        for (int i = 0; i < 100 && player.getHealth() == player.getMaxHealth(); i++) GAME.tick();
        assertEquals(arid, player.getLastHurtByMob());
        // The arid automaton has no sword check; its single hit has to take exactly 8.
        assertEquals(player.getMaxHealth() - 8.0F, player.getHealth(), 0.01F);
    }

    @Test
    void theRoboFelineHurtsASurvivalPlayerThatTouchesIt() {
        // At z 1.0 the feline is half a block from the player, close enough that they touch, and
        // one tick costs the player 3 health.
        spawn(ModEntities.IGNEO_ROBO_FELINE.get(), 1.0);
        GAME.tick();
        assertEquals(player.getMaxHealth() - 3.0F, player.getHealth(), 0.01F);
        // The contact stays the same; only the game mode changes, and a creative player takes no
        // damage.
        player.setGameMode(GameType.CREATIVE);
        player.setHealth(player.getMaxHealth());
        player.invulnerableTime = 0;
        GAME.tick();
        assertEquals(player.getMaxHealth(), player.getHealth(), 0.01F);
    }

    @Test
    void thePharaohSummonsHusksAgainstThePlayerItTargets() {
        // The player cannot be hurt, so the pharaoh and its husks cannot kill it during the long
        // wait.
        player.getAbilities().invulnerable = true;
        SkyPharaohEntity pharaoh = spawn(ModEntities.SKY_PHARAOH.get(), 3.5);
        pharaoh.setTarget(player);
        Husk husk = null;
        // Scans every entity on each tick for up to 3000 ticks and stops once a husk exists; if a
        // tick has several husks, the last one seen is kept.
        for (int i = 0; i < 3000 && husk == null; i++) {
            GAME.tick();
            for (Entity each : GAME.level().getAllEntities()) if (each instanceof Husk found) husk = found;
        }
        assertTrue(husk != null);
        assertEquals(player, husk.getTarget());
    }
}
