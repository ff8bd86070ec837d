/*
 * Counts and logs two kinds of sky-light storage events: sections skipped because they are absent,
 * logged at info, and missing data layers, logged as warnings with a short caller stack. Both
 * public entry points pass through emit, which keeps one counter per kind string (kind plus
 * operation name) and logs only a sample of occurrences.
 */
package net.zentavel.skylands.lighting;

import com.mojang.logging.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

import org.slf4j.Logger;

/** Low-volume diagnostics separate sparse-air omissions from storage-contract violations. */
public final class SplitSkyLightDiagnostics {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Counts per kind string, shared by all threads and never reset, so sampling spans the whole
     * run.
     */
    private static final ConcurrentMap<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

    private SplitSkyLightDiagnostics() {}

    public static void skippedAbsentSection(String operation, long packedPos) {
        emit("guard/" + operation, packedPos, false, false, false);
    }

    public static void nullDataLayer(String operation, long packedPos,
            boolean sectionReportedPresent, boolean layerSnapshotPresent) {
        emit("NULL_DATALAYER/" + operation, packedPos, sectionReportedPresent, layerSnapshotPresent, true);
    }

    /** Sampling keeps logs bounded while preserving the first of each event class. */
    private static void emit(String kind, long packedPos, boolean sectionReportedPresent,
            boolean layerSnapshotPresent, boolean unexpected) {
        long ordinal = COUNTS.computeIfAbsent(kind, ignored -> new AtomicLong()).incrementAndGet();
        // Logs ordinals 1 to 4 and then only powers of two: 5 gives 5&4=4 and is skipped, while 8
        // gives 8&7=0 and is logged, so 8, 16, 32 and so on follow.
        if (ordinal > 4L && (ordinal & (ordinal - 1L)) != 0L) return;

        long packedSection = SectionPos.blockToSection(packedPos);
        String message = "[SkyLands/SplitSkyLight] " + kind
                + " count=" + ordinal
                + " block=(" + BlockPos.getX(packedPos) + "," + BlockPos.getY(packedPos)
                + "," + BlockPos.getZ(packedPos) + ")"
                + " section=(" + SectionPos.x(packedSection) + "," + SectionPos.y(packedSection)
                + "," + SectionPos.z(packedSection) + ")"
                + " thread=" + Thread.currentThread().getName();

        if (unexpected) {
            StringBuilder stack = new StringBuilder();
            int emitted = 0;
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                String owner = frame.getClassName();
                // Frames from java.lang.Thread, including getStackTrace itself, and from this
                // class are skipped; at most eight remaining frames are appended, innermost first.
                if (owner.startsWith("java.lang.Thread") || owner.equals(SplitSkyLightDiagnostics.class.getName())) continue;
                if (emitted++ == 8) break;
                if (!stack.isEmpty()) stack.append(" <- ");
                stack.append(frame.getClassName()).append('.').append(frame.getMethodName());
            }
            LOGGER.warn("{} sectionReportedPresent={} layerSnapshotPresent={} stack={}",
                    message, sectionReportedPresent, layerSnapshotPresent, stack);
        } else {
            LOGGER.info("{} (sparse sky-air section; sampled)", message);
        }
    }
}
