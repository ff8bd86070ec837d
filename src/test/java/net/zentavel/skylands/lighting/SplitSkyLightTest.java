package net.zentavel.skylands.lighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.zentavel.skylands.SkyLands;
import net.zentavel.skylands.config.GameplayConfig;
import org.junit.jupiter.api.Test;

/** The rules the split sky light mixins rest on: the switch and island markers, column state, sampled diagnostics. */
class SplitSkyLightTest {
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));

    @Test
    void islandRockAboveTheSplitMarksAHostChunkWhileTheSwitchIsOn() {
        ServerLevel level = GAME.level();
        BlockPos island = new BlockPos(40, 300, 40);
        level.setBlock(island, BuiltInRegistries.BLOCK.get(SkyLands.id("glaciated_skyrock")).defaultBlockState(), 3);
        level.setBlock(island.below(100), Blocks.STONE.defaultBlockState(), 3);
        LevelChunk chunk = level.getChunkAt(island);
        // The mixins scan the sections from y 270 up for a marker; the ground below the split holds none.
        assertTrue(chunk.getSection(chunk.getSectionIndex(300)).maybeHas(s -> s.is(SkyLandsSkyLight.HIGH_ISLAND_MARKERS)));
        assertFalse(chunk.getSection(chunk.getSectionIndex(200)).maybeHas(s -> s.is(SkyLandsSkyLight.HIGH_ISLAND_MARKERS)));

        assertTrue(SkyLandsSkyLight.splitMode());
        GameplayConfig.EXPERIMENTAL_SKYLIGHT.set(false);
        try {
            assertFalse(SkyLandsSkyLight.splitMode());
        } finally {
            GameplayConfig.EXPERIMENTAL_SKYLIGHT.set(true);
        }
    }

    @Test
    void columnBottomsAreKeptPerLocalColumnOfWorldCoordinates() {
        SkyLightChunkState state = new SkyLightChunkState();
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(5, 7));
        state.setBottom(-1, 17, -64);
        // x -1 and 31 are local column 15, z 17 and -15 local column 1; x and z stay apart.
        assertEquals(-64, state.getBottom(31, -15));
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(1, 15));
        state.setBottom(15, 1, SkyLightChunkState.UNTRACKED);
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(-1, 17));
    }

    @Test
    void diagnosticsLogTheFirstFourOfEachKindThenPowersOfTwo() {
        long pos = BlockPos.asLong(-1, -64, -17);
        List<String> lines = captured(() -> {
            for (int i = 0; i < 1000; i++) SplitSkyLightDiagnostics.skippedAbsentSection("sampling-test", pos);
            SplitSkyLightDiagnostics.skippedAbsentSection("other-test", pos);
            SplitSkyLightDiagnostics.nullDataLayer("getStoredLevel", pos, true, false);
        });
        List<String> sampled = lines.stream().filter(l -> l.contains("guard/sampling-test")).toList();
        assertEquals(11, sampled.size(), String.join("\n", lines));
        assertTrue(sampled.get(10).contains("count=512 block=(-1,-64,-17) section=(-1,-4,-2)"), sampled.get(10));
        assertEquals(1, lines.stream().filter(l -> l.contains("guard/other-test count=1 ")).count());

        String warn = lines.stream().filter(l -> l.contains("NULL_DATALAYER/getStoredLevel")).findFirst().orElseThrow();
        assertTrue(warn.contains("WARN") && warn.contains("sectionReportedPresent=true layerSnapshotPresent=false"), warn);
        // The stack starts at the caller and lists at most eight frames.
        String stack = warn.substring(warn.indexOf("stack=") + 6);
        assertTrue(stack.startsWith(SplitSkyLightTest.class.getName() + ".lambda$"), stack);
        assertTrue(stack.split(" <- ").length <= 8, stack);
    }

    private static List<String> captured(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return Arrays.asList(out.toString().split("\\R"));
    }
}
