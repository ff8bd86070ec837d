/*
 * Spawns firefly particles on the client around lower halves of swamp bushes near the player.
 * Particles appear at night, or in the day where the light level at the player is 9 or lower. A
 * tick counter advances only while spawning is allowed, and every tenth counted tick is a pulse.
 * Pulses rescan a cached set of bushes when needed, split into a near ring and an outer ring of at
 * most 96 each. Each pulse then spends a budget of 24 particles on near bushes first and gives
 * what is left to outer bushes. All state is static and is reset whenever the client level
 * changes.
 */
package net.zentavel.skylands.client;

import java.util.ArrayList;
import java.util.List;

import net.zentavel.skylands.effect.SkyTemperatures;
import net.zentavel.skylands.registry.ModBlocks;
import net.zentavel.skylands.registry.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientSwampFireflies {
    private static final int SEARCH_RADIUS = 40;
    private static final int VERTICAL_RADIUS = 12;
    private static final int SEARCH_INTERVAL = 80;
    private static final int EMISSION_INTERVAL = 10;
    private static final int MAX_BUSHES = 96;
    private static final int NEAR_BUSH_CHANCE = 9;
    private static final int OUTER_BUSH_CHANCE = 12;
    private static final int MAX_EMISSIONS_PER_PULSE = 24;
    private static final int MIN_RESCAN_INTERVAL = 20;
    private static final int NEAR_RADIUS = 20;
    private static final List<BlockPos> nearbyBushes = new ArrayList<>();
    private static final List<BlockPos> outerBushes = new ArrayList<>();
    private static ClientLevel lastLevel;
    private static BlockPos lastScanOrigin;
    /**
     * Counts only ticks that were not skipped, so both the emission and rescan intervals are
     * measured in active ticks.
     */
    private static int ticks;
    private static int lastScanTick;

    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // A new level, or leaving one (null), empties the caches so positions from another level
        // are never used. Setting lastScanTick back one full interval makes the first pulse
        // rescan.
        if (level != lastLevel) {
            lastLevel = level;
            lastScanOrigin = null;
            ticks = 0;
            lastScanTick = -SEARCH_INTERVAL;
            nearbyBushes.clear();
            outerBushes.clear();
        }
        // Because && binds tighter than ||, daylight alone does not stop spawning; it stops only
        // when the light at the player is also above 9.
        if (level == null || mc.player == null || mc.isPaused()
                || !SkyTemperatures.isNight(level.getDayTime())
                        && level.getMaxLocalRawBrightness(mc.player.blockPosition()) > 9) {
            return;
        }
        ticks++;
        if (ticks % EMISSION_INTERVAL != 0) {
            return;
        }
        BlockPos origin = mc.player.blockPosition();
        // Rescans when there is no scan yet, after 80 active ticks, or after 20 when the player
        // has moved more than 10 blocks. For example, moving 8 blocks in x and 7 in z gives 64 +
        // 49 = 113 > 100. This is checked only on pulse ticks.
        if (lastScanOrigin == null || ticks - lastScanTick >= SEARCH_INTERVAL
                || ticks - lastScanTick >= MIN_RESCAN_INTERVAL && movedFarFromScan(origin)) {
            scanBushes(level, origin);
            lastScanOrigin = origin.immutable();
            lastScanTick = ticks;
        }
        if (nearbyBushes.isEmpty() && outerBushes.isEmpty()) {
            return;
        }

        // Outer bushes get only the budget the near ring left unused, so nearby fireflies take
        // priority.
        int emitted = emitFromBushes(level, mc, nearbyBushes, NEAR_BUSH_CHANCE, MAX_EMISSIONS_PER_PULSE);
        if (emitted < MAX_EMISSIONS_PER_PULSE)
            emitFromBushes(level, mc, outerBushes, OUTER_BUSH_CHANCE, MAX_EMISSIONS_PER_PULSE - emitted);
    }

    /**
     * Walks the list once from a random start, wrapping around, and gives each bush a 1-in-chance
     * roll. Each picked bush is checked again because the cache can be up to 80 ticks old and the
     * block may have changed. Returns the number of particles the engine actually created.
     */
    private static int emitFromBushes(
            ClientLevel level, Minecraft mc, List<BlockPos> bushes, int chance, int budget
    ) {
        if (budget <= 0 || bushes.isEmpty()) return 0;
        int emitted = 0;
        // A random start stops the front of the list from always taking the budget when it runs
        // out partway.
        int offset = level.random.nextInt(bushes.size());
        for (int i = 0; i < bushes.size() && emitted < budget; i++) {
            BlockPos bush = bushes.get((offset + i) % bushes.size());
            if (level.random.nextInt(chance) != 0 || !level.hasChunkAt(bush)) continue;
            BlockState state = level.getBlockState(bush);
            if (!state.is(ModBlocks.SWAMP_BUSH.get()) || state.getValue(DoublePlantBlock.HALF) != DoubleBlockHalf.LOWER)
                continue;

            // Tries up to five spots in a 5-wide, 3-tall box above the bush and stops at the first
            // air block, even if no particle is created there.
            for (int attempt = 0; attempt < 5; attempt++) {
                // The offset (nextDouble() - 0.5) * 5.0 spans ±2.5 blocks around the block centre.
                // The y value runs from 0.6 to 3.6 above the bush base.
                double x = bush.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 5.0;
                double y = bush.getY() + 0.6 + level.random.nextDouble() * 3.0;
                double z = bush.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 5.0;
                BlockPos at = BlockPos.containing(x, y, z);
                if (!level.isOutsideBuildHeight(at) && level.hasChunkAt(at) && level.getBlockState(at).isAir()) {
                    if (mc.particleEngine.createParticle(ModParticles.FIREFLY.get(), x, y, z, 0, 0, 0) != null)
                        emitted++;
                    break;
                }
            }
        }
        return emitted;
    }

    private static boolean movedFarFromScan(BlockPos origin) {
        if (lastScanOrigin == null) return true;
        // The squares are summed as long so the products cannot overflow int. Anything over 100
        // means more than 10 blocks in a straight line.
        long dx = origin.getX() - lastScanOrigin.getX();
        long dy = origin.getY() - lastScanOrigin.getY();
        long dz = origin.getZ() - lastScanOrigin.getZ();
        return dx * dx + dy * dy + dz * dz > 100;
    }

    /**
     * Scans a disc of radius 40 in x and z and ±12 in y around the player. Columns in unloaded
     * chunks and heights outside the build limit are skipped. Bushes within 20 blocks horizontally
     * go to the near list and the rest go to the outer list.
     */
    private static void scanBushes(ClientLevel level, BlockPos origin) {
        nearbyBushes.clear();
        outerBushes.clear();
        // These counters count every bush found per ring, including bushes the cache drops.
        // Reservoir sampling needs this total.
        int nearFound = 0;
        int outerFound = 0;
        int radiusSquared = SEARCH_RADIUS * SEARCH_RADIUS;
        int nearRadiusSquared = NEAR_RADIUS * NEAR_RADIUS;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            int x = origin.getX() + dx;
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                int distanceSquared = dx * dx + dz * dz;
                if (distanceSquared > radiusSquared) continue;
                int z = origin.getZ() + dz;
                // Shifting right by 4 converts block coordinates to chunk coordinates.
                if (!level.hasChunk(x >> 4, z >> 4)) continue;
                for (int dy = -VERTICAL_RADIUS; dy <= VERTICAL_RADIUS; dy++) {
                    cursor.set(x, origin.getY() + dy, z);
                    if (level.isOutsideBuildHeight(cursor)) continue;
                    BlockState state = level.getBlockState(cursor);
                    if (!state.is(ModBlocks.SWAMP_BUSH.get())
                            || state.getValue(DoublePlantBlock.HALF) != DoubleBlockHalf.LOWER) continue;
                    if (distanceSquared <= nearRadiusSquared) {
                        cacheBush(nearbyBushes, cursor, ++nearFound, level);
                    } else {
                        cacheBush(outerBushes, cursor, ++outerFound, level);
                    }
                }
            }
        }
    }

    // Reservoir sampling: keeps a uniform random subset of at most MAX_BUSHES positions.
    private static void cacheBush(List<BlockPos> cache, BlockPos pos, int seen, ClientLevel level) {
        // Once the cache is full, the nth bush replaces a random slot with probability 96/n. For
        // example, the 200th bush is kept when nextInt(200) < 96, which is a 48% chance.
        if (cache.size() < MAX_BUSHES) {
            // The caller passes a mutable cursor that it moves again right away, so an immutable
            // copy must be stored.
            cache.add(pos.immutable());
        } else {
            int index = level.random.nextInt(seen);
            if (index < MAX_BUSHES) cache.set(index, pos.immutable());
        }
    }

    private ClientSwampFireflies() {}
}
