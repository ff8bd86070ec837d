/*
 * Picks the vertical placement for a themed island template from a seeded surface level near the
 * spot, a per-template height offset and a clamp to the world and island Y bounds. `chooseY` is
 * the entry point. It gets the template's visible-surface offset from `visibleSurfaceOffset` and a
 * reference surface from `mainSurface`. It then adds a hashed variation and converts the desired
 * surface Y into a clamped template origin. For the "swamp" theme, `swampGroup` first moves the
 * sample point to a shared group centre, so nearby templates share a reference level and a tier
 * offset.
 */
package net.zentavel.skylands.worldgen;

import java.util.List;

final class SkyTemplateIslandHeights {
	private SkyTemplateIslandHeights() {
	}

	/**
	 * Returns how many blocks above the template's origin its visible top surface sits, using a
	 * fixed value for each listed template name.
	 */
	static int visibleSurfaceOffset(String template, int height) {
		return switch (template) {
			case "isle_small_0" -> 10;
			case "isle_small_1" -> 12;
			case "isle_small_2" -> 12;
			case "isle_small_4" -> 11;
			case "isle_small_5" -> 15;
			case "isle_medium_0" -> 12;
			case "isle_medium_1" -> 17;
			case "isle_medium_2" -> 12;
			case "isle_medium_3" -> 15;
			case "isle_medium_4" -> 16;
			case "isle_medium_5" -> 43;
			case "isle_dungeon_1" -> 11;
			case "isle_dungeon_2" -> 11;
			case "isle_dropper_0" -> 0;
			case "isle_rare_0" -> 10;
			case "isle_rare_1" -> 8;
			case "isle_rare_3" -> 5;
			case "cherry_isle_small_0" -> 23;
			case "cherry_isle_small_1" -> 12;
			case "cherry_isle_medium_0" -> 23;
			case "cherry_isle_medium_2" -> 12;
			case "cherry_isle_medium_snow_0" -> 15;
			case "isle_ice_small_0" -> 17;
			case "isle_ice_small_1" -> 30;
			case "isle_ice_medium_0" -> 23;
			case "isle_ice_medium_2" -> 26;
			case "isle_ice_medium_69" -> 14;
			case "isle_medium_snow_0" -> 15;
			case "isle_swamp_small_2" -> 16;
			case "isle_swamp_small_1" -> 31;
			case "isle_swamp_medium_0" -> 23;
			case "isle_swamp_medium_69" -> 14;
			case "lava_isle_small_1" -> 8;
			case "lava_isle_small_0" -> 8;
			case "lava_isle_small_2" -> 9;
			case "lava_isle_small_3" -> 13;
			case "lava_isle_small_4" -> 10;
			case "lava_isle_medium0" -> 13;
			case "desert_isle_small0" -> 6;
			case "desert_isle_small1" -> 7;
			case "desert_isle_small2" -> 6;
			case "desert_isle_small3" -> 6;
			case "desert_isle_small4" -> 15;
			case "desert_isle_small5" -> 4;
			case "desert_isle_large0" -> 8;
			case "sstructure2" -> 6;
			case "sstructure5ver2" -> 39;
			// Unlisted templates use 60% of their height, clamped to [0, height - 1]; for example
			// height 20 gives 12. Height 0 gives min(-1, 0) = -1, which the outer max raises to 0.
			default -> Math.max(0, Math.min(height - 1, (int) Math.round(height * 0.60)));
		};
	}

	/**
	 * Finds the nearest island site in the 3x3 block of grid cells around (x, z). It returns the
	 * top solid Y of that site's first island at its rounded centre, or a per-theme constant when
	 * no site lies within 340 blocks.
	 */
	static int mainSurface(long seed, int x, int z, String theme) {
		int gx = Math.floorDiv(x, SkyIslandShape.GRID);
		int gz = Math.floorDiv(z, SkyIslandShape.GRID);
		int nearestX = gx;
		int nearestZ = gz;
		double nearestDist = Double.POSITIVE_INFINITY;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				int ix = gx + dx;
				int iz = gz + dz;
				if (!SkyIslandShape.hasSite(seed, ix, iz)) continue;
				double cx = SkyIslandShape.siteX(seed, ix, iz);
				double cz = SkyIslandShape.siteZ(seed, ix, iz);
				double dist = (cx - x) * (cx - x) + (cz - z) * (cz - z);
				if (dist < nearestDist) {
					nearestDist = dist;
					nearestX = ix;
					nearestZ = iz;
				}
			}
		}
		// This also catches the case where no neighbouring cell has a site, because nearestDist
		// then stays infinite.
		if (nearestDist > 340.0 * 340.0) {
			return switch (theme) {
				case "swamp" -> 428;
				case "glaciated", "cherry" -> 433;
				case "arid" -> 438;
				default -> 420;
			};
		}
		List<SkyIslandShape.Island> islands = SkyIslandShape.sites(seed, nearestX, nearestZ, theme);
		if (islands.isEmpty()) return 425;
		SkyIslandShape.Island nearest = islands.get(0);
		int sx = (int) Math.round(nearest.centerX());
		int sz = (int) Math.round(nearest.centerZ());
		SkyIslandShape.Column column = nearest.column(sx, sz);
		// Scans down from maxY so the first solid block found is the column's top surface at the
		// island centre.
		for (int y = nearest.maxY(); y >= nearest.minY(); y--) {
			if (column.solid(y)) return y;
		}
		// If the centre column has no solid block, the island's vertical midpoint stands in for
		// the surface.
		return (nearest.minY() + nearest.maxY()) / 2;
	}

	/**
	 * Splits the plane into 176-block cells with one hashed point per cell, and finds the point
	 * nearest (x, z). Returns {pointX, pointZ, offset}, where offset is a tier picked by hash
	 * thresholds plus a jitter of about ±6.
	 */
	private static int[] swampGroup(long seed, int x, int z) {
		int spacing = 88 * 2;
		int cellX = Math.floorDiv(x, spacing);
		int cellZ = Math.floorDiv(z, spacing);
		double best = Double.POSITIVE_INFINITY;
		int bx = 0;
		int bz = 0;
		long bestHash = 0L;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				int ax = cellX + dx;
				int az = cellZ + dz;
				long hash = SkyTerrainPatterns.mix(seed, ax, 0, az, 0x371af31L);
				// The point is inset 36 blocks from the cell's low edge, and the hash scales its
				// spread over the remaining spacing - 72 = 104 blocks.
				int px = ax * spacing + 36 + (int) (SkyTerrainPatterns.unit(hash) * (spacing - 72));
				int pz = az * spacing + 36
						+ (int) (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(hash, 1, 0, 0, 0x371af32L)) * (spacing - 72));
				double distance = (double) (px - x) * (px - x) + (double) (pz - z) * (pz - z);
				if (distance < best) {
					best = distance;
					bx = px;
					bz = pz;
					bestHash = hash;
				}
			}
		}
		double type = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(bestHash, 2, 0, 0, 0x371af33L));
		int tier = type < 0.55 ? 0 : type < 0.79 ? -46 : type < 0.96 ? 48 : type < 0.98 ? -87 : 83;
		int groupJitter = (int) Math.round(12.0
				* (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(bestHash, 3, 0, 0, 0x371af34L)) - 0.5));
		return new int[]{bx, bz, tier + groupJitter};
	}

	/**
	 * Returns originalY unchanged when there is no theme. Otherwise the result is clamped, and
	 * when min exceeds max the outer Math.max makes min win.
	 */
	static int chooseY(long seed, String theme, String template, int x, int z, int originalY,
			int templateHeight, int offsetY, int worldMinY, int worldMaxY) {
		if (theme == null) return originalY;
		int surfaceOffset = visibleSurfaceOffset(template, templateHeight);
		// Salting with template.hashCode() makes different templates at the same x, z draw
		// different variations.
		long hash = SkyTerrainPatterns.mix(seed, x, 0, z, 0x371aabL ^ template.hashCode());
		int reference;
		int variation;
		if ("swamp".equals(theme)) {
			int[] group = swampGroup(seed, x, z);
			// The reference is sampled at the group point, not at (x, z), so every swamp template
			// in one group starts from the same surface.
			reference = mainSurface(seed, group[0], group[1], theme);
			// The group's tier and jitter are shared, and each template only adds its own offset
			// of about ±4.5.
			variation = group[2] + (int) Math.round(9.0 * (SkyTerrainPatterns.unit(hash) - 0.5));
		} else {
			reference = mainSurface(seed, x, z, theme);
			double u = SkyTerrainPatterns.unit(hash) * 2.0 - 1.0;
			// Maps u in [-1, 1] through sign(u) * 122 * |u|^1.65, which keeps most offsets small
			// but reaches ±122; for example u = 0.5 gives about 38.9, rounded to 39.
			variation = (int) Math.round(Math.copySign(122.0 * Math.pow(Math.abs(u), 1.65), u));
		}
		int desiredSurface = reference + variation;
		// Subtracting the surface offset places the template's visible surface, not its origin, at
		// desiredSurface.
		int candidateY = desiredSurface - surfaceOffset - offsetY;
		int min = Math.max(worldMinY + 2 - offsetY, 225 - offsetY);
		// The upper bound keeps the template's full height at least 2 blocks below worldMaxY and
		// no higher than SkyIslandShape.MAX_Y.
		int max = Math.min(worldMaxY - 2 - templateHeight - offsetY, SkyIslandShape.MAX_Y - templateHeight - offsetY);
		return Math.max(min, Math.min(max, candidateY));
	}
}
