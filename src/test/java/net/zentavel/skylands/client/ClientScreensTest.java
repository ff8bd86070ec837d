/*
 * Drives the mod's configuration screens, the starter guide and the sky chest screen on a running
 * client by sending mouse clicks and wheel events to whichever screen is open, then checks widget
 * labels, visibility and the stored config values. widget finds a control by the start of its
 * label, and click turns a fraction of a slider track into screen coordinates, so the slider tests
 * rely on both the layout and the label text. reset runs after every test: it closes the screen
 * and the server menu, and puts the gameplay values back to 100 and saves them, because the game
 * and its config file outlive each test.
 */
package net.zentavel.skylands.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import net.zentavel.skylands.inventory.SkyChestMenu;
import net.zentavel.skylands.registry.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client's screens, opened and worked as the player does: clicks, wheel, and the server opening menus. */
class ClientScreensTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));
    private static final Minecraft CLIENT = GAME.client();
    private static final ServerPlayer PLAYER = GAME.player();

    @AfterEach
    void reset() {
        // A null screen returns the client to the game, so the next test opens its own screens
        // from scratch.
        CLIENT.setScreen(null);
        PLAYER.closeContainer();
        // Every biome weight and the small-island value go back to 100, the value the tests expect
        // of anything they have not edited.
        for (ModConfigSpec.IntValue value : GameplayConfig.SKY_BIOME_WEIGHTS) value.set(100);
        GameplayConfig.SKY_SMALL.set(100);
        // Saving writes the reset values to the file as well, so a later file check cannot see an
        // edit left by an earlier test.
        GameplayConfig.SPEC.save();
    }

    /** The widget of the open screen whose text starts with the given text. */
    private static AbstractWidget widget(String text) {
        for (Renderable each : CLIENT.screen.renderables) {
            // Matches on a prefix because slider labels end with their current value, as in "Small
            // islands: 300%"; the first match in render order wins.
            if (each instanceof AbstractWidget widget && widget.getMessage().getString().startsWith(text)) return widget;
        }
        // The open screen goes into the message so a failure shows where the label was looked for.
        throw new AssertionError("no \"" + text + "\" on " + CLIENT.screen);
    }

    /** A left click on the widget, at the given fraction of its slider track. */
    private static void click(AbstractWidget widget, double at) {
        // The track is taken to be inset 4 pixels on each side, so at = 0 hits its left end and 1
        // its right end; on a 150-wide widget at 0.5 lands 4 + 0.5 x 142 = 75 pixels in. The click
        // is one pixel below the top edge with button 0, the left button.
        CLIENT.screen.mouseClicked(widget.getX() + 4 + at * (widget.getWidth() - 8), widget.getY() + 1, 0);
    }

    private static void click(String text) {
        // Buttons are clicked in the middle of their width, which for a slider would pick its
        // midpoint value.
        click(widget(text), 0.5);
    }

    private static void openConfigSection() {
        // The screen factory registered on the mod's container builds the config screen, and
        // clicking the common entry must open the mod's own section class.
        IConfigScreenFactory factory = GAME.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        CLIENT.setScreen(factory.createScreen(GAME.container(), null));
        click("neoforge.configuration.uitext.type.common");
        assertInstanceOf(SkyLandsConfigurationSection.class, CLIENT.screen);
    }

    @Test
    void densityScreenEditsADraftScrollsAndDoneSavesIt() throws Exception {
        openConfigSection();
        click("Edit density");
        assertInstanceOf(IslandDensityScreen.class, CLIENT.screen);
        AbstractWidget skySmall = widget("Small islands");
        // The right end of the track gives 300%, but only in the screen's draft: the config still
        // reads 100 until Done.
        click(skySmall, 1.0);
        assertEquals("Small islands: 300%", skySmall.getMessage().getString());
        assertEquals(100, GameplayConfig.SKY_SMALL.get());
        // Ten notches down clamp at 72 (210 of content in a 138 viewport): the first row leaves the view.
        CLIENT.screen.mouseScrolled(200, 100, 0, -10);
        // The row sat at 42 + 20 before scrolling; after the 72-pixel clamp it is at -10, above
        // the viewport, which hides it.
        assertEquals(42 + 20 - 72, skySmall.getY());
        assertFalse(skySmall.visible);
        click("gui.done");
        assertInstanceOf(SkyLandsConfigurationSection.class, CLIENT.screen);
        // Done writes the draft to the config and the file, and the medium size, never touched,
        // keeps its 100.
        assertEquals(300, GameplayConfig.SKY_SMALL.get());
        assertEquals(100, GameplayConfig.SKY_MEDIUM.get());
        assertTrue(Files.readString(Path.of("target", "run", "config", "skylands-common.toml")).contains("small = 300"));
    }

    @Test
    void biomeWeightsCancelDiscardsAndDoneSavesOnlyTheEditedWeight() {
        openConfigSection();
        click("Edit weights");
        // Golden Sky is dragged to the left end and then cancelled, so the check that index 5
        // still holds 100 shows that Cancel throws the draft away.
        click(widget("Golden Sky"), 0.0);
        click("gui.cancel");
        assertInstanceOf(SkyLandsConfigurationSection.class, CLIENT.screen);
        assertEquals(100, GameplayConfig.SKY_BIOME_WEIGHTS[5].get());
        click("Edit weights");
        AbstractWidget glaciated = widget("Glaciated Sky");
        AbstractWidget golden = widget("Golden Sky");
        // The last row starts below the view (197 + 20 > 176); five notches clamp at 46 and bring it in.
        assertFalse(golden.visible);
        CLIENT.screen.mouseScrolled(200, 100, 0, -5);
        assertTrue(golden.visible);
        // Glaciated Sky leaves the view as Golden Sky comes in, so both rows moved together by the
        // scroll.
        assertFalse(glaciated.visible);
        click(golden, 0.5);
        // The middle of the track reads 150%, and only this one weight is changed before Done.
        assertEquals("Golden Sky: 150%", golden.getMessage().getString());
        click("gui.done");
        assertEquals(150, GameplayConfig.SKY_BIOME_WEIGHTS[5].get());
        // Indexes 0 to 4 still hold 100, so Done saved the edited weight and nothing else.
        for (int i = 0; i < 5; i++) assertEquals(100, GameplayConfig.SKY_BIOME_WEIGHTS[i].get());
    }

    @Test
    void starterGuideOpensOnUseAndTurnsItsPagesWithinTheCoverAndTheLastTopic() {
        // Using the guide on the server side opens the screen on the client; the tick after it
        // lets that reach the client.
        PLAYER.gameMode.useItem(PLAYER, GAME.level(), new ItemStack(ModItems.SKYLANDS_STARTER_GUIDE.get()), InteractionHand.MAIN_HAND);
        GAME.tick();
        assertInstanceOf(StarterGuideScreen.class, CLIENT.screen);
        AbstractWidget previous = widget("<");
        AbstractWidget next = widget(">");
        assertFalse(previous.active);
        // Ten clicks are more than the guide has pages, so it ends on its last page with >
        // inactive.
        for (int i = 0; i < 10; i++) click(next, 0.5);
        assertFalse(next.active);
        assertTrue(previous.active);
        // Past the last page the page stays at 8, so one step back leaves the last page.
        click(previous, 0.5);
        assertTrue(next.active);
    }

    @Test
    void skyChestScreenShowsTheChestsSlotsAndThePlayersInventory() {
        BlockPos pos = new BlockPos(3, 64, 3);
        // The chest block is looked up by id and used with an empty hand; the tick after it brings
        // the server's menu to the client as a SkyChestScreen.
        GAME.level().setBlock(pos, BuiltInRegistries.BLOCK.get(SkyLands.id("open_golden_sky_level_1_chest")).defaultBlockState(), 3);
        PLAYER.gameMode.useItemOn(PLAYER, GAME.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        GAME.tick();
        SkyChestMenu menu = assertInstanceOf(SkyChestScreen.class, CLIENT.screen).getMenu();
        // The menu holds the chest's own slots followed by the 36 slots of the player's inventory
        // and hotbar.
        assertEquals(menu.size + 36, menu.slots.size());
    }
}
