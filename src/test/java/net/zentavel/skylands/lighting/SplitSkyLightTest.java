/*
 * Tests the per-chunk sky light column store and the split sky light diagnostics, with the game
 * started once from target/run. The column test sets and reads bottoms by world x and z and checks
 * that they map to local columns. The diagnostics test sends standard error into a buffer while
 * the logging calls run, then parses the captured lines. It checks how often each kind is logged,
 * which fields each line holds, and how deep the recorded stack goes.
 */
package net.zentavel.skylands.lighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

/** The rules the split sky light mixins rest on: the switch and island markers, column state, sampled diagnostics. */
class SplitSkyLightTest {
    /**
     * Starts the game from target/run when the class loads, so it is running before any test
     * method.
     */
    private static final Main.Game GAME = Main.start(Path.of("target", "run"));

    @Test
    void columnBottomsAreKeptPerLocalColumnOfWorldCoordinates() {
        // A new state reports UNTRACKED for any column that has not been set.
        SkyLightChunkState state = new SkyLightChunkState();
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(5, 7));
        state.setBottom(-1, 17, -64);
        // x -1 and 31 are local column 15, z 17 and -15 local column 1; x and z stay apart.
        assertEquals(-64, state.getBottom(31, -15));
        // Local column x 1, z 15 is the swapped pair of the column set above, so it must stay
        // untracked.
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(1, 15));
        // Clearing by local coordinates 15, 1 must remove the bottom that was set through world
        // coordinates -1, 17.
        state.setBottom(15, 1, SkyLightChunkState.UNTRACKED);
        assertEquals(SkyLightChunkState.UNTRACKED, state.getBottom(-1, 17));
    }

    @Test
    void diagnosticsLogTheFirstFourOfEachKindThenPowersOfTwo() {
        // The section is each block coordinate floor-divided by 16: -1 gives -1, -64 gives -4 and
        // -17 gives -2, which the line check expects as section=(-1,-4,-2).
        long pos = BlockPos.asLong(-1, -64, -17);
        List<String> lines = captured(() -> {
            for (int i = 0; i < 1000; i++) SplitSkyLightDiagnostics.skippedAbsentSection("sampling-test", pos);
            SplitSkyLightDiagnostics.skippedAbsentSection("other-test", pos);
            SplitSkyLightDiagnostics.nullDataLayer("getStoredLevel", pos, true, false);
        });
        List<String> sampled = lines.stream().filter(l -> l.contains("guard/sampling-test")).toList();
        // For 1000 calls the logged counts are 1, 2, 3 and 4, then 8, 16, 32, 64, 128, 256 and
        // 512, which makes 11 lines; 1024 is never reached.
        assertEquals(11, sampled.size(), String.join("\n", lines));
        assertTrue(sampled.get(10).contains("count=512 block=(-1,-64,-17) section=(-1,-4,-2)"), sampled.get(10));
        // A different kind has its own counter, so its first call logs count=1.
        assertEquals(1, lines.stream().filter(l -> l.contains("guard/other-test count=1 ")).count());

        String warn = lines.stream().filter(l -> l.contains("NULL_DATALAYER/getStoredLevel")).findFirst().orElseThrow();
        assertTrue(warn.contains("WARN") && warn.contains("sectionReportedPresent=true layerSnapshotPresent=false"), warn);
        // The stack starts at the caller and lists at most eight frames.
        String stack = warn.substring(warn.indexOf("stack=") + 6);
        assertTrue(stack.startsWith(SplitSkyLightTest.class.getName() + ".lambda$"), stack);
        assertTrue(stack.split(" <- ").length <= 8, stack);
    }

    /**
     * Swaps System.err for an auto-flushing buffer while the action runs and restores the old
     * stream in finally, even if the action throws. It then splits the text on any line break, so
     * the check works with any platform's line ending.
     */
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
