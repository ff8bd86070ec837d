/*
 * Hangs mangrove growth beneath swamp islands near the area at cx, cz. A random source seeded from
 * the world seed and cx, cz picks a few columns. underside finds the air just under each island's
 * stone, and persistent leaf tendrils and root curtains grow downward from there. Both shapes are
 * drawn as face-connected paths by link, and every block goes through putAirOnly, which fills only
 * air inside the area's inner columns and the buildable height.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainSwampVines {
    private SkyTerrainSwampVines() {
    }

    /**
     * Draws 2 or 3 leaf tendrils and then 1 or 2 root curtains, each from a column in cx+5..cx+10
     * and cz+5..cz+10. A column with no swamp underside is skipped, not redrawn. Tendrils run
     * first, and putAirOnly never overwrites, so roots only fill air the leaves left.
     */
    static void decorate(final WorldGenLevel level, final long seed, final int cx, final int cz) {
        RandomSource rng = RandomSource.create(SkyTerrainPatterns.mix(seed, cx, 0, cz, 468269810L));
        int tendrils = 2 + rng.nextInt(2);

        for (int i = 0; i < tendrils; i++) {
            int x = cx + 5 + rng.nextInt(6);
            int z = cz + 5 + rng.nextInt(6);
            BlockPos start = underside(level, x, z);
            if (start != null) {
                leavesTendril(level, rng, start, cx, cz);
            }
        }

        int curtains = 1 + rng.nextInt(2);
        for (int i = 0; i < curtains; i++) {
            int x = cx + 5 + rng.nextInt(6);
            int z = cz + 5 + rng.nextInt(6);
            BlockPos start = underside(level, x, z);
            if (start != null) {
                rootCurtain(level, rng, start, cx, cz);
            }
        }
    }

    /**
     * Scans downward from y 509 to 276. Each swamp grass seen resets surfaceY, so depth counts
     * from the lowest grass passed. Within that band, the first diorite, skyrock, glaciated
     * skyrock or swamp mossy skyrock with air below yields that air block. Returns null if no
     * swamp grass appears or the scan goes more than 95 blocks below it.
     */
    private static BlockPos underside(final WorldGenLevel level, final int x, final int z) {
        boolean sawSwamp = false;
        int surfaceY = -1;
        for (int y = 509; y >= 276; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.getBlockState(pos);
            if (state.is(ModBlocks.SWAMP_GRASS_BLOCK.get())) {
                sawSwamp = true;
                surfaceY = y;
            }
            if (sawSwamp
                && surfaceY - y < 95
                && (state.is(Blocks.DIORITE)
                || state.is(ModBlocks.SKYROCK.get())
                || state.is(ModBlocks.GLACIATED_SKYROCK.get())
                || state.is(ModBlocks.SWAMP_MOSSY_SKYROCK.get()))
                && level.getBlockState(pos.below()).isAir()) {
                return pos.below();
            }
            if (sawSwamp && surfaceY - y > 95) {
                return null;
            }
        }
        return null;
    }

    private static void leavesTendril(
        final WorldGenLevel level,
        final RandomSource rng,
        final BlockPos anchor,
        final int cx,
        final int cz) {
        // Persistent leaves keep the hanging blocks from decaying away from logs.
        BlockState leaves = Blocks.MANGROVE_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        double phase = rng.nextDouble() * Math.PI * 2.0;
        double direction = rng.nextDouble() * Math.PI * 2.0;
        // Lengths run from 9 to 23, and each step drops exactly one block in Y.
        int length = 9 + rng.nextInt(15);
        BlockPos previous = anchor;

        for (int i = 0; i < length; i++) {
            // Progress runs from 0 at the anchor to 1 at the last block; for length 9 it steps by
            // 1/8.
            double progress = (double) i / Math.max(1, length - 1);
            // Subtracting 1.65*sin(phase) makes the offset exactly 0 at progress 0, so the tendril
            // starts on the anchor.
            double offset = 1.65 * Math.sin(progress * Math.PI * 2.0 + phase)
                - 1.65 * Math.sin(phase)
                + 0.75 * Math.sin(progress * Math.PI * 3.1);
            // The scalar offset is projected onto one random horizontal direction, so the tendril
            // sways within a single vertical plane.
            int x = anchor.getX() + (int) Math.round(offset * Math.cos(direction));
            int z = anchor.getZ() + (int) Math.round(offset * Math.sin(direction));
            // Clamping to cx+2..cx+13 leaves a one-block margin, so side leaves offset by one
            // still land inside putAirOnly's columns cx+1..cx+14.
            x = Math.max(cx + 2, Math.min(cx + 13, x));
            z = Math.max(cz + 2, Math.min(cz + 13, z));
            BlockPos current = new BlockPos(x, anchor.getY() - i, z);
            link(level, previous, current, leaves, cx, cz);
            previous = current;

            // After the third step, a one-in-four chance adds a loose leaf beside the path, offset
            // by -1..1 in X and Z.
            if (i > 2 && rng.nextInt(4) == 0) {
                putAirOnly(level, current.offset(rng.nextInt(3) - 1, 0, rng.nextInt(3) - 1), leaves, cx, cz);
            }
        }
    }

    /**
     * Walks one block at a time from from to to, closing the Y gap first, then X, then Z, and
     * places a block at every cell including from, so points join face to face. Example: from
     * (5,60,5) to (7,59,5) places (5,60,5), (5,59,5), (6,59,5), (7,59,5).
     */
    private static void link(
        final WorldGenLevel level,
        final BlockPos from,
        final BlockPos to,
        final BlockState state,
        final int cx,
        final int cz) {
        int x = from.getX();
        int y = from.getY();
        int z = from.getZ();
        putAirOnly(level, from, state, cx, cz);

        while (x != to.getX() || y != to.getY() || z != to.getZ()) {
            if (y != to.getY()) {
                y += Integer.signum(to.getY() - y);
            } else if (x != to.getX()) {
                x += Integer.signum(to.getX() - x);
            } else {
                z += Integer.signum(to.getZ() - z);
            }
            putAirOnly(level, new BlockPos(x, y, z), state, cx, cz);
        }
    }

    private static void rootCurtain(
        final WorldGenLevel level,
        final RandomSource rng,
        final BlockPos anchor,
        final int cx,
        final int cz) {
        BlockState roots = Blocks.MANGROVE_ROOTS.defaultBlockState();
        // Makes 5 to 9 strands spaced evenly around the anchor, each angle jittered by up to 0.3
        // radians either way.
        int strands = 5 + rng.nextInt(5);

        for (int strand = 0; strand < strands; strand++) {
            double angle = Math.PI * 2.0 * strand / strands
                + (rng.nextDouble() - 0.5) * 0.6;
            // X and Z draw separate radii of 0.8 to 2.7, so the ring is irregular.
            int offX = (int) Math.round(Math.cos(angle) * (0.8 + rng.nextDouble() * 1.9));
            int offZ = (int) Math.round(Math.sin(angle) * (0.8 + rng.nextDouble() * 1.9));
            BlockPos strandStart = new BlockPos(
                Math.max(cx + 2, Math.min(cx + 13, anchor.getX() + offX)),
                anchor.getY(),
                Math.max(cz + 2, Math.min(cz + 13, anchor.getZ() + offZ)));
            // A strand is skipped when its start has air above and does not already hold roots, so
            // strands begin only under a ceiling or on existing roots.
            if (level.getBlockState(strandStart.above()).isAir()
                && !level.getBlockState(strandStart).is(roots.getBlock())) {
                continue;
            }

            // Lengths run from 5 to 21. Lateral drift grows by lateralGrowth per step until step
            // 10 and then holds; for example, growth 0.3 gives round(3.0) = 3 blocks outward from
            // step 10 on.
            int length = 5 + rng.nextInt(17);
            double lateralGrowth = 0.15 + 0.22 * rng.nextDouble();
            BlockPos previous = strandStart;
            for (int i = 0; i < length; i++) {
                int lateral = (int) Math.round(Math.min(i, 10) * lateralGrowth);
                int x = Math.max(cx + 2, Math.min(cx + 13, strandStart.getX() + (int) Math.round(Math.cos(angle) * lateral)));
                int z = Math.max(cz + 2, Math.min(cz + 13, strandStart.getZ() + (int) Math.round(Math.sin(angle) * lateral)));
                BlockPos current = new BlockPos(x, strandStart.getY() - i, z);
                link(level, previous, current, roots, cx, cz);
                previous = current;
            }
        }
    }

    /**
     * Places state only into air that lies above SkyIslandShape.MIN_Y, below the top build layer,
     * inside columns cx+1..cx+14 and cz+1..cz+14, and where the level allows writes.
     * UPDATE_CLIENTS alone sends the change without neighbor updates. Callers here ignore the
     * result.
     */
    private static boolean putAirOnly(
        final WorldGenLevel level,
        final BlockPos pos,
        final BlockState state,
        final int cx,
        final int cz) {
        if (pos.getY() <= SkyIslandShape.MIN_Y
            || pos.getY() >= level.getMaxBuildHeight() - 1
            || pos.getX() < cx + 1 || pos.getX() > cx + 14
            || pos.getZ() < cz + 1 || pos.getZ() > cz + 14
            || !level.ensureCanWrite(pos)
            || !level.getBlockState(pos).isAir()) {
            return false;
        }
        return level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }
}
