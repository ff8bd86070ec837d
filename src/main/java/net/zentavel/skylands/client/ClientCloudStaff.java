/*
 * While the local player holds the cloud staff in the main hand, marks nearby cloud blocks with
 * sparkle particles. Every tenth counted tick it draws sparkles at cached positions, and every
 * thirtieth tick it first rescans a 49×49×25 box around the player and refills the cache by
 * reservoir sampling. The counter, cache and last seen level are static and shared across ticks; a
 * level change resets all three.
 */
package net.zentavel.skylands.client;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModItems;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientCloudStaff {
    private static final int REVEAL_INTERVAL_TICKS = 10;
    private static final int HORIZONTAL_RADIUS = 24;
    private static final int VERTICAL_RADIUS = 12;
    private static final int MAX_INDICATORS = 24;
    private static final int SPARKLES_PER_BLOCK = 2;

    /**
     * Advances only on ticks that pass the checks below, so releasing the staff pauses the cadence
     * rather than resetting it.
     */
    private static int tickCount;
    private static ClientLevel lastLevel;

    // The surrounding volume is rescanned only every SCAN_INTERVAL_TICKS into a small cache of
    // cloud positions; in between, only the cached positions are revalidated.
    private static final int SCAN_INTERVAL_TICKS = 30; // every 3rd indicator pass
    private static final int CACHED_SOURCES = 64; // ≥ MAX_INDICATORS, some headroom
    private static final List<BlockPos> nearbySources = new ArrayList<>();

    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Clears the cache from the old level; after a change, the first two indicator passes find
        // nothing until the scan at tick 30.
        if (level != lastLevel) {
            lastLevel = level;
            tickCount = 0;
            nearbySources.clear();
        }
        if (level == null
                || minecraft.player == null
                || minecraft.isPaused()
                || !minecraft.player.getMainHandItem().is(ModItems.CLOUD_STAFF.get())) {
            return;
        }

        tickCount++;
        if (tickCount % REVEAL_INTERVAL_TICKS != 0) {
            return;
        }

        BlockPos origin = minecraft.player.blockPosition();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        if (tickCount % SCAN_INTERVAL_TICKS == 0) {
            // Reservoir-sample up to CACHED_SOURCES positions in a single pass, so positions stay
            // roughly spread through the volume instead of biasing to whatever is scanned
            // first.
            nearbySources.clear();
            int seen = 0;
            for (int dx = -HORIZONTAL_RADIUS; dx <= HORIZONTAL_RADIUS; dx++) {
                for (int dz = -HORIZONTAL_RADIUS; dz <= HORIZONTAL_RADIUS; dz++) {
                    for (int dy = -VERTICAL_RADIUS; dy <= VERTICAL_RADIUS; dy++) {
                        mutable.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                        if (level.isOutsideBuildHeight(mutable) || !level.hasChunkAt(mutable)) {
                            continue;
                        }
                        BlockState blockState = level.getBlockState(mutable);
                        if (!blockState.is(ModBlocks.CLOUD_BLOCK.get())) {
                            continue;
                        }

                        seen++;
                        // Each new cloud block replaces a random slot with chance 64/seen, so at
                        // the 128th block a slot is replaced half the time and every found block
                        // ends equally likely to be cached.
                        if (nearbySources.size() < CACHED_SOURCES) {
                            nearbySources.add(mutable.immutable());
                        } else {
                            int replaceIndex = level.random.nextInt(seen);
                            if (replaceIndex < CACHED_SOURCES) {
                                nearbySources.set(replaceIndex, mutable.immutable());
                            }
                        }
                    }
                }
            }
        }

        // At most 24 blocks sparkle per pass even when all 64 cached positions are valid.
        int indicators = 0;
        for (BlockPos source : nearbySources) {
            if (indicators >= MAX_INDICATORS) {
                break;
            }
            if (level.isOutsideBuildHeight(source) || !level.hasChunkAt(source)
                    || !level.getBlockState(source).is(ModBlocks.CLOUD_BLOCK.get())) {
                continue;
            }

            // Skips about one valid block in three, so the lit set changes from pass to pass.
            if (level.random.nextInt(3) == 0) {
                continue;
            }

            indicators++;
            for (int i = 0; i < SPARKLES_PER_BLOCK; i++) {
                // Each sparkle starts within the inner 0.8 of the block and drifts upward at 0.003
                // to 0.01 per tick, with a sideways drift of at most 0.0015.
                minecraft.particleEngine.createParticle(
                        ModParticles.CLOUD_STAFF_SPARKLE.get(),
                        source.getX() + 0.1 + level.random.nextDouble() * 0.8,
                        source.getY() + 0.1 + level.random.nextDouble() * 0.8,
                        source.getZ() + 0.1 + level.random.nextDouble() * 0.8,
                        (level.random.nextDouble() - 0.5) * 0.003,
                        0.003 + level.random.nextDouble() * 0.007,
                        (level.random.nextDouble() - 0.5) * 0.003);
            }
        }
    }

    private ClientCloudStaff() {
    }
}
