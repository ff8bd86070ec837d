/*
 * Grows one cactus column of 3 to 7 blocks from a root position, choosing one of two species at
 * random. Every cell must be writable air and the base state must survive at the root before
 * anything is written. Parts are then set bottom to top with random facings, the top opens if the
 * species opens at the current day time, and a tick is scheduled on the top block.
 */
package net.zentavel.skylands.worldgen;

import net.zentavel.skylands.block.SkyCactusSpeciesBlock;
import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class SkyTerrainCacti {
    private SkyTerrainCacti() {
    }

    static boolean place(WorldGenLevel level, RandomSource random, BlockPos root) {
        SkyCactusSpeciesBlock species = random.nextBoolean()
                ? ModBlocks.SOLERO_CACTUS.get()
                : ModBlocks.LUNERO_CACTUS.get();
        int height = 3 + random.nextInt(5);
        for (int i = 0; i < height; i++) {
            BlockPos at = root.above(i);
            // Any blocked cell aborts before a single block is written.
            if (at.getY() >= level.getMaxBuildHeight()
                    || !level.ensureCanWrite(at)
                    || !level.getBlockState(at).isAir()) {
                return false;
            }
        }
        boolean open = species.opensAt(level.getLevel().getDayTime());
        BlockState probe = species.defaultBlockState();
        // Survival is checked only for the default state at the root.
        if (!probe.canSurvive(level, root)) {
            return false;
        }
        for (int i = 0; i < height; i++) {
            // The highest block is always TOP; lower blocks are BRANCH one time in five, otherwise
            // TRUNK.
            SkyCactusSpeciesBlock.Part part = i == height - 1
                    ? SkyCactusSpeciesBlock.Part.TOP
                    : random.nextInt(5) == 0
                    ? SkyCactusSpeciesBlock.Part.BRANCH
                    : SkyCactusSpeciesBlock.Part.TRUNK;
            BlockState state = species.defaultBlockState()
                    .setValue(SkyCactusSpeciesBlock.PART, part)
                    .setValue(
                            SkyCactusSpeciesBlock.FACING,
                            Direction.Plane.HORIZONTAL.getRandomDirection(random))
                    .setValue(
                            SkyCactusSpeciesBlock.OPEN,
                            i == height - 1 && open);
            level.setBlock(root.above(i), state, Block.UPDATE_CLIENTS);
        }
        // The top block is ticked after 3 to 10 ticks.
        level.scheduleTick(
                root.above(height - 1),
                species,
                3 + random.nextInt(8));
        return true;
    }
}
