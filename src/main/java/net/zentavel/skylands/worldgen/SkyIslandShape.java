/*
 * Builds deterministic floating-island geometry on a square site grid and answers per-column and
 * per-block solidity queries for it. sites() looks in a per-thread cache keyed on seed, grid cell,
 * theme and the current surface-cave settings. On a miss, generateSites places one main island and
 * one to three satellites, and create() assembles each from lobes, cavities, root spires, worm
 * tunnels, an optional lake and an optional cave pool into an immutable Island. Island.column(x,z)
 * gathers the pieces that reach one column into a Column, whose solid(y) applies lake and cave
 * overrides on top of rock density minus cavities and tunnels. Every random choice comes from
 * unit(key, channel), so equal inputs always rebuild the same shape.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deterministic shape of the floating islands placed on a 144-block site grid.
 *
 * <p>Each site holds a main island and a few satellites. An island is a union of
 * lobes and hanging root spires, carved by cavities and tunnels, optionally with a
 * surface lake or an enclosed cave pool.</p>
 */
public final class SkyIslandShape {
    /**
     * Side of one site cell in blocks. siteX and siteZ place the centre 18 to 125 blocks into the
     * cell, because the unit draw times 108 truncates to 0..107.
     */
    public static final int GRID = 144;
    /**
     * Vertical limits: Island clamps its minY and maxY to these, and satelliteCenterY keeps
     * satellite centres between MIN_Y + 38 and MAX_Y minus a per-theme reserve.
     */
    public static final int MIN_Y = 270;
    public static final int MAX_Y = 510;

    private SkyIslandShape() {
    }

    public enum Profile { ROUNDED, CRAG, TERRACE, FRACTURED, BOWL }

    /**
     * Per-cell key: each grid coordinate is multiplied by its own odd constant and XORed into the
     * seed before mixing. All site draws (channel 1 eligibility, 2 and 3 position, 4 height, 5
     * radius, 6 satellite count, and so on) derive from this value.
     */
    private static long siteKey(long seed, int gx, int gz) {
        return mix(seed ^ gx * 0x9E3779B97F4A7C15L ^ gz * 0xC2B2AE3D27D4EB4FL);
    }

    public static int siteX(long seed, int gx, int gz) {
        // Example: gx = 2 with a channel-2 draw of 0.5 gives 2*144 + 18 + 54 = 360.
        return gx * GRID + 18 + (int) (unit(siteKey(seed, gx, gz), 2) * 108.0);
    }

    public static int siteZ(long seed, int gx, int gz) {
        return gz * GRID + 18 + (int) (unit(siteKey(seed, gx, gz), 3) * 108.0);
    }

    /** Cheap deterministic site eligibility test, without constructing an island. */
    public static boolean hasSite(long seed, int gx, int gz) {
        // About one cell in five is empty. The same channel and threshold are checked again at the
        // top of generateSites, so both tests agree.
        return unit(siteKey(seed, gx, gz), 1) >= 0.20;
    }

    /**
     * The surface-cave fields are part of the key, so islands built under one cave configuration
     * are never returned after the configuration changes.
     */
    private record SiteCacheKey(long seed, int gridX, int gridZ, String theme,
                                boolean surfaceCaves, int caveFrequency) {
    }

    private record SurfaceCaveSettings(boolean enabled, int frequency) {
    }

    /**
     * Volatile so a reconfiguration on one thread becomes visible to generating threads. Both
     * values sit in one record, so a reader always sees a matching enabled/frequency pair.
     */
    private static volatile SurfaceCaveSettings surfaceCaveSettings =
            new SurfaceCaveSettings(true, 100);

    public static void configureSurfaceCaves(boolean enabled, int frequency) {
        // Frequency is clamped to 0..300. A new record is published only when a value actually
        // differs.
        int clamped = Math.max(0, Math.min(300, frequency));
        SurfaceCaveSettings current = surfaceCaveSettings;
        if (current.enabled != enabled || current.frequency != clamped) {
            surfaceCaveSettings = new SurfaceCaveSettings(enabled, clamped);
        }
    }
    private static final int SITE_CACHE_LIMIT = 64;
    /**
     * Each thread gets its own access-ordered LinkedHashMap, so lookups need no locking.
     * removeEldestEntry runs after every put and drops the least recently used site once more than
     * 64 are held. Threads do not share entries and may each build the same site.
     */
    private static final ThreadLocal<LinkedHashMap<SiteCacheKey, List<Island>>> SITE_CACHE =
            ThreadLocal.withInitial(() -> new LinkedHashMap<SiteCacheKey, List<Island>>(SITE_CACHE_LIMIT, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<SiteCacheKey, List<Island>> eldest) {
                    return size() > SITE_CACHE_LIMIT;
                }
            });

    public static List<Island> sites(long worldSeed, int gridX, int gridZ, String theme) {
        // The settings are read once, so the cache key and the generation below use the same
        // snapshot even if configureSurfaceCaves runs concurrently. When caves are disabled, a
        // frequency of 0 is passed, which makes create() skip surface caves.
        SurfaceCaveSettings settings = surfaceCaveSettings;
        SiteCacheKey cacheKey = new SiteCacheKey(worldSeed, gridX, gridZ, theme,
                settings.enabled, settings.frequency);
        LinkedHashMap<SiteCacheKey, List<Island>> cache = SITE_CACHE.get();
        List<Island> cached = cache.get(cacheKey);
        // The cached list comes from List.of or List.copyOf and is unmodifiable, so the same
        // instance can be handed to every caller.
        if (cached != null) return cached;
        List<Island> generated = generateSites(worldSeed, gridX, gridZ, theme,
                settings.enabled ? settings.frequency : 0);
        cache.put(cacheKey, generated);
        return generated;
    }

    private static List<Island> generateSites(long worldSeed, int gridX, int gridZ, String theme,
                                              int caveFrequency) {
        long key = siteKey(worldSeed, gridX, gridZ);
        if (unit(key, 1) < .20) return List.of();
        int x = siteX(worldSeed, gridX, gridZ);
        int z = siteZ(worldSeed, gridX, gridZ);
        // Main island centre height falls in 356..417, and its radius falls in 43 up to just under
        // 80.
        int y = 356 + (int) (unit(key, 4) * 62.0);
        double radius = 43.0 + unit(key, 5) * 37.0;

        ArrayList<Island> result = new ArrayList<>(5);
        // The main island is added first. The satellites are positioned using its measured
        // surface, so it must be built before them.
        Island main = create(x, y, z, radius, key, profile(theme, key), theme, true,
                worldSeed, caveFrequency);
        result.add(main);
        // Height of the main island's actual top at its centre, after all carving and shaping.
        // Satellite heights are set relative to it.
        int mainTop = centralSurfaceY(main);

        // One to three satellites. Each uses its own angle, distance, radius and offset channels
        // indexed by i, so the satellites differ from one another.
        int satellites = 1 + (int) (unit(key, 6) * 3.0);
        for (int i = 0; i < satellites; i++) {
            double angle = unit(key, 10 + i) * Math.PI * 2.0;
            // Distance from the main centre. Example: radius 60 gives 67.8 to about 101.8 blocks,
            // which keeps satellites outside most of the main body.
            double distance = radius * .83 + 18.0 + unit(key, 20 + i) * 34.0;
            int sx = x + (int) Math.round(Math.cos(angle) * distance);
            int sz = z + (int) Math.round(Math.sin(angle) * distance);
            // Each satellite gets its own mixed key. Its shape, lake and cave draws are therefore
            // independent of the main island's.
            long sk = mix(key + i * 1777L + 616896285L);
            double satelliteRadius = 12.0 + unit(key, 30 + i) * 20.0;
            Profile satelliteShape = satelliteProfile(theme, sk);
            // Raw height offset of -22..23 relative to the main centre. It is used only when
            // satelliteCenterY picks its first tier.
            int oldOffset = -22 + (int) (unit(key, 40 + i) * 46.0);
            int sy = satelliteCenterY(y, mainTop, sk, theme, satelliteRadius,
                    satelliteShape, oldOffset);
            result.add(create(sx, sy, sz, satelliteRadius, sk,
                    satelliteShape, theme, false, worldSeed, caveFrequency));
        }
        return List.copyOf(result);
    }

    /**
     * Scans the rounded centre column from maxY downward and returns the first solid block.
     */
    private static int centralSurfaceY(Island island) {
        int x = (int) Math.round(island.centerX());
        int z = (int) Math.round(island.centerZ());
        Column column = island.column(x, z);
        for (int y = island.maxY(); y >= island.minY(); y--) if (column.solid(y)) return y;
        // Fallback when no block in that column is solid, for example when the centre has been
        // carved through. It estimates the top as 28 above the lobe centre.
        return (int) Math.round(island.centerY() + 28.0);
    }

    private static int satelliteCenterY(int mainY, int mainTop, long key, String theme,
                                        double radius, Profile profile, int oldOffset) {
        // Tier draw: 18% use the raw offset. Otherwise the satellite top sits relative to the main
        // top, from slightly below (42%) up to far above (4%).
        double tier = unit(key, 591);
        if (tier < .18) return mainY + oldOffset;
        int surfaceDifference;
        // Surface differences by tier: -11..18, 18..41, 41..65 and 65..86 blocks above the main
        // island's top.
        if (tier < .60) surfaceDifference = -11 + (int) (unit(key, 592) * 30.0);
        else if (tier < .85) surfaceDifference = 18 + (int) (unit(key, 592) * 24.0);
        else if (tier < .96) surfaceDifference = 41 + (int) (unit(key, 592) * 25.0);
        else surfaceDifference = 65 + (int) (unit(key, 592) * 22.0);
        // Mirrors the upper height computed in create().
        double upper = 13.0 + radius * .14 + unit(key, 63) * 5.0;
        if (profile == Profile.CRAG) upper *= 1.25;
        else if (profile == Profile.TERRACE) upper *= .83;
        // Expected rise of the satellite's top over its centre, including an 8-block allowance.
        int expectedTopAboveCentre = (int) Math.round(upper + 8.0);
        // Example: main top 430, tier 0.5 with a channel-592 draw of 0.5 gives a difference of 4.
        // Radius 20, ROUNDED, channel-63 draw 0.5 gives upper 18.3, so the expected rise is 26 and
        // the centre is 408.
        int desiredCentre = mainTop + surfaceDifference - expectedTopAboveCentre;
        // Per-theme headroom below MAX_Y. The theme must be non-null, since switching on a null
        // String throws NullPointerException.
        int reserve = switch (theme) {
            case "arid" -> 78;
            case "cherry" -> 62;
            case "golden" -> 49;
            case "lavic" -> 46;
            case "glaciated" -> 48;
            default -> 44;
        };
        // With the default reserve, the result stays within 308..466.
        return Math.max(MIN_Y + 38, Math.min(desiredCentre, MAX_Y - reserve));
    }

    private static Island create(int x, int y, int z, double radius, long key,
                                 Profile profile, String theme, boolean primary,
                                 long worldSeed, int caveFrequency) {
        ArrayList<Lobe> lobes = new ArrayList<>(9);
        ArrayList<Cavity> cuts = new ArrayList<>(9);
        ArrayList<Spire> roots = new ArrayList<>(8);
        // Rotation and the two semi-axes of the main lobe. ax spans 0.83 to 1.18 times the radius
        // and az 0.61 to 1.07, so most islands are oval.
        double rotation = unit(key, 60) * Math.PI * 2.0;
        double ax = radius * (.83 + unit(key, 61) * .35);
        double az = radius * (.61 + unit(key, 62) * .46);
        double upper = 13.0 + radius * .14 + unit(key, 63) * 5.0;
        double lower = 20.0 + radius * .31 + unit(key, 64) * 10.0;
        // Per-profile scaling. CRAG is taller and deeper, TERRACE wider and flatter, FRACTURED
        // deeper underneath, and BOWL slightly larger.
        switch (profile) {
            case CRAG -> { upper *= 1.25; lower *= 1.22; ax *= .92; }
            case TERRACE -> { ax *= 1.13; az *= 1.12; upper *= .83; lower *= .88; }
            case FRACTURED -> { ax *= .92; az *= .92; lower *= 1.19; }
            case BOWL -> { upper *= 1.05; lower *= 1.03; }
            default -> {}
        }
        // The main lobe must stay at index 0, because Island.centerX, centerY, centerZ and
        // primaryRadius all read lobes.get(0).
        lobes.add(new Lobe(x, y, z, ax, az, upper, lower, rotation, key, profile));

        // Extra lobes: 3..5 for islands wider than 40, otherwise 1..2, plus one more for
        // FRACTURED. They sit 0.37 to 0.86 radii from the centre.
        int attachments = radius > 40.0 ? 3 + (int)(unit(key,65)*3.0)
                : 1 + (int)(unit(key,65)*2.0);
        if (profile == Profile.FRACTURED) attachments++;
        for (int i = 0; i < attachments; i++) {
            double angle = rotation + unit(key, 70 + i) * Math.PI * 2.0;
            double distance = radius * (.37 + unit(key, 80 + i) * .49);
            double lx = x + Math.cos(angle) * distance;
            double lz = z + Math.sin(angle) * distance;
            // Attachment lobes sit between 20 blocks below and 19 blocks above the main centre.
            // This produces stepped or drooping edges.
            double ly = y - 20 + unit(key, 90 + i) * 39.0;
            double size = radius * (.22 + unit(key, 100 + i) * .31);
            // Each lobe mixes its own key, so its noise pattern, scallop phase and ribs do not
            // repeat the main lobe's.
            long lk = mix(key + (i + 1L) * 83492791L);
            lobes.add(new Lobe(lx, ly, lz, size * (.90 + unit(key, 120 + i) * .75),
                    size * (.72 + unit(key, 130 + i) * .55), 7.0 + size * (.24 + unit(key, 140 + i) * .40),
                    11.0 + size * (.42 + unit(key, 150 + i) * .70), angle, lk, profile));
        }

        // Up to three large chambers, each gated by a minimum radius and its own chance. Each gets
        // its own mixed key as a noise seed.
        if (radius >= 40.0 && unit(key,160) < .85) {
            double angle = rotation + unit(key,161) * Math.PI * 2.0;
            double off = radius * (.40 + unit(key,162) * .22);
            cuts.add(new Cavity(x + Math.cos(angle) * off, y - 8,
                    z + Math.sin(angle) * off, radius * .26, 6.0 + radius *.10,
                    radius * .20, angle, mix(key ^ 0xB2BC77L)));
        }
        if (radius >= 47.0 && unit(key,163) < .62) {
            double angle = rotation + unit(key,164) * Math.PI * 2.0;
            double off = radius * (.32 + unit(key,165) * .32);
            cuts.add(new Cavity(x + Math.cos(angle) * off,
                    y - 4 - unit(key,166) * 12.0, z + Math.sin(angle) * off,
                    12.0 + radius * .25, 5.0 + radius * .065,
                    8.0 + radius * .13, angle, mix(key ^ 0x901111AFL)));
        }
        if (radius >= 42.0 && unit(key,167) < .52) {
            double angle = rotation + unit(key,168) * Math.PI * 2.0;
            double off = radius * (.55 + unit(key,169) * .26);
            cuts.add(new Cavity(x + Math.cos(angle) * off, y + 8,
                    z + Math.sin(angle) * off, radius * .19,
                    12.0 + radius * .10, radius * .13, angle,
                    mix(key ^ 0x993DF26BL)));
        }

        // Root spires hang below larger islands, spread around the centre at golden-angle steps.
        if (radius > 39.0) {
            // Five to ten spires, plus two for CRAG and FRACTURED. Each starts 4 to 10 blocks
            // above the centre height, so its top is buried inside the lobe.
            int count = 5 + (int) (unit(key, 191) * 6.0);
            if (profile == Profile.CRAG || profile == Profile.FRACTURED) count += 2;
            for (int i = 0; i < count; i++) {
                double angle = rotation + i * 2.399963229728653
                        + (unit(key, 200 + i) - .5) * .55;
                double reach = radius * (.20 + unit(key, 220 + i) * .53);
                double sx = x + Math.cos(angle) * reach;
                double sz = z + Math.sin(angle) * reach;
                double width = 7.0 + radius * (.065 + unit(key, 240 + i) * .140);
                double length = 19.0 + radius * (.27 + unit(key, 260 + i) * .62);
                roots.add(new Spire(sx, y + 4 + unit(key, 280 + i) * 6.0, sz,
                        width, length, angle, mix(key + i * 21235486155L)));
            }
        }

        // Islands wider than 42 get 2..4 more cavities, sunk 11 or more blocks below the centre.
        // These hollow out the underside mass.
        if (radius > 42.0) {
            int count = 2 + (int) (unit(key,301) * 3.0);
            for (int i = 0; i < count; i++) {
                double angle = rotation + i * 2.4 + unit(key,310+i);
                double off = radius * (.39 + .43 * unit(key,330+i));
                double depth = 11.0 + radius * (.14 + .14 * unit(key,350+i));
                cuts.add(new Cavity(x + Math.cos(angle)*off, y - depth,
                        z + Math.sin(angle)*off, radius * (.21 + .13*unit(key,370+i)),
                        10.0 + radius*(.16 + .13*unit(key,390+i)),
                        radius*(.10 + .13*unit(key,410+i)), angle,
                        mix(key ^ (374761395L + i * 773L))));
            }
        }

        // BOWL islands get a flattened cavity centred near the top of the main lobe, which scoops
        // a basin out of the surface.
        if (profile == Profile.BOWL && radius > 30.0)
            cuts.add(new Cavity(x, y + upper * .88, z, radius * .31,
                    upper * .46, radius * .31, rotation, mix(key ^ 0x876AD19BL)));

        // Immutable copies are shared by every Island built below, so the uncarved, unmodified and
        // carved variants reuse the same parts.
        List<Lobe> finishedLobes = List.copyOf(lobes);
        List<Cavity> finishedCuts = List.copyOf(cuts);
        List<Spire> finishedRoots = List.copyOf(roots);
        List<Tunnel> worms = List.copyOf(makeWorms(x, y, z, radius, key));
        // Lake and cave pool are sized from the narrower semi-axis, so they fit inside the oval.
        Lake lake = Lake.create(x, y, z, radius, Math.min(ax, az), key, theme, primary, worldSeed);
        CavePool cavePool = CavePool.create(x, y, z, radius, Math.min(ax, az), key, theme, primary);
        // Spillways are traced only for unfrozen lakes, and even then 0.5% are skipped. The trace
        // uses an island with no lake and all theme flags off, so it reads the bare lobe shape
        // without terrain shaping.
        if (lake != null && !lake.frozen && unit(key, 690) < .995) {
            Island uncarved = new Island(finishedLobes, finishedCuts, finishedRoots, worms, profile,
                    null, cavePool, worldSeed, false, false, false, false, false, false);
            lake = lake.withSpillways(uncarved);
        }
        // The theme flags switch on the matching terrain samplers in Island.column(). Only one of
        // them can be true for a given theme string.
        Island unmodified = new Island(finishedLobes, finishedCuts, finishedRoots, worms, profile,
                lake, cavePool, worldSeed, "golden".equals(theme), "arid".equals(theme),
                "lavic".equals(theme), "glaciated".equals(theme), "cherry".equals(theme),
                "swamp".equals(theme));
        // A frequency of 0 means surface caves are off or configured away, and the island without
        // extra tunnels is final.
        if (caveFrequency <= 0) return unmodified;
        // Surface cave sites are chosen against the fully shaped island. Each returned segment
        // becomes an extra tunnel appended after the worms.
        List<SkySurfaceCaveSites.Segment> surface =
                SkySurfaceCaveSites.generate(unmodified, key, theme, primary, caveFrequency);
        if (surface.isEmpty()) return unmodified;

        ArrayList<Tunnel> carved = new ArrayList<>(worms.size() + surface.size());
        carved.addAll(worms);
        for (SkySurfaceCaveSites.Segment segment : surface) {
            carved.add(new Tunnel(segment.x0(), segment.y0(), segment.z0(), segment.x1(),
                    segment.y1(), segment.z1(), segment.radius(), segment.verticalScale()));
        }
        return new Island(finishedLobes, finishedCuts, finishedRoots, List.copyOf(carved),
                profile, lake, cavePool, worldSeed, "golden".equals(theme),
                "arid".equals(theme), "lavic".equals(theme), "glaciated".equals(theme),
                "cherry".equals(theme), "swamp".equals(theme));
    }

    // ---------------------------------------------------------------- worms --

    private static List<Tunnel> makeWorms(double x, double y, double z,
                                          double radius, long key) {
        ArrayList<Tunnel> result = new ArrayList<>();
        // Islands narrower than 24 get no worms, and 16% of the rest get none either.
        if (radius < 24.0 || unit(key,490) < .16) return result;
        // Islands 40 or wider get two worms, or three with 42% chance. Smaller ones get one.
        int count = radius >= 40.0 ? 2 + (unit(key,491) < .42 ? 1 : 0) : 1;
        for (int path = 0; path < count; path++) {
            double theta = Math.PI * 2.0 * unit(key,500+path);
            double dx = Math.cos(theta), dz = Math.sin(theta);
            double bx = -dz, bz = dx;
            // Each worm follows a line through the island along direction (dx,dz). It is shifted
            // sideways by up to ±0.24 radius and runs from about -0.55..-0.74 to 0.53..0.86 radii
            // along the axis.
            double side = (unit(key,510+path)-.5)*radius*.48;
            double start = -radius*(.55 + .19*unit(key,520+path));
            double end = radius*(.53 + .33*unit(key,530+path));
            // Base height 7..15 blocks below the centre, inside the lower body.
            double floor = y - 7.0 - 8.0*unit(key,540+path);
            double bend = 5.0 + 9.0*unit(key,550+path);
            double phase = unit(key,560+path)*Math.PI*2.0;
            double rad = 2.15 + 1.20*unit(key,570+path);
            double lastX=0, lastY=0, lastZ=0;
            for (int i=0; i<=9; i++) {
                double t = i/9.0;
                double along = start + (end-start)*t;
                // Sideways wiggle. The last term cancels the first sine at t = 0, so every worm
                // starts exactly on its side offset.
                double cross = side + bend*Math.sin(t*Math.PI*1.45+phase)
                        - bend*Math.sin(phase)*(1.0-t);
                double px = x + dx*along + bx*cross;
                double pz = z + dz*along + bz*cross;
                // Vertical wave of ±4.4 blocks plus a linear drift of up to ±4.5 blocks by the far
                // end.
                double py = floor + 4.4*Math.sin(t*Math.PI*2.0+phase)
                        + (unit(key,580+path)-.5)*9.0*t;
                // Ten points make nine segments. The first point only seeds lastX/lastY/lastZ.
                // Segment radius varies between 0.63 and 1.13 times rad.
                if (i > 0) result.add(new Tunnel(lastX,lastY,lastZ,px,py,pz,
                        rad*(.88+.25*Math.sin(t*6.0+phase))));
                lastX=px; lastY=py; lastZ=pz;
            }
        }
        return result;
    }

    /**
     * A segment of a round tunnel. verticalScale is 1 for worms, while surface-cave segments
     * supply their own value to stretch or squash the tunnel vertically.
     */
    private record Tunnel(double x0, double y0, double z0, double x1, double y1, double z1,
                          double radius, double verticalScale) {
        Tunnel(double x0, double y0, double z0, double x1, double y1, double z1, double radius) {
            this(x0, y0, z0, x1, y1, z1, radius, 1.0);
        }

        TunnelSlice column(int x, int z) {
            // A bounding box grown by the radius rejects far columns before any math.
            if (x < Math.min(x0, x1) - radius || x > Math.max(x0, x1) + radius
                    || z < Math.min(z0, z1) - radius || z > Math.max(z0, z1) + radius) return null;
            double dx = x1 - x0, dz = z1 - z0;
            double length = dx * dx + dz * dz;
            // Project the column onto the segment, clamped to its ends.
            double t = length < 1e-08 ? 0.0
                    : Math.max(0.0, Math.min(1.0, ((x - x0) * dx + (z - z0) * dz) / length));
            double px = x0 + dx * t, pz = z0 + dz * t;
            double d2 = (x - px) * (x - px) + (z - pz) * (z - pz);
            if (d2 > radius * radius) return null;
            // Returns the tunnel's height at the nearest point and the squared radius left at this
            // horizontal distance. Example: radius 3 at horizontal distance 2 leaves 5, so the
            // slice covers heights within about ±2.24.
            return new TunnelSlice(y0 + (y1 - y0) * t, radius * radius - d2, verticalScale);
        }
    }

    private record TunnelSlice(double y, double remainingRadius2, double verticalScale) {
        boolean contains(int y) {
            // Dividing by verticalScale stretches the opening vertically when the scale is above
            // 1.
            double dy = (y - this.y) / verticalScale;
            return dy * dy <= remainingRadius2;
        }
    }

    // -------------------------------------------------------------- profiles --

    private static Profile profile(String theme, long key) {
        double v = unit(key, 110);
        // Picks the main island profile from the channel-110 draw. Example: an unlisted theme with
        // a draw of 0.80 gives FRACTURED. Unknown themes use the default split, but a null theme
        // throws.
        return switch (theme) {
            case "glaciated" -> v < .42 ? Profile.CRAG : v < .68 ? Profile.FRACTURED
                    : Profile.ROUNDED;
            case "arid" -> v < .53 ? Profile.TERRACE : v < .75 ? Profile.ROUNDED : Profile.BOWL;
            case "lavic" -> v < .40 ? Profile.CRAG : v < .78 ? Profile.FRACTURED : Profile.BOWL;
            case "swamp" -> v < .48 ? Profile.ROUNDED : v < .88 ? Profile.TERRACE : Profile.BOWL;
            case "cherry" -> v < .75 ? Profile.ROUNDED : Profile.TERRACE;
            default -> v < .52 ? Profile.ROUNDED : v < .72 ? Profile.TERRACE
                    : v < .89 ? Profile.FRACTURED : Profile.BOWL;
        };
    }

    private static Profile satelliteProfile(String theme, long key) {
        double v = unit(key, 111);
        // Satellites draw from channel 111 of their own key and only ever get TERRACE, ROUNDED,
        // CRAG or FRACTURED, never BOWL.
        if ("arid".equals(theme)) return v < .62 ? Profile.TERRACE : Profile.ROUNDED;
        if ("glaciated".equals(theme) || "lavic".equals(theme))
            return v < .58 ? Profile.CRAG : Profile.ROUNDED;
        return v < .79 ? Profile.ROUNDED : Profile.FRACTURED;
    }

    // --------------------------------------------------------------- islands --

    public static final class Island {
        private final List<Lobe> lobes;
        private final List<Cavity> cavities;
        private final List<Spire> roots;
        private final List<Tunnel> worms;
        private final Lake lake;
        private final CavePool cavePool;
        private final Profile profile;
        private final long worldSeed;
        private final boolean golden;
        private final boolean arid;
        private final boolean lavic;
        private final boolean glaciated;
        private final boolean cherry;
        private final boolean swamp;
        private final double minX, maxX, minZ, maxZ;
        private final int minY, maxY;

        private Island(List<Lobe> lobes, List<Cavity> cavities, List<Spire> roots,
                       List<Tunnel> worms, Profile profile, Lake lake, CavePool cavePool,
                       long worldSeed, boolean golden, boolean arid, boolean lavic,
                       boolean glaciated, boolean cherry, boolean swamp) {
            this.lobes=lobes; this.cavities=cavities; this.roots=roots; this.worms=worms;
            this.profile=profile; this.lake=lake; this.cavePool=cavePool;
            this.worldSeed=worldSeed;
            this.golden=golden; this.arid=arid; this.lavic=lavic;
            this.glaciated=glaciated; this.cherry=cherry; this.swamp=swamp;
            double left=Double.POSITIVE_INFINITY,right=Double.NEGATIVE_INFINITY;
            double near=Double.POSITIVE_INFINITY,far=Double.NEGATIVE_INFINITY;
            int bottom=Integer.MAX_VALUE, top=Integer.MIN_VALUE;
            for (Lobe l : lobes) {
                // Horizontal reach uses the same extent as Lobe.mayContainXZ, so any column a lobe
                // can touch lies inside the box. Vertical padding is 23 blocks around each lobe's
                // upper and lower heights.
                double extent=Math.max(l.rx,l.rz)*1.85+12.0;
                left=Math.min(left,l.x-extent); right=Math.max(right,l.x+extent);
                near=Math.min(near,l.z-extent); far=Math.max(far,l.z+extent);
                bottom=Math.min(bottom,(int)Math.floor(l.y-l.lower-23.0));
                top=Math.max(top,(int)Math.ceil(l.y+l.upper+23.0));
            }
            for (Spire r : roots) {
                left=Math.min(left,r.x-r.width*2.0-8.0);
                right=Math.max(right,r.x+r.width*2.0+8.0);
                near=Math.min(near,r.z-r.width*2.0-8.0);
                far=Math.max(far,r.z+r.width*2.0+8.0);
                bottom=Math.min(bottom,(int)Math.floor(r.top-r.height-8.0));
                top=Math.max(top,(int)Math.ceil(r.top+8.0));
            }
            minX=left; maxX=right; minZ=near; maxZ=far;
            minY=Math.max(MIN_Y, bottom);
            // Arid, lavic and glaciated surfaces can be raised by their shaping, so their top
            // bound gets 48, 20 or 18 extra blocks before clamping to MAX_Y.
            maxY=Math.min(MAX_Y, top+(arid?48:lavic?20:0)+(glaciated?18:0));
        }

        public Profile profile() { return profile; }
        public Lake lake() { return lake; }
        public CavePool cavePool() { return cavePool; }
        public double centerX() { return lobes.get(0).x; }
        public double centerZ() { return lobes.get(0).z; }
        public double centerY() { return lobes.get(0).y; }
        public double primaryRadius() { return Math.min(lobes.get(0).rx, lobes.get(0).rz); }
        public int minY() { return minY; }
        public int maxY() { return maxY; }
        /**
         * Overlap test against an inclusive XZ rectangle. The minY <= maxY term rejects islands
         * whose clamped height range is empty.
         */
        public boolean intersects(int x0,int z0,int x1,int z1) {
            return maxX >= x0 && minX <= x1 && maxZ >= z0 && minZ <= z1
                    && minY <= maxY;
        }
        public boolean touches(int x,int z) {
            return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
        }

        public Column column(int x,int z) {
            // Themed samples default to NONE and are filled at most once per column, and only
            // after some lobe can reach it. Columns outside every lobe never pay for terrain
            // noise.
            SkyTerrainPlateaus.Sample plateau=SkyTerrainPlateaus.NONE;
            SkyTerrainAridShaping.Sample aridShape=SkyTerrainAridShaping.NONE;
            SkyTerrainLavicShaping.Sample lavicShape=SkyTerrainLavicShaping.NONE;
            SkyTerrainGentleShaping.Sample gentleShape=SkyTerrainGentleShaping.Sample.NONE;
            boolean sampledTerrain=false;
            ArrayList<LobeColumn> active=new ArrayList<>(lobes.size());
            for (Lobe l : lobes) {
                if (!l.mayContainXZ(x,z)) continue;
                if (!sampledTerrain) {
                    if (golden) plateau=SkyTerrainPlateaus.sample(worldSeed,x,z,lake);
                    if (arid) aridShape=SkyTerrainAridShaping.sample(worldSeed,x,z);
                    if (lavic) lavicShape=SkyTerrainLavicShaping.sample(worldSeed,x,z);
                    if (glaciated || cherry || swamp)
                        gentleShape=SkyTerrainGentleShaping.sample(
                                worldSeed,x,z,glaciated,cherry,swamp);
                    sampledTerrain=true;
                }
                LobeColumn column=l.column(x,z,plateau,aridShape,lavicShape,gentleShape);
                if (column!=null) active.add(column);
            }
            ArrayList<SpireColumn> hanging=new ArrayList<>(roots.size());
            for (Spire r : roots) {
                SpireColumn c=r.column(x,z);
                if (c!=null) hanging.add(c);
            }
            // Cavities are passed through whole because Cavity.contains does its own bounds check.
            // Spires and tunnels are pre-filtered here into per-column slices.
            ArrayList<TunnelSlice> passages=new ArrayList<>();
            for (Tunnel worm : worms) {
                TunnelSlice cross = worm.column(x,z);
                if (cross != null) passages.add(cross);
            }
            return new Column(x,z,active,hanging,cavities,passages,
                    lake==null?null:lake.sample(x,z),
                    cavePool==null?null:cavePool.sample(x,z),minY,maxY);
        }

        public boolean solid(int x,int y,int z) {
            // Cheap box and height checks come before building a column. Callers testing many
            // heights in one column should call column() once and reuse it.
            return touches(x,z) && y>=minY && y<=maxY && column(x,z).solid(y);
        }
    }

    // ----------------------------------------------------------- surface lake --

    public static final class Lake {
        public final int waterY;
        public final boolean frozen;
        public final String theme;
        private final double x,z,rx,rz;
        private final long key;
        private final long worldSeed;
        /**
         * Packed XZ cells of spillway channels. The set is empty unless withSpillways found at
         * least one path.
         */
        private final Set<Long> outlets;

        private Lake(double x, double z, double rx, double rz, int waterY,
                     String theme, long key, long worldSeed) {
            this(x,z,rx,rz,waterY,theme,key,worldSeed,Set.of());
        }
        private Lake(double x, double z, double rx, double rz, int waterY,
                     String theme, long key, long worldSeed, Set<Long> outlets) {
            this.x=x; this.z=z; this.rx=rx; this.rz=rz; this.waterY=waterY;
            this.theme=theme; this.frozen="glaciated".equals(theme);
            this.key=key; this.worldSeed=worldSeed;
            this.outlets=outlets;
        }

        static Lake create(int x, int y, int z, double radius, double stableWidth,
                           long key, String theme, boolean primary, long worldSeed) {
            // Only main islands of radius at least 47 (45 for lavic), and only for the five listed
            // themes, can have a lake.
            if (!primary || radius < ("lavic".equals(theme) ? 45 : 47)) return null;
            boolean frozen="glaciated".equals(theme);
            boolean swamp="swamp".equals(theme);
            boolean golden="golden".equals(theme);
            boolean cherry="cherry".equals(theme);
            boolean lavic="lavic".equals(theme);
            if (!frozen && !swamp && !golden && !cherry && !lavic) return null;
            double mire = swamp ? SkyTerrainSubregions.swamp(worldSeed, x, z).mire() : 0.0;
            // A lake forms when the channel-601 draw is at or below chance. Swamp odds rise from
            // 53% to 73% with mire strength at the site centre.
            double chance = frozen?.30:swamp?.53+.20*mire:golden?.29:cherry?.33:.49;
            if (unit(key,601)>chance) return null;
            double shiftX=(unit(key,602)-.5)*radius*.13, shiftZ=(unit(key,603)-.5)*radius*.13;
            double scale=frozen?.51+.11*unit(key,604):swamp?.55+.12*unit(key,604)
                    +.09*mire:lavic?.31+.11*unit(key,604):.37+.13*unit(key,604);
            // Water level above the lobe centre. Example: radius 50 with a channel-605 draw of 0.5
            // gives 15.5, which rounds to 16.
            int waterY=y+(int)Math.round(8.0+radius*.12+unit(key,605)*3.0);
            // Lake radius is capped at 28 for lavic and 40 otherwise. The second axis is 81% to
            // 100% of the first.
            double lakeRadius=Math.min(lavic?28.0:40.0,stableWidth*scale);
            return new Lake(x+shiftX,z+shiftZ,lakeRadius,lakeRadius*(.81+.19*unit(key,606)),
                    waterY,theme,key,worldSeed);
        }

        private Lake withSpillways(Island uncarved) {
            Set<Long> cells = new HashSet<>();
            // Target outlets: 3 with 24%, 2 with about 61%, 1 with about 15%.
            int wanted = unit(key,691) < .24 ? 3 : unit(key,692) < .80 ? 2 : 1;
            ArrayList<Double> usedAngles = new ArrayList<>(3);
            for (int candidate=0; candidate<24 && wanted>0; candidate++) {
                double angle = (Math.PI*2.0) * unit(key,701+candidate);
                boolean tooClose = false;
                for (double previousAngle : usedAngles) {
                    // A cosine above 0.5 means the angles are under 60 degrees apart. Such
                    // candidates are skipped so outlets spread around the lake.
                    if (Math.cos(angle-previousAngle) > .50) { tooClose=true; break; }
                }
                if (tooClose) continue;
                // Channel width is 1 to 3 blocks. Failed candidates do not reduce wanted, so up to
                // 24 angles are tried.
                int width = 1 + (int)(unit(key,740+candidate)*3.0);
                Set<Long> path = makeSpillway(uncarved, angle, width, candidate);
                if (!path.isEmpty()) {
                    cells.addAll(path);
                    usedAngles.add(angle);
                    wanted--;
                }
            }
            if (cells.isEmpty()) return this;
            return new Lake(x,z,rx,rz,waterY,theme,key,worldSeed,Set.copyOf(cells));
        }

        private Set<Long> makeSpillway(Island uncarved,double angle,int width,int salt) {
            double forwardX=Math.cos(angle), forwardZ=Math.sin(angle);
            double sideX=-forwardZ, sideZ=forwardX;
            // Distance to the lake ellipse edge along this direction. Example: rx 20, rz 16 at
            // angle 0 gives 20.
            double shoreRadius=1.0/Math.hypot(forwardX/rx, forwardZ/rz);
            // Tracing starts inside the lake at 63% of the shore distance, so the channel joins
            // open water. It goes at most 85 blocks past the shore and never beyond 108 from the
            // centre.
            double start=shoreRadius*.63;
            double maxDistance=Math.min(108.0, shoreRadius+85.0);
            double phase=(Math.PI*2.0)*unit(key,770+salt);
            ArrayList<int[]> centers=new ArrayList<>();
            int lastX=Integer.MIN_VALUE, lastZ=Integer.MIN_VALUE;
            boolean reachedCliff=false;
            for (double d=start; d<=maxDistance; d+=.5) {
                double bend=.65*Math.sin(d*.105+phase)+.45*Math.sin(d*.21+phase*1.7);
                // Half-block steps with a sideways bend of at most 1.1 blocks. Repeated cells are
                // skipped.
                int px=(int)Math.round(x+forwardX*d+sideX*bend);
                int pz=(int)Math.round(z+forwardZ*d+sideZ*bend);
                if (px==lastX && pz==lastZ) continue;
                // On a diagonal move, the cell {px,lastZ} is inserted first, so the channel stays
                // edge-connected and water cannot leak through a corner.
                int[][] points=lastX==Integer.MIN_VALUE || px==lastX || pz==lastZ
                        ? new int[][]{{px,pz}} : new int[][]{{px,lastZ},{px,pz}};
                for (int[] point : points) {
                    int cx=point[0], cz=point[1];
                    // Leaving the island box, or hitting any of the rejections below, abandons
                    // this angle with an empty set.
                    if (!uncarved.touches(cx,cz)) return Set.of();
                    Column raw=uncarved.column(cx,cz);
                    // A cell can carry the channel only if rock exists two and three blocks below
                    // the water level.
                    boolean supported=raw.originalSolid(waterY-2) && raw.originalSolid(waterY-3);
                    if (supported) {
                        // Past 1.12 shore radii, rock 14 blocks above the water means higher
                        // ground blocks the route.
                        if (d > shoreRadius*1.12 && raw.originalSolid(waterY+14)) return Set.of();
                        if (centers.isEmpty() || centers.get(centers.size()-1)[0]!=cx
                                || centers.get(centers.size()-1)[1]!=cz)
                            centers.add(new int[]{cx,cz});
                        continue;
                    }
                    // Losing support before 1.30 shore radii, or before 12 channel cells, counts
                    // as a hole next to the lake rather than a cliff.
                    if (d < shoreRadius*1.30 || centers.size() < 12) return Set.of();
                    // The next three cells along the direction must be open at 2, 6 and 12 blocks
                    // below the water for this to count as a real drop-off.
                    boolean clearDrop=true;
                    for (int k=1; k<=3; k++) {
                        int nx=(int)Math.round(cx+forwardX*k);
                        int nz=(int)Math.round(cz+forwardZ*k);
                        Column ahead=uncarved.column(nx,nz);
                        if (ahead.originalSolid(waterY-2)
                                || ahead.originalSolid(waterY-6)
                                || ahead.originalSolid(waterY-12)) { clearDrop=false; break; }
                    }
                    if (!clearDrop) return Set.of();
                    reachedCliff=true;
                    break;
                }
                lastX=px; lastZ=pz;
                if (reachedCliff) break;
            }
            if (!reachedCliff) return Set.of();

            Set<Long> path=new HashSet<>();
            for (int step=0; step<centers.size(); step++) {
                int[] center=centers.get(step);
                int localWidth=width;
                if (step >= centers.size()-5 && width > 2) localWidth--;
                // Offsets around the centre cell. Width 2 adds one side, width 3 adds both. Width
                // 3 narrows to 2 over the last five cells.
                int left=(localWidth-1)/2, right=localWidth/2;
                path.add(pack(center[0],center[1]));
                for (int offset=-left; offset<=right; offset++) {
                    if (offset==0) continue;
                    // In the middle of the channel, about 9% of side cells are dropped per step to
                    // roughen its edge. The first four and last five steps stay whole.
                    if (step > 3 && step < centers.size()-5 && unit(key ^ step*8100753L,810+offset+salt)<.09)
                        continue;
                    int px=(int)Math.round(center[0]+sideX*offset);
                    int pz=(int)Math.round(center[1]+sideZ*offset);
                    Column raw=uncarved.column(px,pz);
                    if (raw.originalSolid(waterY-2) && raw.originalSolid(waterY-3))
                        path.add(pack(px,pz));
                }
            }
            return path;
        }

        /**
         * Upper 32 bits hold x and lower 32 hold z. Example: (-1, 5) packs to 0xFFFFFFFF00000005.
         */
        private static long pack(int x,int z) { return ((long)x<<32) ^ ((long)z&0xFFFFFFFFL); }

        double plateauClearance(int wx,int wz) {
            if (outlets.contains(pack(wx,wz))) return 0.0;
            double r=Math.hypot((wx-x)/rx,(wz-z)/rz);
            // Outlet cells give 0. Elsewhere a smoothstep rises from 0 at 1.62 normalized radii to
            // 1 at 2.48, with 0.5 at 2.05.
            double transition=Math.max(0.0, Math.min(1.0, (r-1.62)/.86));
            return transition*transition*(3.0-2.0*transition);
        }

        public LakeSample sample(int wx,int wz) {
            double dx=(wx-x)/rx, dz=(wz-z)/rz;
            double r=Math.sqrt(dx*dx+dz*dz);
            boolean outlet=outlets.contains(pack(wx,wz));
            // Beyond 1.95 normalized radii only outlet cells are sampled, since the shore ramp
            // cannot reach that far.
            if (r > 1.95 && !outlet) return null;
            double broad=SkyIslandNoise.noise2(wx*.048,wz*.048,key ^ 0x5A98BL);
            double medium=SkyIslandNoise.noise2(wx*.105,wz*.105,key ^ 0x961BCL);
            double fine=SkyIslandNoise.noise2(wx*.235,wz*.235,key ^ 0xA6512L);
            double angle=Math.atan2(dz,dx);
            double lobes=.055*Math.sin(angle*5.0+unit(key,687)*Math.PI*2.0)
                    +.035*Math.sin(angle*9.0+unit(key,688)*Math.PI*2.0);
            // Noise-warped shoreline distance: below 1 is water, up to the ramp is blended shore.
            double distance=r-.15*broad-.085*medium-.035*fine-lobes;
            double ramp=1.38;
            if (distance < 1.0) {
                // Depth grows toward the centre. Example: golden at distance 0 gives centre 1 and
                // depth 6, and near the edge the depth drops to 2.
                double centre=Math.max(0.0, 1.0-distance*distance);
                int depth = switch (theme) {
                    case "golden" -> 2 + (int) Math.round(4.0 * Math.pow(centre, 1.25));
                    case "glaciated" -> 2 + (int) Math.round(6.0 * Math.pow(centre, 1.25));
                    case "lavic" -> 1 + (int) Math.round(3.0 * Math.pow(centre, 1.25));
                    case "swamp" -> {
                        // Deeper where the mire is strong.
                        SkyTerrainSubregions.SwampSample s =
                                SkyTerrainSubregions.swamp(worldSeed, wx, wz);
                        yield 1 + (int) Math.round((2.0 + 2.1 * centre) * s.mire()
                                + .20 * s.thickets());
                    }
                    default -> 2 + (int) Math.round(4.0 * Math.pow(centre, 1.25));
                };
                // For water cells, top holds the lake floor. Column.solid treats everything above
                // it as open.
                int floor=waterY-depth;
                if ("swamp".equals(theme)) {
                    SkyTerrainSubregions.SwampSample region = SkyTerrainSubregions.swamp(worldSeed, wx, wz);
                    // In strong mire near the middle, some cells become mud flats. They are active
                    // but not water, with top at the water level.
                    if (region.mire() > .55 && r < .83) {
                        double mud = SkyTerrainPatterns.noise2(worldSeed, wx, wz, 13, 6568977L);
                        double grains = SkyTerrainPatterns.noise2(worldSeed, wx, wz, 5, 6568978L);
                        if (mud + .25 * grains > .83 + .12 * (1.0 - region.mire()))
                            return new LakeSample(true,false,waterY,waterY,false,theme,0.0,false);
                    }
                }
                return new LakeSample(true,true,floor,waterY,frozen,theme,0.0,false);
            }
            // Outlet cells outside the water form a one-block-deep channel at waterY - 1.
            if (outlet)
                return new LakeSample(true,true,waterY-1,waterY,false,theme,0.0,true);
            if (distance > ramp) return null;
            // Shore ramp between 1 and 1.38. Blend rises smoothly from 0 at the waterline to 1 at
            // the ramp's end, and Column uses it to ease the ground down to the water.
            double t=Math.min(1.0,(distance-1.0)/(ramp-1.0));
            double blend=t*t*(3.0-2.0*t);
            return new LakeSample(true,false,waterY,waterY,frozen,theme,blend,false);
        }
    }

    /**
     * Lake state for one column. top is the floor for water cells and the ground height for shore
     * cells. Column replaces it through withTop after blending the shore.
     */
    public record LakeSample(boolean active,boolean water,int top,int waterY,
                             boolean frozen,String theme,double blend,boolean outlet) {
        LakeSample withTop(int adjustedTop) {
            return new LakeSample(active,water,adjustedTop,waterY,frozen,theme,blend,outlet);
        }
    }

    // --------------------------------------------------------------- cave pools --

    public static final class CavePool {
        private final double x,z,rx,rz,cos,sin,exitLength;
        private final int floorY;
        private final long key;

        private CavePool(double x,double z,double rx,double rz,int floorY,
                         double angle,double exitLength,long key) {
            this.x=x; this.z=z; this.rx=rx; this.rz=rz; this.floorY=floorY;
            this.cos=Math.cos(angle); this.sin=Math.sin(angle);
            this.exitLength=exitLength; this.key=key;
        }

        static CavePool create(int x,int y,int z,double radius,double stableWidth,
                               long key,String theme,boolean primary) {
            // Only lavic main islands of radius at least 49 can get a pool, with 65% chance.
            if (!primary || !"lavic".equals(theme)
                    || radius < 49 || unit(key,670)>.65) return null;
            double cx=x+(unit(key,671)-.5)*radius*.16, cz=z+(unit(key,672)-.5)*radius*.16;
            // Pool radius is 9..19, but never more than 34% of the narrower semi-axis. The floor
            // sits 12..21 blocks below the centre, and the exit passage may run 1.4 semi-axes out.
            double r=Math.min(stableWidth*.34,9.0+unit(key,673)*10.0);
            return new CavePool(cx,cz,r,r*(.82+.30*unit(key,674)),
                    y-12-(int)(unit(key,675)*10.0),unit(key,676)*Math.PI*2.0,
                    stableWidth*1.4,key);
        }

        public CaveSample sample(int wx,int wz) {
            double dx=wx-x, dz=wz-z;
            // Warps the offsets by a few blocks, then scales the boundary by an irregularity
            // factor. Distance below 1 is inside and up to 1.42 is rim.
            double warpedX=dx+2.3*SkyIslandNoise.noise2(wx*.067,wz*.067,key ^ 0x6C271L)
                    +.9*SkyIslandNoise.noise2(wx*.19,wz*.19,key ^ 0x6C272L);
            double warpedZ=dz+2.3*SkyIslandNoise.noise2(wx*.067,wz*.067,key ^ 0x6C273L)
                    +.9*SkyIslandNoise.noise2(wx*.19,wz*.19,key ^ 0x6C274L);
            double theta=Math.atan2(warpedZ/rz,warpedX/rx);
            double phase=unit(key,680)*Math.PI*2.0;
            double irregular=1.0+.11*Math.sin(theta*3.0+phase)
                    +.065*Math.sin(theta*7.0-phase*.67)
                    +.12*SkyIslandNoise.noise2(wx*.081,wz*.081,key ^ 0x6C275L)
                    +.045*SkyIslandNoise.noise2(wx*.23,wz*.23,key ^ 0x6C276L);
            double distance=Math.hypot(warpedX/rx,warpedZ/rz)/irregular;
            boolean inside=distance < 1.0;
            boolean rim=distance >= 1.0 && distance < 1.42;
            double along=dx*cos+dz*sin, across=-dx*sin+dz*cos;
            double sway=2.2*Math.sin(along*.055+phase)
                    +1.1*SkyIslandNoise.noise2(wx*.09,wz*.09,key ^ 0x6C277L);
            double passageWidth=1.65+.80*(.5+.5*SkyIslandNoise.noise2(wx*.11,wz*.11,key ^ 0x6C278L));
            // The exit runs along the rotated axis from 0.75 rx out to exitLength, 1.65..2.45
            // blocks to each side of a swaying centreline. It uses the unwarped offsets.
            boolean exit=along > rx*.75 && along < exitLength && Math.abs(across-sway) < passageWidth;
            if (!inside && !rim && !exit) return null;

            int liquidY=floorY+1;
            double floorNoise=SkyIslandNoise.noise2(wx*.13,wz*.13,key ^ 0x6C279L);
            double depthFactor=Math.max(0.0,1.0-distance*distance);
            // The floor dips up to about three blocks at the centre and not at all on the rim or
            // exit.
            int floorDepth=inside?(int)Math.round(depthFactor*(2.35+.85*floorNoise)):0;
            int localFloorY=floorY-Math.max(0,floorDepth);
            double roofBroad=SkyIslandNoise.noise2(wx*.10,wz*.10,key ^ 0x6C27AL);
            double roofDetail=SkyIslandNoise.noise2(wx*.25,wz*.25,key ^ 0x6C27BL);
            int roof=(int)Math.round(8.7+3.2*roofBroad+2.2*roofDetail
                    -3.0*Math.max(0.0,distance-.52));
            // Ceiling is 5 to 14 above the liquid. Example: centre with zero roof noise gives 8.7,
            // which rounds to 9.
            int ceilingY=liquidY+Math.max(5,Math.min(14,roof));
            double wallPhase=phase+2.6*SkyIslandNoise.noise2(wx*.12,wz*.12,key ^ 0x6C27CL);
            return new CaveSample(inside,rim,exit,localFloorY,liquidY,ceilingY,
                    distance,wallPhase);
        }
    }

    public record CaveSample(boolean inside,boolean rim,boolean exit,int floorY,
                             int liquidY,int ceilingY,double distance,double wallPhase) {
        public boolean chamberAir(int y) {
            // At or below the liquid level, only inside cells above their local floor are open.
            if (y <= liquidY) return inside && y > floorY;
            if (y > ceilingY) return false;
            double height=Math.max(1.0,ceilingY-liquidY);
            double t=(y-liquidY)/height;
            // The wall bulges outward most at mid-height. Example: at t = 0.5 the limit is about
            // 1.26 before ribs, so rim cells open there.
            double bulge=.29*Math.sin(Math.PI*t);
            double upperTaper=.13*t*t;
            double ribs=.060*Math.sin(y*.77+wallPhase)+.043*Math.sin(y*1.46-wallPhase*.83);
            return distance < 1.0+bulge-upperTaper+ribs;
        }
    }

    // ------------------------------------------------------------- one column --

    public static final class Column {
        private final int x,z;
        private final List<LobeColumn> lobes;
        private final List<Cavity> cavities;
        private final List<SpireColumn> roots;
        private final List<TunnelSlice> worms;
        private final LakeSample lake;
        private final CaveSample cave;
        private final int rockMinY;
        private final int rockMaxY;

        public LakeSample lake() { return lake; }
        public CaveSample cave() { return cave; }

        private Column(int x,int z,List<LobeColumn> lobes,List<SpireColumn> roots,
                       List<Cavity> cavities,List<TunnelSlice> worms,
                       LakeSample sampledLake,CaveSample sampledCave,int minY,int maxY) {
            this.x=x; this.z=z; this.lobes=lobes; this.roots=roots;
            this.cavities=cavities; this.worms=worms;
            this.cave=sampledCave;
            // With no lobes or spires, rockMin stays above rockMax and originalSolid is always
            // false. These bounds must be set before the shore scan below calls originalSolid.
            int rockMin=Integer.MAX_VALUE, rockMax=Integer.MIN_VALUE;
            for (LobeColumn l:lobes) {
                rockMin=Math.min(rockMin,l.minPossibleY);
                rockMax=Math.max(rockMax,l.maxPossibleY);
            }
            for (SpireColumn root:roots) {
                rockMin=Math.min(rockMin,(int)Math.floor(root.top-root.height));
                rockMax=Math.max(rockMax,(int)Math.ceil(root.top));
            }
            this.rockMinY=rockMin;
            this.rockMaxY=rockMax;
            // Shore cells: find the unshaped ground top, defaulting to one above the water when
            // the column is empty, then blend toward it.
            if (sampledLake != null && !sampledLake.water()) {
                int original=sampledLake.waterY+1;
                for (int y=maxY-1; y>=minY; y--)
                    if (originalSolid(y)) { original=y; break; }
                int shore=sampledLake.waterY;
                double blend=sampledLake.blend;
                double coarse=SkyIslandNoise.noise2(x*.115,z*.115,0x149AC3L ^ sampledLake.waterY*0x9E3779B97F4A7C15L);
                double fine=SkyIslandNoise.noise2(x*.28,z*.28,0x6DE1ACL ^ sampledLake.waterY*0x94D049BB133111EBL);
                int uneven=(int)Math.round((coarse*1.4+fine*.75)*Math.min(1.0,blend*2.2));
                // Example: water 400, ground 410, blend 0.5 gives 405 plus noise at full weight.
                // At blend 0 the noise weight is 0, and max() keeps the top at the waterline.
                int blended=Math.max(shore,(int)Math.round(shore+(original-shore)*blend)+uneven);
                lake=sampledLake.withTop(blended);
            } else lake=sampledLake;
        }

        private boolean originalSolid(int y) {
            // Bare rock is the union of lobe and spire densities above 0, minus every cavity and
            // tunnel. Lake and cave overrides are not applied here.
            if (y < rockMinY || y > rockMaxY) return false;
            boolean rock=false;
            for (LobeColumn l:lobes) if (l.density(y)>0.0) { rock=true; break; }
            if (!rock) {
                for (SpireColumn root:roots)
                    if (root.density(y)>0.0) { rock=true; break; }
            }
            if (!rock) return false;
            for (Cavity c:cavities) if (c.contains(x,y,z)) return false;
            for (TunnelSlice worm:worms) if (worm.contains(y)) return false;
            return true;
        }

        public boolean solid(int y) {
            if (lake!=null && lake.active) {
                // Outlet cells keep three solid blocks under the channel bottom and natural rock
                // below that.
                if (lake.outlet) {
                    if (y > lake.top) return false;
                    if (y >= lake.top-2) return true;
                    return originalSolid(y);
                }
                if (y > lake.top) return false;
                // Keep a solid bed of rock beneath the lake surface.
                if (y >= lake.top - 12) return true;
            }
            // The lake rules come first. Below a lake's solid bed, cave rules may still apply.
            if (cave != null) {
                // Cuts a five-block-high passage for the exit, from 3 to 7 above the liquid.
                if (cave.exit && y >= cave.liquidY + 3 && y <= cave.liquidY + 7) return false;
                // Within the chamber band, inside cells are solid up to the floor. Rim cells stay
                // solid at and below liquid + 2 to hold the liquid in, and above that the wall
                // shape decides.
                if ((cave.inside || cave.rim) && y >= cave.floorY - 4 && y <= cave.ceilingY + 2) {
                    if (cave.inside && y <= cave.floorY) return true;
                    if (y <= cave.liquidY + 2) return !cave.inside || !cave.chamberAir(y);
                    if (y <= cave.ceilingY) return !cave.chamberAir(y);
                    return true;
                }
            }
            return originalSolid(y);
        }
    }

    // ------------------------------------------------------------- rock shape --

    private static final class Lobe {
        final double x,y,z,rx,rz,upper,lower,cos,sin,phase,power;
        final long key;
        final Profile profile;

        Lobe(double x,double y,double z,double rx,double rz,double upper,
             double lower,double angle,long key,Profile profile) {
            this.x=x; this.y=y; this.z=z; this.rx=rx; this.rz=rz;
            this.upper=upper; this.lower=lower; this.cos=Math.cos(angle);
            this.sin=Math.sin(angle); this.key=key;
            this.phase=(key & 0xFFFF)*.00014; this.profile=profile;
            // Exponent on vertical distance above the centre. A higher value, as for TERRACE,
            // keeps the shell full until near the top, giving a flatter top and a sharper edge.
            this.power=profile==Profile.TERRACE?3.4:profile==Profile.CRAG?1.9:2.35;
        }

        boolean mayContainXZ(int wx,int wz) {
            double extent=Math.max(rx,rz)*1.85+12.0;
            return Math.abs(wx-x) <= extent && Math.abs(wz-z) <= extent;
        }

        LobeColumn column(int wx,int wz,SkyTerrainPlateaus.Sample plateauSample,
                          SkyTerrainAridShaping.Sample aridSample,
                          SkyTerrainLavicShaping.Sample lavicSample,
                          SkyTerrainGentleShaping.Sample gentleSample) {
            double dx=wx-x, dz=wz-z;
            if (!mayContainXZ(wx,wz)) return null;
            // Rotates into the lobe frame. The angle is taken on the normalized ellipse so the
            // scallops spread evenly around the rim.
            double px=cos*dx+sin*dz, pz=-sin*dx+cos*dz;
            double angle=Math.atan2(pz/rz,px/rx);
            double broad=SkyIslandNoise.noise2(wx*.020,wz*.020,key ^ 0x45BC6EL);
            double medium=SkyIslandNoise.noise2(wx*.071,wz*.071,key ^ 0x4B6291L);
            double fine=SkyIslandNoise.noise2(wx*.167,wz*.167,key ^ 0x3F13C1L);
            double scallop=.115*Math.sin(angle*3.0+phase)+.068*Math.sin(angle*7.0-phase)
                    +.032*Math.sin(angle*13.0+phase*1.7);
            // Edge above 1 pushes the boundary outward and below 1 pulls it in. radial is about 1
            // at the warped rim.
            double edge=1.0+.280*broad+.115*medium+.045*fine+scallop;
            double radial=(px*px/(rx*rx)+pz*pz/(rz*rz))/(edge*edge);
            double topOffset=7.2*SkyIslandNoise.noise2(wx*.031,wz*.031,key ^ 0x8A31DFL)
                    +3.1*SkyIslandNoise.noise2(wx*.100,wz*.100,key ^ 0x4CD21AL);
            double bottomOffset=17.0*SkyIslandNoise.noise2(wx*.021,wz*.021,key ^ 0x31927BL)
                    +11.0*SkyIslandNoise.noise2(wx*.057,wz*.057,key ^ 0x6B12BBL)
                    +3.0*SkyIslandNoise.noise2(wx*.149,wz*.149,key ^ 0x201A4BL);
            return new LobeColumn(wx,wz,y,upper,lower,radial,topOffset,bottomOffset,
                    power,key,profile,plateauSample,aridSample,lavicSample,gentleSample);
        }
    }

    /** Immutable horizontal cross-section; the per-Y density is evaluated on demand. */
    private static final class LobeColumn {
        final int x,z;
        final double center,upper,lower,radial,topOffset,bottomOffset,power;
        final double horizontalGouge,undersideWarp,strata;
        final double plateauStrength,plateauElevation;
        final double surfaceRadial;
        final double duneStrength,duneElevation,rockyStrength,rockyElevation;
        final double lavicStrength,lavicFlatness,lavicElevation,lavicRift;
        final double gentleFlatness,gentleElevation,gentleRoughness;
        final int minPossibleY,maxPossibleY;
        final long key;
        final Profile profile;

        LobeColumn(int x,int z,double center,double upper,double lower,double radial,
                   double topOffset,double bottomOffset,double power,long key,
                   Profile profile,SkyTerrainPlateaus.Sample plateauSample,
                   SkyTerrainAridShaping.Sample aridSample,
                   SkyTerrainLavicShaping.Sample lavicSample,
                   SkyTerrainGentleShaping.Sample gentleSample) {
            this.x=x; this.z=z; this.center=center; this.upper=upper;
            this.lower=lower; this.radial=radial; this.topOffset=topOffset;
            this.bottomOffset=bottomOffset; this.power=power; this.key=key;
            this.profile=profile;
            this.plateauStrength=plateauSample.weight();
            this.plateauElevation=plateauSample.elevation();
            this.duneStrength=aridSample.dunes();
            this.duneElevation=aridSample.duneElevation();
            this.rockyStrength=aridSample.rocky();
            this.rockyElevation=aridSample.rockyElevation();
            this.lavicStrength=lavicSample.plateau()+lavicSample.forest()
                    +lavicSample.barrens()+lavicSample.rifts();
            this.lavicFlatness=lavicSample.flatness();
            this.lavicElevation=lavicSample.elevation();
            this.lavicRift=lavicSample.rifts();
            this.gentleFlatness=gentleSample.flatness();
            this.gentleElevation=gentleSample.elevation();
            this.gentleRoughness=gentleSample.roughness();
            // The highest offset the active shaping may lift the surface to. It keeps
            // maxPossibleY, and with it the early cutoff in density, above raised terrain.
            double highAnchor=topOffset;
            if (plateauStrength > 0.0) {
                highAnchor=Math.max(highAnchor,plateauElevation);
            } else if (duneStrength > 0.0 || rockyStrength > 0.0) {
                highAnchor=Math.max(highAnchor,duneElevation+.14*topOffset);
                highAnchor=Math.max(highAnchor,rockyElevation+.34*topOffset);
            } else if (lavicStrength > 0.0) {
                highAnchor=Math.max(highAnchor,lavicElevation+.18*topOffset);
            } else if (gentleFlatness > 0.0 || gentleRoughness > 0.0) {
                highAnchor=Math.max(highAnchor,gentleElevation+.22*topOffset);
            }
            // Outside these heights density returns -5 at once. Column also uses them to skip
            // whole lobes.
            this.minPossibleY=(int)Math.floor(center+bottomOffset-lower*2.5-2.0);
            this.maxPossibleY=(int)Math.ceil(center+highAnchor+upper*2.5+2.0);
            if (plateauStrength > 0.0 || duneStrength > 0.0 || rockyStrength > 0.0
                    || lavicStrength > 0.0 || gentleFlatness > 0.0
                    || gentleRoughness > 0.0) {
                // A smoothstep between radial 0.42 and 0.94 confines flattening to the interior.
                // Example: full plateau at radial 0.3 gives surfaceRadial 0.3 × 0.21 = 0.063.
                double inner=Math.max(0.0,Math.min(1.0,(radial-.42)/.52));
                double flatInterior=1.0-inner*inner*(3.0-2.0*inner);
                double surfaceFlatness=flatInterior*(.79*plateauStrength
                        +.59*duneStrength+.24*rockyStrength+.62*lavicFlatness
                        +.71*gentleFlatness);
                this.surfaceRadial=radial*(1.0-surfaceFlatness);
            } else
                this.surfaceRadial=radial;
            double split=Math.abs(SkyIslandNoise.noise2(x*.027,z*.027,key ^ 0x77BD5BL)
                    +.32*SkyIslandNoise.noise2(x*.079,z*.079,key ^ 0x74B1BDL));
            // 1 where the split noise is 0, fading to 0 at 0.22. It marks narrow bands where the
            // underside is gouged.
            this.horizontalGouge=Math.max(0.0,.22-split)/.22;
            this.undersideWarp=.42*SkyIslandNoise.noise2(x*.024,z*.024,key ^ 0x315C1EL)
                    +.22*SkyIslandNoise.noise2(x*.061,z*.061,key ^ 0x928AFAL);
            this.strata=SkyIslandNoise.noise2(x*.036,z*.036,key ^ 0x991EF0L);
        }

        double density(int y) {
            if (y < minPossibleY || y > maxPossibleY) return -5.0;
            double vertical=y-center;
            boolean below=vertical<0.0;
            double norm;
            if (below) {
                norm=Math.abs((vertical-bottomOffset)/lower);
            } else {
                double original=Math.abs((vertical-topOffset)/upper);
                if (plateauStrength > 0.0) {
                    // flat is 0 below the target elevation, so blending toward it fills rock up to
                    // the plateau before tapering. Branch priority matches the constructor:
                    // plateau, arid, lavic, gentle.
                    double flat=Math.max(0.0,(vertical-plateauElevation)/upper);
                    norm=original+plateauStrength*(flat-original);
                } else if (duneStrength > 0.0 || rockyStrength > 0.0) {
                    double duneNorm=Math.max(0.0,
                            (vertical-duneElevation-.14*topOffset)/upper);
                    double rockyNorm=Math.max(0.0,
                            (vertical-rockyElevation-.34*topOffset)/upper);
                    norm=(1.0-duneStrength-rockyStrength)*original
                            +duneStrength*duneNorm+rockyStrength*rockyNorm;
                } else if (lavicStrength > 0.0) {
                    double flat=Math.max(0.0,
                            (vertical-lavicElevation-.18*topOffset)/upper);
                    norm=(1.0-lavicFlatness)*original+lavicFlatness*flat;
                } else if (gentleFlatness > 0.0 || gentleRoughness > 0.0) {
                    double influence=Math.min(.86,gentleFlatness+.28*gentleRoughness);
                    double flat=Math.max(0.0,
                            (vertical-gentleElevation-.22*topOffset)/upper);
                    norm=(1.0-influence)*original+influence*flat;
                } else
                    norm=original;
            }
            // Fraction of the lower height below the centre, 0 at the centre and 1 at full depth.
            // Underside warp, ledges and gouges scale with it.
            double down=below?Math.min(1.0,-vertical/lower):0.0;
            // Positive means rock. The underside uses exponent 1.65 and the unflattened radial,
            // while the top uses the profile power and surfaceRadial.
            double shell=1.0-(below?radial:surfaceRadial)-Math.pow(norm,below?1.65:power);
            if (below) shell+=down*(.44*undersideWarp+.14*strata);
            double ribs=.040*Math.sin(y*.17+x*.081+z*.046+(key&1023)*.015)
                    +.030*Math.sin(y*.39-x*.130+z*.094);
            double ledge=below?down*.070*Math.sin(y*.43+strata*5.0):0.0;
            double smooth=shell+ribs+ledge-(below?down*.52*horizontalGouge:0.0);
            // Far from zero, the sign is treated as settled and the three 3D noise lookups are
            // skipped.
            if (smooth>.61 || smooth<-.62) return smooth;
            double broad=SkyIslandNoise.noise3(x*.044,y*.052,z*.044,key ^ 0x1B9E3CL);
            double detail=SkyIslandNoise.noise3(x*.112,y*.123,z*.112,key ^ 0x8C21FEL);
            double micro=SkyIslandNoise.noise3(x*.244,y*.257,z*.244,key ^ 0x79A3ECL);
            // Noise strength is higher for CRAG and FRACTURED. On the top surface, flattening
            // lowers it and rocky or rift terms raise it.
            double strength=(profile==Profile.CRAG||profile==Profile.FRACTURED)?1.30:1.0;
            if (!below) strength *= 1.0 - .33 * plateauStrength;
            if (!below) strength *= 1.0 - .69 * duneStrength + .35 * rockyStrength;
            if (!below) strength *= 1.0 - .54 * lavicFlatness + .21 * lavicRift;
            if (!below) strength *= 1.0 - .54 * gentleFlatness + .46 * gentleRoughness;
            double warped=smooth+strength*(.180*broad+.075*detail+.027*micro);
            // Underside scars: thin 3D noise bands cut rock in proportion to depth, and detail
            // noise adds back small lumps.
            if (below) {
                double scar=Math.abs(SkyIslandNoise.noise3(x*.063+broad*.19,y*.057,z*.063-broad*.19,key ^ 0x10AD2EL));
                double cut=Math.max(0.0,.17-scar)/.17;
                warped-=down*.50*cut;
                warped+=down*.070*Math.abs(detail);
            }
            return warped;
        }
    }

    private static final class Spire {
        final double x,top,z,width,height,cos,sin;
        final long key;
        Spire(double x,double top,double z,double width,double height,double angle,long key){
            this.x=x; this.top=top; this.z=z; this.width=width; this.height=height;
            this.cos=Math.cos(angle); this.sin=Math.sin(angle); this.key=key;
        }
        SpireColumn column(int wx,int wz) {
            double dx=wx-x, dz=wz-z;
            // A square bound reaching twice the width plus seven blocks rejects far columns
            // cheaply.
            if (Math.abs(dx)>width*2.0+7.0 || Math.abs(dz)>width*2.0+7.0) return null;
            double a=dx*cos+dz*sin;
            double b=-dx*sin+dz*cos;
            return new SpireColumn(a,b,wx,wz,top,width,height,key);
        }
    }

    /** Horizontal cross-section of a root spire, in the spire's rotated frame. */
    private static final class SpireColumn {
        final double a,b,top,width,height;
        final int x,z; final long key;
        SpireColumn(double a,double b,int x,int z,double top,double width,double height,long key){
            this.a=a; this.b=b; this.x=x; this.z=z; this.top=top;
            this.width=width; this.height=height; this.key=key;
        }
        double density(int y) {
            // t is 0 at the spire top and 1 at its tip. Heights outside that span return -5 (air).
            double t=(top-y)/height;
            if (t<0.0 || t>1.0) return -5.0;
            double twist=2.10*Math.sin(t*5.2+(key&255)*.050)*t;
            double longAxis=a+twist, crossAxis=b-twist*.44;
            // Radius tapers from 1.07 widths at the top to 0.12 at the tip. The twist bends the
            // axis more toward the tip.
            double r=width*(.12+.95*Math.pow(1.0-t,1.37));
            // Elliptical section: semi-axis about 1.2 r along the spire's angle and 0.76 r across.
            double radial=Math.sqrt(longAxis*longAxis/(r*r*1.44)
                    +crossAxis*crossAxis/(r*r*.58));
            double shell=1.0-radial;
            // Noise is added only near the surface band, where it can change the sign.
            if (shell>.22 || shell<-.30) return shell;
            double n=SkyIslandNoise.noise3(x*.112,y*.105,z*.112,key ^ 0x5C193L);
            return shell+.19*n+.07*Math.sin(y*.40+x*.18+z*.15);
        }
    }

    private static final class Cavity {
        final double x,y,z,rx,ry,rz,cos,sin; final long phase;
        Cavity(double x,double y,double z,double rx,double ry,double rz,double rotation,long key){
            this.x=x; this.y=y; this.z=z; this.rx=rx; this.ry=ry; this.rz=rz;
            this.cos=Math.cos(rotation); this.sin=Math.sin(rotation); this.phase=key&255;
        }
        boolean contains(int wx,int wy,int wz) {
            double dx=wx-x, dz=wz-z;
            // A box test over the horizontal and vertical reach rejects points before rotation and
            // noise.
            if (Math.abs(dx)>rx+rz+4.0 || Math.abs(dz)>rx+rz+4.0
                    || Math.abs(wy-y)>ry+4.0) return false;
            // Rotated ellipsoid test. A noise term of up to ±0.085 roughens the wall, with the low
            // 8 bits of the key as its seed.
            double px=(cos*dx+sin*dz)/rx;
            double pz=(-sin*dx+cos*dz)/rz;
            double py=(wy-y)/ry;
            double n=.085*SkyIslandNoise.noise3(wx*.105,wy*.108,wz*.105,phase);
            return px*px+py*py+pz*pz < 1.0+n;
        }
    }

    /**
     * Avalanching hash: three xor-shifts and two multiplications spread every input bit over the
     * whole result.
     */
    private static long mix(long n) {
        n=(n^(n>>>30))*0xBF58476D1CE4E5B9L;
        n=(n^(n>>>27))*0x94D049BB133111EBL;
        return n ^ (n>>>31);
    }
    /**
     * Deterministic value in [0, 1) from the top 53 mixed bits. Each channel gives an independent
     * draw for one key, so a new draw needs a channel not already used with that key.
     */
    private static double unit(long key,long channel) {
        return (mix(key + channel * 0x9E3779B97F4A7C15L) >>> 11)
                * 0x1.0p-53;
    }
}
