/*
 * Decorates arid dune ground chunk by chunk, using one random source seeded per chunk, with rare
 * oases, cactus clusters, small rock patches and dead-bush groups. Each feature finds ground with
 * `sandTop`, which accepts only a surface sand block with air above that rests on sky sandstone
 * through at most six blocks of sand. All placement positions are kept inside the current 16-block
 * chunk area. An oasis checks its whole footprint before it writes any block, so a rejected site
 * leaves the world untouched.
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

final class SkyTerrainAridDunes {
	private SkyTerrainAridDunes() {
	}

	static void decorate(WorldGenLevel level, long seed, int chunkX, int chunkZ) {
		// chunkX and chunkZ are used as block coordinates of the chunk's corner, and the
		// chunk-seeded random source makes each chunk's decoration repeat for the same seed. All
		// four features draw from this one source in a fixed order, so inserting or reordering a
		// call shifts every later result.
		RandomSource rng = RandomSource.create(SkyTerrainPatterns.mix(seed, chunkX, 0, chunkZ, 0x33dd771aL));
		int cx = chunkX + 8;
		int cz = chunkZ + 8;
		// The whole chunk is skipped unless the dune value at its centre reaches 0.68.
		if (SkyTerrainSubregions.arid(seed, cx, cz).dunes() < 0.68) return;
		if (rng.nextInt(18) == 0) oasis(level, seed, chunkX, chunkZ, rng);
		if (rng.nextInt(10) == 0) cactusGroup(level, seed, chunkX, chunkZ, rng);
		if (rng.nextInt(8) == 0) rockPatch(level, seed, chunkX, chunkZ, rng);
		if (rng.nextInt(11) == 0) deadBushGroup(level, seed, chunkX, chunkZ, rng);
	}

	private static boolean dune(long seed, int x, int z) {
		return SkyTerrainSubregions.arid(seed, x, z).dunes() > 0.68;
	}

	private static boolean sand(BlockState state) {
		return state.is(Blocks.SAND) || state.is(Blocks.RED_SAND);
	}

	/**
	 * Scans from Y 508 down to 278 and returns the highest qualifying sand top, or -1 if the
	 * column is not dune ground or has none. A candidate is rejected when a non-sand block is
	 * reached before sky sandstone, or when no sandstone appears within six blocks.
	 */
	private static int sandTop(WorldGenLevel level, long seed, int x, int z) {
		if (!dune(seed, x, z)) return -1;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int y = 508; y >= 278; y--) {
			p.set(x, y, z);
			BlockState top = level.getBlockState(p);
			if (sand(top) && level.getBlockState(p.above()).isAir()) {
				for (int depth = 1; depth <= 6; depth++) {
					BlockState under = level.getBlockState(p.below(depth));
					if (under.is(ModBlocks.SKY_SANDSTONE.get()) || under.is(ModBlocks.MOSSY_SKY_SANDSTONE.get())) return y;
					if (!sand(under)) break;
				}
			}
		}
		return -1;
	}

	private static void deadBushGroup(WorldGenLevel level, long seed, int chunkX, int chunkZ, RandomSource rng) {
		int centerX = chunkX + 4 + rng.nextInt(8);
		int centerZ = chunkZ + 4 + rng.nextInt(8);
		// Aims for 2 to 7 bushes, with up to seven attempts per wanted bush; only bushes actually
		// set count toward the goal.
		int wanted = 2 + rng.nextInt(6);
		int placed = 0;
		BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
		for (int attempt = 0; attempt < wanted * 7 && placed < wanted; attempt++) {
			int x = centerX + rng.nextInt(9) - 4;
			int z = centerZ + rng.nextInt(9) - 4;
			if (x < chunkX || x >= chunkX + 16 || z < chunkZ || z >= chunkZ + 16) continue;
			int ground = sandTop(level, seed, x, z);
			if (ground < 0) continue;
			at.set(x, ground + 1, z);
			if (!level.ensureCanWrite(at) || !level.getBlockState(at).isAir()) continue;
			BlockState bush = Blocks.DEAD_BUSH.defaultBlockState();
			if (bush.canSurvive(level, at) && level.setBlock(at, bush, Block.UPDATE_CLIENTS)) placed++;
		}
	}

	/**
	 * Same test as sandTop, but only checks Y from aroundY + 2 down to aroundY.
	 */
	private static int sandTopNear(WorldGenLevel level, long seed, int x, int z, int aroundY) {
		if (!dune(seed, x, z)) return -1;
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int y = aroundY + 2; y >= aroundY; y--) {
			p.set(x, y, z);
			if (sand(level.getBlockState(p)) && level.getBlockState(p.above()).isAir()) {
				for (int depth = 1; depth <= 6; depth++) {
					BlockState under = level.getBlockState(p.below(depth));
					if (under.is(ModBlocks.SKY_SANDSTONE.get()) || under.is(ModBlocks.MOSSY_SKY_SANDSTONE.get())) return y;
					if (!sand(under)) break;
				}
			}
		}
		return -1;
	}

	private static void cactusGroup(WorldGenLevel level, long seed, int chunkX, int chunkZ, RandomSource rng) {
		int x = chunkX + 4 + rng.nextInt(8);
		int z = chunkZ + 4 + rng.nextInt(8);
		int count = 1 + rng.nextInt(3);
		for (int i = 0; i < count; i++) {
			// The first cactus goes at the cluster centre and each later one within ±3 blocks of
			// it; positions outside a 2-block inner margin of the chunk are dropped.
			int px = x + (i == 0 ? 0 : rng.nextInt(7) - 3);
			int pz = z + (i == 0 ? 0 : rng.nextInt(7) - 3);
			if (px < chunkX + 2 || px > chunkX + 13 || pz < chunkZ + 2 || pz > chunkZ + 13) continue;
			int y = sandTop(level, seed, px, pz);
			if (y >= 0) SkyTerrainCacti.place(level, rng, new BlockPos(px, y + 1, pz));
		}
	}

	/**
	 * Replaces 3 to 7 sand tops within ±2 blocks of a point with skyrock, keeping a 1-block chunk
	 * margin. Each rock has a 1 in 5 chance of a second block above it, but only where that spot
	 * is air.
	 */
	private static void rockPatch(WorldGenLevel level, long seed, int chunkX, int chunkZ, RandomSource rng) {
		int ox = chunkX + 4 + rng.nextInt(8);
		int oz = chunkZ + 4 + rng.nextInt(8);
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		int count = 3 + rng.nextInt(5);
		for (int i = 0; i < count; i++) {
			int x = ox + rng.nextInt(5) - 2;
			int z = oz + rng.nextInt(5) - 2;
			if (x < chunkX + 1 || x > chunkX + 14 || z < chunkZ + 1 || z > chunkZ + 14) continue;
			int y = sandTop(level, seed, x, z);
			if (y < 0) continue;
			p.set(x, y, z);
			if (level.ensureCanWrite(p)) {
				level.setBlock(p, ModBlocks.SKYROCK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
				if (rng.nextInt(5) == 0 && level.getBlockState(p.above()).isAir()) {
					p.move(0, 1, 0);
					level.setBlock(p, ModBlocks.SKYROCK.get().defaultBlockState(), Block.UPDATE_CLIENTS);
				}
			}
		}
	}

	private static boolean oasis(WorldGenLevel level, long seed, int chunkX, int chunkZ, RandomSource rng) {
		for (int attempt = 0; attempt < 3; attempt++) {
			// Centres fall on offset 7 or 8, so the 11x11 footprint reaches offsets 2 through 13
			// and stays inside the chunk.
			int x = chunkX + 7 + rng.nextInt(2);
			int z = chunkZ + 7 + rng.nextInt(2);
			if (oasisAt(level, seed, x, z, rng)) return true;
		}
		return false;
	}

	private static boolean oasisAt(WorldGenLevel level, long seed, int x, int z, RandomSource rng) {
		int y = sandTop(level, seed, x, z);
		// Keeps the centre within Y 282..500, so the three bed blocks and the plants above stay
		// inside the range the checks read.
		if (y < 282 || y > 500) return false;

		// Irregular pool outline within an 11x11 footprint around the centre.
		boolean[][] water = new boolean[11][11];
		int[][] top = new int[11][11];
		int waterCount = 0;
		long salt = SkyTerrainPatterns.mix(seed, x, y, z, 0x33dd781aL);
		for (int dx = -5; dx <= 5; dx++) for (int dz = -5; dz <= 5; dz++) {
			double angle = Math.atan2(dz, dx);
			// The pool radius is 2.55 with two angular ripples, whose phases come from the low two
			// bytes of the salt, which gives an irregular outline.
			double broad = 2.55
					+ 0.44 * Math.sin(angle * 3.0 + ((salt & 255L) * 0.024))
					+ 0.30 * Math.cos(angle * 5.0 + (((salt >>> 8) & 255L) * 0.018));
			boolean pool = dx * dx + dz * dz <= broad * broad;
			water[dx + 5][dz + 5] = pool;
			if (pool) waterCount++;
		}
		// Outlines with fewer than 13 or more than 35 water cells are rejected.
		if (waterCount < 13 || waterCount > 35) return false;

		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		// Validation pass over the disc of dx² + dz² ≤ 27. Every column's sand top must lie within
		// y..y+2, water columns no higher than y+1, and the three blocks under each water cell
		// must be sand or sandstone. Any failure returns before a single block is changed.
		for (int dx = -5; dx <= 5; dx++) for (int dz = -5; dz <= 5; dz++) {
			double r2 = dx * dx + dz * dz;
			if (r2 > 27.0) continue;
			int sx = x + dx;
			int sz = z + dz;
			int sy = sandTopNear(level, seed, sx, sz, y);
			if (sy < 0 || sy < y || sy > y + 2) return false;
			if (water[dx + 5][dz + 5] && sy > y + 1) return false;
			top[dx + 5][dz + 5] = sy;
			p.set(sx, sy, sz);
			if (!level.ensureCanWrite(p) || !sand(level.getBlockState(p))) return false;
			if (water[dx + 5][dz + 5]) for (int depth = 1; depth <= 3; depth++) {
				p.set(sx, y - depth, sz);
				if (!solidBed(level.getBlockState(p))) return false;
			}
		}

		BlockState grass = ModBlocks.ARID_GRASS_BLOCK.get().defaultBlockState();
		for (int dx = -5; dx <= 5; dx++) for (int dz = -5; dz <= 5; dz++) {
			if (dx * dx + dz * dz > 27) continue;
			int sx = x + dx;
			int sz = z + dz;
			int sy = top[dx + 5][dz + 5];
			p.set(sx, sy, sz);
			if (water[dx + 5][dz + 5]) {
				// A water column whose sand top is at y + 1 has that block cleared, so the water
				// sits at y, level with the lowest bank.
				if (sy > y) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
				p.set(sx, y, sz);
				level.setBlock(p, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
				// Scheduling a fluid tick lets the placed water update once the chunk is live.
				level.scheduleTick(p, level.getFluidState(p).getType(), 1);
			} else {
				level.setBlock(p, grass, Block.UPDATE_CLIENTS);
			}
		}

		for (int dx = -5; dx <= 5; dx++) for (int dz = -5; dz <= 5; dz++) {
			if (dx * dx + dz * dz > 27 || water[dx + 5][dz + 5]) continue;
			boolean shore = false;
			for (int nx = -1; nx <= 1 && !shore; nx++) for (int nz = -1; nz <= 1; nz++) {
				int ix = dx + nx + 5;
				int iz = dz + nz + 5;
				if (ix >= 0 && ix < 11 && iz >= 0 && iz < 11 && water[ix][iz]) {
					shore = true;
					break;
				}
			}
			// Dry cells are skipped with chance 1 in 5 on the shore (next to water) and 1 in 4
			// elsewhere, so shore cells get plants more often.
			if (rng.nextInt(shore ? 5 : 4) == 0) continue;
			p.set(x + dx, top[dx + 5][dz + 5] + 1, z + dz);
			if (!level.ensureCanWrite(p) || !level.getBlockState(p).isAir()) continue;
			BlockState plant = rng.nextInt(13) == 0
					? Blocks.DEAD_BUSH.defaultBlockState()
					: SkyTerrainVegetation.select(2, rng);
			if (plant.canSurvive(level, p)) level.setBlock(p, plant, Block.UPDATE_CLIENTS);
		}

		// In 1 of 3 oases, tries the six fixed spots starting at a random index. It uses the first
		// dry one and stops, even if azalea then declines to grow.
		if (rng.nextInt(3) == 0) {
			int[][] spots = {{4, 1}, {-4, 1}, {1, 4}, {-1, -4}, {3, 3}, {-3, -3}};
			int start = rng.nextInt(spots.length);
			for (int i = 0; i < spots.length; i++) {
				int[] spot = spots[(start + i) % spots.length];
				int dx = spot[0];
				int dz = spot[1];
				if (dx * dx + dz * dz > 27 || water[dx + 5][dz + 5]) continue;
				azalea(level, x + dx, z + dz, top[dx + 5][dz + 5], rng);
				break;
			}
		}
		return true;
	}

	private static boolean solidBed(BlockState state) {
		return sand(state)
				|| state.is(ModBlocks.SKY_SANDSTONE.get())
				|| state.is(ModBlocks.MOSSY_SKY_SANDSTONE.get());
	}

	/**
	 * Grows a 3- or 4-log oak trunk with a persistent azalea canopy, but only on arid grass. Every
	 * canopy cell, centre column included, must be writable air first, otherwise nothing is
	 * placed.
	 */
	private static void azalea(WorldGenLevel level, int x, int z, int groundY, RandomSource rng) {
		int trunk = 3 + rng.nextInt(2);
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		p.set(x, groundY, z);
		if (!level.getBlockState(p).is(ModBlocks.ARID_GRASS_BLOCK.get())) return;
		for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
			for (int dy = trunk - 2; dy <= trunk + 1; dy++) {
				if (dx * dx + dz * dz > 5 || (dy == trunk + 1 && dx * dx + dz * dz > 1)) continue;
				p.set(x + dx, groundY + 1 + dy, z + dz);
				if (!level.ensureCanWrite(p) || !level.getBlockState(p).isAir()) return;
			}
		}
		for (int dy = 1; dy <= trunk; dy++) {
			p.set(x, groundY + dy, z);
			level.setBlock(p, Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);
		}
		for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
			for (int dy = trunk - 2; dy <= trunk + 1; dy++) {
				int r2 = dx * dx + dz * dz;
				// With trunk 3, the logs fill ground+1..ground+3 and the leaves span
				// ground+2..ground+5. The centre column is skipped where the logs are, and the top
				// layer is limited to a plus shape (r² ≤ 1).
				if (r2 > 5 || (dy == trunk + 1 && r2 > 1) || (dx == 0 && dz == 0 && dy <= trunk - 1)) continue;
				p.set(x + dx, groundY + 1 + dy, z + dz);
				if (level.getBlockState(p).isAir()) {
					BlockState leaves = (rng.nextInt(4) == 0 ? Blocks.FLOWERING_AZALEA_LEAVES : Blocks.AZALEA_LEAVES)
							.defaultBlockState()
							.setValue(LeavesBlock.PERSISTENT, true);
					level.setBlock(p, leaves, Block.UPDATE_CLIENTS);
				}
			}
		}
	}
}
