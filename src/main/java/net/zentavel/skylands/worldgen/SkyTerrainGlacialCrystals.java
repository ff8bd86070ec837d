/*
 * Places frozen crystal formations in one 16×16 chunk whose minimum corner is x0,z0. decorate
 * walks each island's sites from SkyGlacialCrystalSites and skips those that cannot reach the
 * chunk. It hands each remaining site to arch, cluster, floating or urchin; floating builds its
 * pieces with floatingShard, while cluster and arch write through put. Every writer clips its
 * loops to the chunk columns, fills only air it may write, and picks materials from
 * SkyTerrainPatterns.mix hashes, so a seed always gives the same result. Each writer returns how
 * many blocks it set, and decorate adds these up; one MutableBlockPos is shared by all of them and
 * reset before every use.
 */
package net.zentavel.skylands.worldgen;

import java.util.List;

import net.zentavel.skylands.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Writes ice crystal clusters, arches, floating crystal shards and urchins. */
final class SkyTerrainGlacialCrystals {
    /**
     * How far, in blocks, a cluster or arch site may sit outside the chunk on each axis and still
     * be drawn; decorate uses it for a cheap box test.
     */
    private static final int MAX_REACH = 17;
    private static final BlockState PACKED = Blocks.PACKED_ICE.defaultBlockState();
    private static final BlockState BLUE = Blocks.BLUE_ICE.defaultBlockState();
    private static final BlockState ICE = Blocks.ICE.defaultBlockState();
    /**
     * Inner material used only by urchin, in its core pass.
     */
    private static final BlockState CORE = ModBlocks.CRISTALIZEDICE.get().defaultBlockState();

    private SkyTerrainGlacialCrystals() {
    }

    /**
     * Returns the total number of blocks set within x0..x0+15, z0..z0+15; an empty island list
     * gives 0.
     */
    static int decorate(WorldGenLevel level, long seed, int x0, int z0, List<SkyIslandShape.Island> islands) {
        int written = 0;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (SkyIslandShape.Island island : islands) {
            for (SkyGlacialCrystalSites.Crystal crystal : SkyGlacialCrystalSites.sites(seed, island)) {
                // Skip the site when its ±17 box misses the chunk on either axis; for example
                // crystal.x = x0 + 33 gives 16 > 15, so it is skipped.
                if (crystal.x() - MAX_REACH > x0 + 15 || crystal.x() + MAX_REACH < x0
                        || crystal.z() - MAX_REACH > z0 + 15 || crystal.z() + MAX_REACH < z0) {
                    continue;
                }
                written += crystal.arch()
                        ? arch(level, x0, z0, mutable, crystal)
                        : cluster(level, x0, z0, mutable, crystal);
            }
            for (SkyGlacialCrystalSites.FloatingCrystal crystal : SkyGlacialCrystalSites.floating(seed, island)) {
                // Floating shards and urchins use their own overlap test instead of MAX_REACH.
                if (crystal.intersects(x0, z0)) {
                    written += floating(level, x0, z0, mutable, crystal);
                }
            }
            for (SkyGlacialCrystalSites.Urchin site : SkyGlacialCrystalSites.urchins(seed, island)) {
                if (site.intersects(x0, z0)) {
                    written += urchin(level, x0, z0, mutable, site);
                }
            }
        }
        return written;
    }

    private static int cluster(WorldGenLevel level, int x0, int z0,
                               BlockPos.MutableBlockPos mutable,
                               SkyGlacialCrystalSites.Crystal crystal) {
        int written = 0;
        // Branch 0 is the main spire at the site itself; branches 1 to 3 are smaller satellites
        // placed at a hashed angle around it.
        for (int branch = 0; branch < 4; branch++) {
            long placementKey = SkyTerrainPatterns.mix(crystal.key(), branch, 0, 0, 108115010L);
            double angle = SkyTerrainPatterns.unit(placementKey) * Math.PI * 2.0D;
            long shapeKey = SkyTerrainPatterns.mix(placementKey, branch, 1, 0, 108115011L);
            // Satellites sit 2 plus up to 3.1 blocks from the centre, so they touch or overlap the
            // main spire.
            double sideOffset = branch == 0 ? 0.0D : 2.0D + SkyTerrainPatterns.unit(shapeKey) * 3.1D;
            double cx = crystal.x() + Math.cos(angle) * sideOffset;
            double cz = crystal.z() + Math.sin(angle) * sideOffset;
            int radius = branch == 0 ? crystal.radius() : Math.max(1, crystal.radius() - 1);
            // A satellite's height is 5 plus a hashed share of 65% of the main height, so even a
            // tiny share still gives a 5-block spike.
            int height = branch == 0 ? crystal.height()
                    : 5 + (int) (crystal.height() * 0.65D
                    * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(shapeKey, 0, 2, 0, 108115012L)));
            // The lean shifts each layer sideways by up to about 0.14 blocks per axis, and it
            // applies to the root layers below crystal.y as well.
            double leanX = (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(shapeKey, 1, 2, 0, 108115013L)) - 0.5D) * 0.28D;
            double leanZ = (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(shapeKey, 2, 2, 0, 108115014L)) - 0.5D) * 0.28D;

            // The scan box is the branch centre ± (radius + 4), clipped to the chunk columns.
            int minX = Math.max(x0, (int) Math.floor(cx - radius - 4));
            int maxX = Math.min(x0 + 15, (int) Math.ceil(cx + radius + 4));
            int minZ = Math.max(z0, (int) Math.floor(cz - radius - 4));
            int maxZ = Math.min(z0 + 15, (int) Math.ceil(cz + radius + 4));
            // Roots reach below the site for 60% of the height, and never less than 6 blocks.
            int rootDepth = Math.max(6, (int) Math.round(height * 0.6D));
            for (int dy = -rootDepth; dy < height; dy++) {
                // depth goes from 0 at crystal.y to 1 at both the root bottom and the tip, so the
                // shape narrows in both directions.
                double depth = (dy < 0) ? (double) -dy / rootDepth : (double) dy / height;
                // Example: radius 4 at dy = height/2 gives 4 × 0.5^1.12 ≈ 1.84; the 0.5 floor
                // keeps the end layers at a thin point instead of a zero or negative radius.
                double layerRadius = Math.max(0.5D, radius * Math.pow(1.0D - depth, 1.12D));
                double layerX = cx + leanX * dy;
                double layerZ = cz + leanZ * dy;
                for (int x = minX; x <= maxX; x++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        if ((x - layerX) * (x - layerX) + (z - layerZ) * (z - layerZ) > layerRadius * layerRadius) {
                            continue;
                        }
                        // Salting with branch × 131 gives each branch its own ice mix; only blocks
                        // that put actually sets are counted.
                        if (put(level, mutable, x, crystal.y() + dy, z, crystal.key() + branch * 131L)) {
                            written++;
                        }
                    }
                }
            }
        }
        return written;
    }

    private static int floating(WorldGenLevel level, int x0, int z0,
                                BlockPos.MutableBlockPos mutable,
                                SkyGlacialCrystalSites.FloatingCrystal crystal) {
        // An intact crystal becomes one double-pointed shard; a shattered one becomes an upper
        // half, a lower half and a ring of fragments.
        if (!crystal.shattered()) {
            return floatingShard(level, x0, z0, mutable, crystal.x(), crystal.y(), crystal.z(),
                    crystal.radius(), crystal.top(), crystal.bottom(), crystal.tiltX(), crystal.tiltZ(), crystal.key());
        }

        // Upper half: raised by 40% of top and nudged sideways, with a 2-block lower point and a
        // top of at least 4.
        int written = floatingShard(level, x0, z0, mutable,
                crystal.x() + 0.8D, crystal.y() + crystal.top() * 0.4D, crystal.z() - 0.5D,
                crystal.radius(), Math.max(4, (int) Math.ceil(crystal.top() * 0.6D)), 2,
                crystal.tiltX(), crystal.tiltZ(), crystal.key());
        // Lower half: dropped by 40% of bottom and one block thinner, with a 2-block upper stub;
        // the XORed key gives its facets a different angle from the upper half.
        written += floatingShard(level, x0, z0, mutable,
                crystal.x() - 1.0D, crystal.y() - crystal.bottom() * 0.4D, crystal.z() + 0.7D,
                Math.max(1, crystal.radius() - 1), 2, Math.max(3, (int) Math.ceil(crystal.bottom() * 0.6D)),
                crystal.tiltX() - 0.05D, crystal.tiltZ() + 0.05D, crystal.key() ^ 0x14CE72L);
        // The fragment count is 2 plus a hashed share of 3, truncated.
        int fragments = 2 + (int) (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(crystal.key(), 1, 0, 0, 6058513L)) * 3.0D);
        for (int i = 0; i < fragments; i++) {
            long fragmentKey = SkyTerrainPatterns.mix(crystal.key(), i, 1, 0, 6058530L);
            double orbit = 2.0D * Math.PI * SkyTerrainPatterns.unit(fragmentKey);
            // Fragments orbit 4 plus up to 4 blocks out and sit within 4 blocks above or below the
            // centre; their radius alternates between 1 and 2 by index.
            double distance = 4.0D + 4.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 1, 0, 0, 6058547L));
            double x = crystal.x() + Math.cos(orbit) * distance;
            double z = crystal.z() + Math.sin(orbit) * distance;
            double y = crystal.y() - 4 + 8.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 2, 0, 0, 6058564L));
            int size = 3 + (int) (5.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 3, 0, 0, 6058581L)));
            int pointDepth = 3 + (int) (5.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 4, 0, 0, 6058598L)));
            // Each fragment's tilt varies by up to 0.125 either way around the parent's tilt.
            double tiltX = crystal.tiltX() + (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 5, 0, 0, 6058615L)) - 0.5D) * 0.25D;
            double tiltZ = crystal.tiltZ() + (SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(fragmentKey, 6, 0, 0, 6058632L)) - 0.5D) * 0.25D;
            written += floatingShard(level, x0, z0, mutable, x, y, z, 1 + i % 2, size, pointDepth, tiltX, tiltZ, fragmentKey);
        }
        return written;
    }

    /** Double-pointed planar crystal with center → edge → tip taper. */
    private static int floatingShard(WorldGenLevel level, int x0, int z0,
                                     BlockPos.MutableBlockPos mutable,
                                     double cx, double cy, double cz, int radius,
                                     int top, int bottom, double tiltX, double tiltZ, long key) {
        int written = 0;
        // The key picks a facet rotation between π/4 and 3π/4, which turns the square
        // cross-section about the vertical axis.
        double facetAngle = Math.PI / 4.0D + SkyTerrainPatterns.unit(key) * Math.PI / 2.0D;
        double cosine = Math.cos(facetAngle);
        double sine = Math.sin(facetAngle);
        for (int dy = -bottom; dy <= top; dy++) {
            double taper = (dy < 0) ? (double) -dy / bottom : (double) dy / top;
            // Width shrinks from radius at cy toward 0 at both tips; the exponent 0.86 makes the
            // sides bulge slightly outward.
            double width = radius * Math.pow(Math.max(0.0D, 1.0D - taper), 0.86D);
            double layerX = cx + tiltX * dy;
            double layerZ = cz + tiltZ * dy;
            // A reach of 1.5·radius + 2 covers the corners of the rotated square, whose
            // half-diagonal is at most about 1.41·radius.
            int reach = (int) Math.ceil(radius * 1.5D + 2.0D);
            int minX = Math.max(x0, (int) Math.floor(layerX - reach));
            int maxX = Math.min(x0 + 15, (int) Math.ceil(layerX + reach));
            int minZ = Math.max(z0, (int) Math.floor(layerZ - reach));
            int maxZ = Math.min(z0 + 15, (int) Math.ceil(layerZ + reach));
            // Tilt offsets are fractional, but y is rounded once per layer so each layer is a
            // single block row.
            int blockY = (int) Math.round(cy + dy);
            // Layers outside the open range from MIN_Y to maxBuildHeight − 1 are skipped, the same
            // bounds put uses.
            if (blockY <= SkyIslandShape.MIN_Y || blockY >= level.getMaxBuildHeight() - 1) {
                continue;
            }
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    double ox = x - layerX;
                    double oz = z - layerZ;
                    // u and v are the column offset rotated by the facet angle, so max(|u|,|v|)
                    // measures distance in the rotated square.
                    double u = ox * cosine + oz * sine;
                    double v = -ox * sine + oz * cosine;
                    // The 0.78 floor keeps at least the column nearest the layer centre whenever
                    // it lies in the chunk, because that column is within about 0.71 on both
                    // rotated axes.
                    if (Math.max(Math.abs(u), Math.abs(v)) > Math.max(0.78D, width)) {
                        continue;
                    }
                    mutable.set(x, blockY, z);
                    if (!level.ensureCanWrite(mutable) || !level.getBlockState(mutable).isAir()) {
                        continue;
                    }
                    long blockKey = SkyTerrainPatterns.mix(key, x, blockY, z, 108115289L);
                    // Hashes whose low five bits are zero give blue ice, about one block in 32;
                    // every other block is packed ice.
                    BlockState material = (blockKey & 31L) == 0L ? BLUE : PACKED;
                    if (level.setBlock(mutable, material, Block.UPDATE_CLIENTS)) {
                        written++;
                    }
                }
            }
        }
        return written;
    }

    private static int urchin(WorldGenLevel level, int x0, int z0,
                              BlockPos.MutableBlockPos mutable,
                              SkyGlacialCrystalSites.Urchin site) {
        int written = 0;
        // a is the urchin axis; r is a horizontal vector perpendicular to it, and u = a × r, which
        // gives a frame for fanning arms out around a.
        double ax = site.nx(), ay = site.ny(), az = site.nz();
        double rx, ry = 0.0D, rz;
        double horizontal = Math.hypot(ax, az);
        // When the axis is within about 0.15 of vertical, r is fixed to +x instead of dividing by
        // a near-zero horizontal length.
        if (horizontal < 0.15D) {
            rx = 1.0D;
            rz = 0.0D;
        } else {
            rx = az / horizontal;
            rz = -ax / horizontal;
        }
        double ux = ay * rz;
        double uy = az * rx - ax * rz;
        double uz = -ay * rx;
        // Pass 0 writes only core blocks and pass 1 only the ice shell; each write needs air, so
        // doing the core first keeps the shell from taking core cells. The keys are recomputed the
        // same way in both passes, so both passes trace identical arms.
        for (int pass = 0; pass < 2; pass++) {
            for (int arm = 0; arm < site.arms(); arm++) {
                long key = SkyTerrainPatterns.mix(site.key(), arm, 0, 0, 7412793L);
                double azimuth = 2.0D * Math.PI * SkyTerrainPatterns.unit(key);
                double cosine = Math.cos(azimuth);
                double sine = Math.sin(azimuth);
                // Arm 0 stays close to the axis with a spread of 0.12; the other arms bend away by
                // 0.25 plus up to 0.6 along the frame before the direction is renormalised.
                double spread = arm == 0 ? 0.12D
                        : 0.25D + 0.6D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(key, 1, 0, 0, 7412800L));
                double dx = ax + spread * (rx * cosine + ux * sine);
                double dy = ay + spread * (ry * cosine + uy * sine);
                double dz = az + spread * (rz * cosine + uz * sine);
                // After normalising, each step moves exactly one block along the arm.
                double inverseLength = 1.0D / Math.sqrt(dx * dx + dy * dy + dz * dz);
                dx *= inverseLength;
                dy *= inverseLength;
                dz *= inverseLength;

                double lateral = arm == 0 ? 0.0D
                        : 0.5D + 1.6D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(key, 2, 0, 0, 7412801L));
                // Bases start 1.7 blocks back along the axis from the site, so arms begin sunk
                // behind it; side arms are also shifted sideways by the lateral offset.
                double embed = 1.7D;
                double bx = site.x() - ax * embed + lateral * (rx * cosine + ux * sine);
                double by = site.y() - ay * embed + lateral * (ry * cosine + uy * sine);
                double bz = site.z() - az * embed + lateral * (rz * cosine + uz * sine);

                // The central arm is 15 plus up to 9 steps long; side arms are 8 plus up to 12.
                int armLength = arm == 0
                        ? 15 + (int) (9.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(key, 3, 0, 0, 7412802L)))
                        : 8 + (int) (12.0D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(key, 3, 0, 0, 7412802L)));
                double armStart = arm == 0 ? 3.0D
                        : 2.2D + 0.9D * SkyTerrainPatterns.unit(SkyTerrainPatterns.mix(key, 4, 0, 0, 7412803L));
                for (int step = 0; step <= armLength; step++) {
                    double t = (double) step / armLength;
                    // Each step is a ball whose radius tapers from armStart down to a 0.38 floor;
                    // example: armStart 3 at t = 0.5 gives 3 × 0.5^1.1 ≈ 1.40, with core 0.35.
                    double outer = Math.max(0.38D, armStart * Math.pow(1.0D - t, 1.1D));
                    // The core is 1.05 thinner than the ball, so it exists only while outer is
                    // above 1.05 and disappears toward the tip.
                    double core = Math.max(0.0D, outer - 1.05D);
                    double px = bx + dx * step;
                    double py = by + dy * step;
                    double pz = bz + dz * step;
                    int reach = (int) Math.ceil(outer + 0.6D);
                    int minX = Math.max(x0, (int) Math.floor(px - reach));
                    int maxX = Math.min(x0 + 15, (int) Math.ceil(px + reach));
                    int minZ = Math.max(z0, (int) Math.floor(pz - reach));
                    int maxZ = Math.min(z0 + 15, (int) Math.ceil(pz + reach));
                    // A step whose box lies entirely outside the chunk gives inverted bounds and
                    // is skipped.
                    if (minX > maxX || minZ > maxZ) {
                        continue;
                    }
                    for (int x = minX; x <= maxX; x++) {
                        for (int z = minZ; z <= maxZ; z++) {
                            double horizontalDistanceSquared = (x - px) * (x - px) + (z - pz) * (z - pz);
                            if (horizontalDistanceSquared > outer * outer) {
                                continue;
                            }
                            // The vertical range is clamped to y 271 through 509.
                            int minY = Math.max(271, (int) Math.floor(py - reach));
                            int maxY = Math.min(509, (int) Math.ceil(py + reach));
                            for (int y = minY; y <= maxY; y++) {
                                double distanceSquared = horizontalDistanceSquared + (y - py) * (y - py);
                                if (distanceSquared > outer * outer) {
                                    continue;
                                }
                                boolean coreBlock = distanceSquared <= core * core;
                                // A block is kept only in the pass that matches its layer: core
                                // blocks in pass 0, shell blocks in pass 1.
                                if ((pass == 0) != coreBlock) {
                                    continue;
                                }
                                BlockState state = pass == 0 ? CORE : ICE;
                                mutable.set(x, y, z);
                                if (level.ensureCanWrite(mutable) && level.getBlockState(mutable).isAir()
                                        && level.setBlock(mutable, state, Block.UPDATE_CLIENTS)) {
                                    written++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return written;
    }

    private static int arch(WorldGenLevel level, int x0, int z0,
                            BlockPos.MutableBlockPos mutable,
                            SkyGlacialCrystalSites.Crystal crystal) {
        int written = 0;
        // The crystal key sets the direction the arch runs in; (−sine, cosine) is the across-arch
        // direction used for thickness.
        double direction = 2.0D * Math.PI * SkyTerrainPatterns.unit(crystal.key());
        double cosine = Math.cos(direction);
        double sine = Math.sin(direction);
        // Span is half the arch length, 7 + 1.25·radius; for example radius 4 gives 12, so s runs
        // from −12 to 12.
        double span = 7.0D + crystal.radius() * 1.25D;
        for (int s = -(int) span; s <= (int) span; s++) {
            double normalized = s / span;
            // The arch top follows a half-ellipse: height 20 gives y + 15 at s = 0 and y + 1 at
            // both ends.
            double ceiling = crystal.y() + Math.round(1.0D + crystal.height() * 0.7D
                    * Math.sqrt(Math.max(0.0D, 1.0D - normalized * normalized)));
            double centerX = crystal.x() + cosine * s;
            double centerZ = crystal.z() + sine * s;
            // Samples in the outer fifth of the span use thickness 3 instead of 2, which widens
            // the feet.
            int thickness = Math.abs(s) < span * 0.8D ? 2 : 3;
            for (int a = -thickness; a <= thickness; a++) {
                for (int y = -1; y <= 1; y++) {
                    // Each sample is a 3-high slab covering 2·thickness + 1 offsets; rounding can
                    // hit the same cell twice, and put then refuses it because it is no longer
                    // air.
                    int x = (int) Math.round(centerX - sine * a);
                    int z = (int) Math.round(centerZ + cosine * a);
                    // Only columns inside this chunk are written.
                    if (x < x0 || x >= x0 + 16 || z < z0 || z >= z0 + 16) {
                        continue;
                    }
                    if (put(level, mutable, x, (int) ceiling + y, z, crystal.key() ^ 0x416BCL)) {
                        written++;
                    }
                }
            }
        }
        return written;
    }

    /**
     * Shared writer for cluster and arch; it returns true only when a block was actually set.
     */
    private static boolean put(WorldGenLevel level, BlockPos.MutableBlockPos mutable, int x, int y, int z, long salt) {
        // y must lie strictly between MIN_Y and maxBuildHeight − 1.
        if (y <= SkyIslandShape.MIN_Y || y >= level.getMaxBuildHeight() - 1) {
            return false;
        }
        mutable.set(x, y, z);
        // It never overwrites: a filled cell, or one this region may not write, is left as it is.
        if (!level.ensureCanWrite(mutable) || !level.getBlockState(mutable).isAir()) {
            return false;
        }
        long key = SkyTerrainPatterns.mix(salt, x, y, z, 108115288L);
        // Low four hash bits all zero give blue ice (about 1 in 16); low five bits equal to 1 give
        // plain ice (about 1 in 32), and the two tests never overlap; everything else is packed
        // ice.
        BlockState material = (key & 15L) == 0L ? BLUE : ((key & 31L) == 1L ? ICE : PACKED);
        return level.setBlock(mutable, material, Block.UPDATE_CLIENTS);
    }
}
