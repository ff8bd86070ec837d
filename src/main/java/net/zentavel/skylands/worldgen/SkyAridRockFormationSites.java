/*
 * Picks repeatable rock-formation sites (hoodoos, buttes and arches) for an island and answers
 * per-block occupancy for each one. forIsland mixes the seed with the rounded island centre into a
 * key and returns a shared list from a small LRU cache, calling build only on a miss. build
 * scatters candidate points around the centre and keeps those on rocky highland ground with a
 * surface in range and room overhead. It then picks kind, size and orientation, drops overlaps and
 * sometimes adds a smaller partner butte. Each Form exposes bounds (reach, intersects, minY, maxY)
 * for quick rejection before solid is asked per block.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SkyAridRockFormationSites {
  /**
   * Kind codes stored in Form.kind; build picks HOODOO for a roll below 0.52, BUTTE below 0.91 and
   * ARCH otherwise.
   */
  static final int HOODOO = 0;

  static final int BUTTE = 1;

  static final int ARCH = 2;

  /**
   * The third constructor argument true makes the map access-ordered, so get refreshes an entry
   * and removeEldestEntry evicts the least recently used one once size passes 320; the map itself
   * is unsynchronized, so every access locks on CACHE.
   */
  private static final Map<Long, List<Form>> CACHE =
      new LinkedHashMap<>(128, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, List<Form>> eldest) {
          return size() > 320;
        }
      };

  private SkyAridRockFormationSites() {}

  /**
   * Islands whose centres round to the same block share one cache entry, since only the rounded
   * centre and seed feed the key.
   */
  static List<Form> forIsland(long seed, SkyIslandShape.Island island) {
    long key =
        SkyTerrainPatterns.mix(
            seed,
            (int) Math.round(island.centerX()),
            (int) Math.round(island.centerY()),
            (int) Math.round(island.centerZ()),
            1101525009L);
    synchronized (CACHE) {
      List<Form> cached = CACHE.get(key);
      if (cached != null) return cached;
    }
    // build runs outside the lock, so two threads may build the same key; the second check keeps
    // whichever list was stored first, and every caller gets that same instance.
    List<Form> built = build(seed, island, key);
    synchronized (CACHE) {
      List<Form> cached = CACHE.get(key);
      if (cached != null) return cached;
      CACHE.put(key, built);
      return built;
    }
  }

  private static List<Form> build(long seed, SkyIslandShape.Island island, long key) {
    // Islands with primaryRadius of at least 32 get 23 attempts, smaller ones 7; an attempt that
    // fails a check is skipped, not retried.
    boolean primary = island.primaryRadius() >= 32.0;
    int attempts = primary ? 23 : 7;
    ArrayList<Form> forms = new ArrayList<>();
    int centerX = (int) Math.round(island.centerX());
    int centerZ = (int) Math.round(island.centerZ());
    for (int i = 0; i < attempts; i++) {
      // Each attempt derives its own rng from key and index, so the result depends only on seed
      // and island, not on which earlier attempts were rejected.
      long rng = SkyTerrainPatterns.mix(key, i, 0, 0, 146577L);
      double angle = Math.PI * 2.0 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 1, 0, 0, 1));
      // Distance spans 0.12 to 0.76 of primaryRadius; with radius 40 and a draw of 0.5 it is 40 ×
      // (0.12 + 0.32) = 17.6 blocks.
      double dist =
          island.primaryRadius() * (0.12 + 0.64 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 2, 0, 0, 1)));
      int x = centerX + (int) Math.round(Math.cos(angle) * dist);
      int z = centerZ + (int) Math.round(Math.sin(angle) * dist);
      SkyTerrainSubregions.AridSample sub = SkyTerrainSubregions.arid(seed, x, z);
      if (sub.rockyHighlands() < 0.62) continue;
      SkyIslandShape.Column column = island.column(x, z);
      int y = -1;
      // Scans down from island.maxY to just above max(278, centerY − 12) and takes the first solid
      // block as the surface; y stays −1 if that band is empty.
      for (int yy = island.maxY(); yy > Math.max(278, (int) island.centerY() - 12); yy--) {
        if (column.solid(yy)) {
          y = yy;
          break;
        }
      }
      if (y < 0 || y > 475) continue;
      double roll = SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 3, 0, 0, 1));
      // Example: a roll of 0.70 is not below 0.52 but is below 0.91, so the site becomes a BUTTE.
      int kind = roll < 0.52 ? HOODOO : roll < 0.91 ? BUTTE : ARCH;
      int minRadius = kind == HOODOO ? 3 : kind == BUTTE ? 5 : 8;
      int radiusSpan = kind == HOODOO ? 3 : kind == BUTTE ? 4 : 4;
      // For draws in [0, 1) the truncation gives radii 3–5 for hoodoos, 5–8 for buttes and 8–11
      // for arches.
      int radius =
          minRadius
              + (int)
                  (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 4, 0, 0, 1))
                      * radiusSpan);
      int minHeight = kind == HOODOO ? 12 : kind == BUTTE ? 14 : 12;
      int heightSpan = kind == HOODOO ? 11 : kind == BUTTE ? 14 : 8;
      // Same scheme for height: 12–22 for hoodoos, 14–27 for buttes, 12–19 for arches.
      int height =
          minHeight
              + (int)
                  (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 5, 0, 0, 1))
                      * heightSpan);
      double theta =
          Math.PI * 2.0 * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 6, 0, 0, 1));
      // The +2 matches the headroom that Form.maxY adds above the top.
      if (y + height + 2 > SkyIslandShape.MAX_Y) continue;
      int leftFootOffset = 0;
      int rightFootOffset = 0;
      // Arch feet sit 0.9 × radius either side of the centre along theta; each foot finds its own
      // surface within 9 blocks of y, and the offsets record how far it sits above or below the
      // anchor so archSolid can slope each leg's base.
      if (kind == ARCH) {
        int leftX = x - (int) Math.round(Math.cos(theta) * radius * 0.90);
        int leftZ = z - (int) Math.round(Math.sin(theta) * radius * 0.90);
        int rightX = x + (int) Math.round(Math.cos(theta) * radius * 0.90);
        int rightZ = z + (int) Math.round(Math.sin(theta) * radius * 0.90);
        int leftY = surfaceNear(island, leftX, leftZ, y);
        int rightY = surfaceNear(island, rightX, rightZ, y);
        if (leftY < 0 || rightY < 0) continue;
        leftFootOffset = leftY - y;
        rightFootOffset = rightY - y;
        // Re-checks the ceiling with the higher foot included, since maxY adds that offset.
        if (y + height + Math.max(leftFootOffset, rightFootOffset) + 2 > SkyIslandShape.MAX_Y) continue;
      }

      // Reject formations that overlap one already placed.
      boolean tooClose = false;
      for (Form old : forms) {
        double separation = Math.hypot(x - old.x, z - old.z);
        // Centres closer than 0.68 times the radius sum count as overlapping; radii 5 and 4 need
        // at least 6.12 blocks between centres.
        if (separation < (radius + old.radius) * 0.68) {
          tooClose = true;
          break;
        }
      }
      if (tooClose) continue;
      forms.add(
          new Form(x, y, z, radius, height, kind, theta, rng, leftFootOffset, rightFootOffset));
      // With a draw below 0.36 a butte gets a partner 1.1 radians off its theta at 1.38 × radius,
      // placed only on ground with rockyHighlands above 0.64, a surface no lower than y − 9 and a
      // top no higher than 508.
      if (kind == BUTTE
          && SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(rng, 7, 0, 0, 1)) < 0.36) {
        double partnerAngle = theta + 1.1;
        double partnerDist = radius * 1.38;
        int px = x + (int) Math.round(Math.cos(partnerAngle) * partnerDist);
        int pz = z + (int) Math.round(Math.sin(partnerAngle) * partnerDist);
        SkyTerrainSubregions.AridSample partnerSubregion =
            SkyTerrainSubregions.arid(seed, px, pz);
        if (partnerSubregion.rockyHighlands() > 0.64) {
          SkyIslandShape.Column partnerColumn = island.column(px, pz);
          int py = -1;
          for (int yy = Math.min(island.maxY(), 480); yy > y - 10; yy--) {
            if (partnerColumn.solid(yy)) {
              py = yy;
              break;
            }
          }
          if (py >= y - 9 && py + height <= 508) {
            // Example: radius 7 and height 20 give a partner of radius round(4.76) = 5 and height
            // round(15.6) = 16, never below 3 and 10.
            int partnerRadius = Math.max(3, (int) Math.round(radius * 0.68));
            int partnerHeight = Math.max(10, (int) Math.round(height * 0.78));
            forms.add(
                new Form(
                    px,
                    py,
                    pz,
                    partnerRadius,
                    partnerHeight,
                    BUTTE,
                    theta + 0.6,
                    SkyTerrainPatterns.mix(rng, 8, 0, 0, 18193L)));
          }
        }
      }
    }
    // The list is unmodifiable because one instance is shared through the cache.
    return List.copyOf(forms);
  }

  /**
   * Returns the highest solid block within anchorY ± 9, clamped to island.maxY and MIN_Y, or −1
   * when the window has none.
   */
  private static int surfaceNear(SkyIslandShape.Island island, int x, int z, int anchorY) {
    SkyIslandShape.Column column = island.column(x, z);
    int top = Math.min(island.maxY(), anchorY + 9);
    int low = Math.max(SkyIslandShape.MIN_Y, anchorY - 9);
    for (int y = top; y >= low; y--) {
      if (column.solid(y)) return y;
    }
    return -1;
  }

  /**
   * One formation: anchor surface block, size, kind, facing angle, a seed used for noise phases,
   * and arch foot heights relative to y.
   */
  record Form(
      int x,
      int y,
      int z,
      int radius,
      int height,
      int kind,
      double angle,
      long seed,
      int leftFootOffset,
      int rightFootOffset) {

    /**
     * Non-arch forms have level bases, so both foot offsets are zero.
     */
    Form(int x, int y, int z, int radius, int height, int kind, double angle, long seed) {
      this(x, y, z, radius, height, kind, angle, seed, 0, 0);
    }

    /**
     * Horizontal bound used for overlap tests: radius plus 4, or 6 for arches; a hoodoo's lean
     * reaches at most 1.70 + 1.15 = 2.85 blocks, and ripple adds at most 0.35.
     */
    int reach() {
      return radius + (kind == ARCH ? 6 : 4);
    }

    /**
     * True when the reach square touches the 16 × 16 column area from minX, minZ through minX +
     * 15, minZ + 15.
     */
    boolean intersects(int minX, int minZ) {
      int r = reach();
      return x + r >= minX && x - r <= minX + 15 && z + r >= minZ && z - r <= minZ + 15;
    }

    /**
     * Arches extend 3 below the lower foot, when that foot is below the anchor, to cover the
     * sloped base.
     */
    int minY() {
      return kind == ARCH
          ? y + Math.min(0, Math.min(leftFootOffset, rightFootOffset)) - 3
          : y - 2;
    }

    /**
     * Top bound: anchor plus height, plus the higher foot when it is above y, plus 2.
     */
    int maxY() {
      return y + height + Math.max(0, Math.max(leftFootOffset, rightFootOffset)) + 2;
    }

    // Exact occupancy test for a block position.
    boolean solid(int px, int py, int pz) {
      // ripple is two sine waves totalling at most 0.35 blocks, with phases from the low bits of
      // seed so neighbouring forms differ; it widens or narrows the outline.
      double dx = px - x;
      double dz = pz - z;
      double ripple =
          0.22 * Math.sin(px * 0.64 + pz * 0.37 + (seed & 255) * 0.035)
              + 0.13 * Math.sin(px * 0.25 - pz * 0.41 + (seed & 511) * 0.011);
      if (kind == ARCH) return archSolid(px, py, pz, dx, dz, ripple);
      // t is 0 at the anchor and 1 at y + height; anything outside −0.10 to 1.08 is empty.
      double t = (double) (py - y) / height;
      if (t < -0.10 || t > 1.08) return false;
      if (kind == HOODOO) {
        // floor(t × 4) steps the lean in four segments, giving a stack of offset drums, while the
        // smooth sine terms add a gentle curve.
        double leanX =
            1.70 * Math.sin(angle + Math.floor(t * 4.0) * 1.25)
                + 1.15 * Math.sin(t * 6.0 + angle);
        double leanZ =
            1.70 * Math.cos(angle + Math.floor(t * 4.0) * 1.05)
                + 0.80 * Math.cos(t * 5.0 - angle);
        // Radius multipliers by height: a wide base (1.04), a narrow neck (0.72, 0.69) and wider
        // caps (1.16, 1.22).
        double r =
            radius
                * (t < 0.28 ? 1.04
                    : t < 0.49 ? 0.72 : t < 0.69 ? 0.69 : t < 0.87 ? 1.16 : 1.22);
        // Above t = 0.95 the cap tapers, e.g. t = 1.0 gives 1 − 0.05 × 6 = 0.70, and it never goes
        // below 0.55.
        if (t > 0.95) r *= Math.max(0.55, 1.0 - (t - 0.95) * 6.0);
        return Math.hypot(dx - leanX, dz - leanZ) <= r + ripple;
      }
      // Butte tiers alternate wide and narrow; the (tier − 2) term shifts tiers 0 and 4 by ±1.66
      // in x and ∓1.02 in z, so the stack slants.
      double r =
          t < 0.30 ? 0.94
              : t < 0.48 ? 0.71 : t < 0.66 ? 0.88 : t < 0.83 ? 0.61 : 1.02;
      // At t = 1.0 the top tier shrinks to 1 − 0.07 × 7.2 ≈ 0.50 of its width, with a floor of
      // 0.33.
      if (t > 0.93) r *= Math.max(0.33, 1.0 - (t - 0.93) * 7.2);
      int tier = t < 0.30 ? 0 : t < 0.48 ? 1 : t < 0.66 ? 2 : t < 0.83 ? 3 : 4;
      double leanX = (tier - 2) * 0.83 + 1.20 * Math.sin(angle + tier * 2.3);
      double leanZ = (tier - 2) * -0.51 + 1.10 * Math.cos(angle + tier * 1.5);
      return Math.hypot(dx - leanX, dz - leanZ) <= radius * r + ripple;
    }

    /**
     * Rotates into the arch frame, where arm runs between the feet along angle and depth runs
     * across it, then requires three tests to pass: span along the arm, thickness in depth, and
     * height between the portal floor and the roof.
     */
    private boolean archSolid(int px, int py, int pz, double dx, double dz, double ripple) {
      double cos = Math.cos(angle);
      double sin = Math.sin(angle);
      double arm = dx * cos + dz * sin;
      double depth = -dx * sin + dz * cos;
      double u = arm / radius; // -1 left foot, +1 right foot
      double absU = Math.abs(u);
      // Bake the sloping base directly into the occupancy field.
      double footSlope =
          (u < 0 ? leftFootOffset : rightFootOffset) * smoothstep(0.22, 0.92, absU);
      // Example: rightFootOffset −4 at u = 1 gives footSlope −4, so t = 0 falls at y − 4 under
      // that leg.
      double t = (py - y - footSlope) / height;
      if (t < -0.23 || t > 1.08) return false;

      double seedPhase = (seed & 1023) * 0.0097;
      double bend =
          0.035 * Math.sin(t * 4.8 + seedPhase)
              + 0.022 * Math.sin(t * 8.2 + angle * 1.9);
      double splayLeft = 0.14 + 0.045 * Math.sin(seedPhase + 1.1);
      double splayRight = 0.19 + 0.045 * Math.cos(seedPhase - 1.4);
      double foot = 1.0 - smoothstep(0.04, 0.64, t);
      double outerNoise =
          0.033 * Math.sin(px * 0.27 + pz * 0.21 + py * 0.19 + seedPhase)
              + 0.022 * Math.sin(py * 0.39 + depth * 0.46 - seedPhase);
      // foot is 1 below t = 0.04 and 0 above t = 0.64, so the legs splay outward only near the
      // ground, slightly more on the right.
      double allowedArm = 1.015 + (u < 0 ? splayLeft : splayRight) * foot + outerNoise;
      if (Math.abs(u - bend) > allowedArm) return false;

      double shoulder = smoothstep(0.57, 0.88, t);
      // Depth half-thickness is about 2.65 blocks near the top and up to about 4.25 near the base
      // before the sine and ripple terms.
      double thickness =
          2.65 + 1.60 * foot + 0.55 * shoulder
              + 0.43 * Math.sin(arm * 0.31 + seedPhase) + ripple * 0.5;
      double depthCenter = -0.38 * Math.sin(arm * 0.22 + seedPhase);
      if (Math.abs(depth - depthCenter) > thickness) return false;

      // Upright portal: an opening between the feet below a roof line that
      // slopes down over the outer legs.
      double openingU = Math.min(1.0, Math.abs((u - bend * 0.60) / 0.96));
      double opening = Math.sqrt(Math.max(0.0, 1.0 - openingU * openingU));
      double floor =
          -0.15
              + 0.78 * opening
              - 0.30 * smoothstep(0.72, 0.94, absU)
              + 0.018 * Math.sin(arm * 0.43 + seedPhase);
      // The roof is about 0.90 over the span and falls to about 0.43 beyond |u| = 1.26, lowering
      // the outer shoulders.
      double outer = smoothstep(0.87, 1.26, absU);
      double roof =
          0.90
              - 0.47 * outer
              + 0.023 * u
              + 0.023 * Math.sin(px * 0.18 + pz * 0.27 + seedPhase)
              + 0.012 * ripple;
      return t >= floor && t <= roof;
    }
  }

  /**
   * Clamped Hermite ease: 0 at or below edge0, 1 at or above edge1, and 0.5 halfway between them.
   */
  private static double smoothstep(double edge0, double edge1, double value) {
    double t = Math.max(0.0, Math.min(1.0, (value - edge0) / (edge1 - edge0)));
    return t * t * (3.0 - 2.0 * t);
  }
}
