/*
 * Models a lavic spike as a curved, tapered tube around a centreline, in coordinates relative to
 * its root. create derives every shape parameter from a seed and an outward direction, and giant
 * rescales a profile. Profile.point and Profile.radius give the centre and the thickness at a
 * fraction t from 0 (root) to 1 (tip). backbone samples point at steps of about 0.68 blocks, and
 * solid tests a block against the nearest of those samples.
 */
package net.zentavel.skylands.worldgen;

import java.util.ArrayList;
import java.util.List;

public final class SkyLavicSpikeGeometry {
    private SkyLavicSpikeGeometry() {}

    public record Vec3(double x, double y, double z) {
        Vec3 add(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); }
        Vec3 scale(double s) { return new Vec3(x * s, y * s, z * s); }
        double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
        double length() { return Math.sqrt(x * x + y * y + z * z); }
        Vec3 normalize() {
            double len = length();
            // A near-zero vector has no direction, so straight up is returned instead of dividing
            // by almost nothing.
            return len < 1e-8 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(x / len, y / len, z / len);
        }
    }

    public record Profile(Vec3 axis, Vec3 bendA, Vec3 bendB, double length, double baseRadius,
                          double tipRadius, double bendAmpA, double bendAmpB, boolean blunt,
                          double skyPull, double skyCurveStart, double skyDrift) {
        public Vec3 point(double t) {
            double s = t * length;
            // Two compact bends plus a hook-like sky curve keep the spear from becoming a spiral.
            double arc = Math.sin(t * Math.PI);
            double twist = Math.sin(t * Math.PI * 2.0 + 0.6);
            // skyT stays 0 until skyCurveStart and then rises linearly to 1 at the tip; with
            // skyCurveStart 0.4 and t 0.7 it is 0.3 / 0.6 = 0.5. The 0.08 floor keeps the divisor
            // finite when skyCurveStart nears 1.
            double skyT = t <= skyCurveStart ? 0.0 : (t - skyCurveStart) / Math.max(0.08, 1.0 - skyCurveStart);
            skyT = Math.max(0.0, Math.min(1.0, skyT));
            // Past skyCurveStart the spear curves upward, with a small lateral drift.
            double lift = skyPull * length * skyT * skyT * (0.55 + 0.45 * t);
            double drift = skyDrift * length * skyT * skyT;
            // At t = 0, arc and skyT are 0 but twist is sin(0.6), about 0.56, so the root sits a
            // quarter of that times bendAmpB along bendB rather than exactly at the origin.
            return axis.scale(s)
                .add(bendA.scale(bendAmpA * arc + drift * 0.18))
                .add(bendB.scale(bendAmpB * twist * (0.25 + 0.75 * t)))
                .add(new Vec3(0.0, lift, 0.0));
        }

        public double radius(double t) {
            if (blunt) {
                double r = baseRadius + (tipRadius - baseRadius) * Math.pow(t, 0.72);
                // Blunt spikes thin quickly near the root (exponent 0.72), and past t = 0.92 they
                // are held at no less than 92% of the tip radius.
                return t > 0.92 ? Math.max(tipRadius * 0.92, r * 0.94) : r;
            }
            // Near-linear taper toward a sharp but non-zero tip.
            double tapered = Math.pow(t, 0.92);
            return baseRadius + (tipRadius - baseRadius) * tapered;
        }

        public int extent() {
            // Rounded-up reach from the root: the length, the larger radius, both bend amplitudes
            // and a 3-block margin.
            return (int) Math.ceil(length + Math.max(baseRadius, tipRadius)
                + Math.abs(bendAmpA) + Math.abs(bendAmpB) + 3.0);
        }

        public Vec3 tip() { return point(1.0); }
    }

    public static Profile create(long seed, double nx, double ny, double nz,
                                 boolean underside, boolean side, boolean companion) {
        Vec3 axis = new Vec3(nx, ny, nz).normalize();
        // Crossing with a reference nearly parallel to the axis would give a near-zero vector, so
        // the x axis replaces up once |axis.y| reaches 0.82. bendA and bendB are then unit vectors
        // perpendicular to the axis and to each other.
        Vec3 ref = Math.abs(axis.y) < 0.82 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(1.0, 0.0, 0.0);
        Vec3 bendA = cross(axis, ref).normalize();
        Vec3 bendB = cross(axis, bendA).normalize();
        // Each draw xors the seed with its own constant, so the parameters vary independently.
        // Companion lengths fall in [5, 13.5) and others in [8, 23) before the underside or side
        // multipliers.
        double length = companion ? 5.0 + unit(seed ^ 0x11L) * 8.5 : 8.0 + unit(seed ^ 0x21L) * 15.0;
        if (underside) length *= 1.12 + unit(seed ^ 0x22L) * 0.20;
        if (side) length *= 1.04 + unit(seed ^ 0x23L) * 0.17;
        boolean blunt = unit(seed ^ 0x31L) < (companion ? 0.26 : 0.38);
        double baseRadius = companion ? 1.15 + unit(seed ^ 0x41L) * 1.55 : 1.70 + unit(seed ^ 0x42L) * 2.55;
        double tipRadius = blunt ? 0.90 + unit(seed ^ 0x43L) * 0.95 : 0.25 + unit(seed ^ 0x44L) * 0.55;
        double bendAmpA = (underside ? 1.50 : 1.00) + unit(seed ^ 0x51L) * (companion ? 0.70 : 1.60);
        double bendAmpB = 0.35 + unit(seed ^ 0x52L) * (companion ? 0.80 : 1.45);
        if (side && axis.y < -0.18) bendAmpA *= 1.08;

        double skyPull;
        double skyCurveStart;
        if (underside) {
            skyPull = 0.54 + unit(seed ^ 0x61L) * (companion ? 0.14 : 0.20);
            skyCurveStart = 0.34 + unit(seed ^ 0x62L) * 0.18;
        } else if (side) {
            skyPull = 0.38 + unit(seed ^ 0x63L) * (companion ? 0.16 : 0.24);
            skyCurveStart = 0.24 + unit(seed ^ 0x64L) * 0.16;
        } else {
            skyPull = 0.10 + unit(seed ^ 0x65L) * (companion ? 0.10 : 0.16);
            skyCurveStart = 0.42 + unit(seed ^ 0x66L) * 0.16;
        }
        double skyDrift = (unit(seed ^ 0x67L) - 0.5) * (companion ? 0.08 : 0.16);
        return new Profile(axis, bendA, bendB, length, baseRadius, tipRadius, bendAmpA, bendAmpB,
            blunt, skyPull, skyCurveStart, skyDrift);
    }

    /**
     * Bend amplitudes scale with the length so the curve keeps its proportions. The sky parameters
     * are fractions that point already multiplies by length, so they carry over unchanged.
     */
    public static Profile giant(Profile original, double lengthScale, double radiusScale) {
        return new Profile(original.axis(), original.bendA(), original.bendB(),
            original.length() * lengthScale, original.baseRadius() * radiusScale,
            original.tipRadius() * radiusScale, original.bendAmpA() * lengthScale,
            original.bendAmpB() * lengthScale, original.blunt(), original.skyPull(),
            original.skyCurveStart(), original.skyDrift());
    }

    public static List<Vec3> backbone(Profile profile) {
        // Sample the centerline at a fixed step, with at least three segments.
        double step = 0.68;
        // For length 10, ceil(10 / 0.68) = 15 segments give 16 points at t = 0, 1/15, ..., 1.
        int count = Math.max(3, (int) Math.ceil(profile.length() / step));
        ArrayList<Vec3> points = new ArrayList<>(count + 1);
        for (int i = 0; i <= count; i++) {
            double t = i / (double) count;
            points.add(profile.point(t));
        }
        return points;
    }

    public static boolean solid(Profile profile, int x, int y, int z) {
        double best = Double.POSITIVE_INFINITY;
        double bestRadius = 0.0;
        // The backbone is rebuilt on every call, and x, y, z are relative to the root. The nearest
        // sample wins, with the earlier one kept on ties because the comparison is strict. The
        // block is solid when it lies within that sample's radius, where t = i / (size - 1)
        // matches backbone's spacing.
        List<Vec3> points = backbone(profile);
        for (int i = 0; i < points.size(); i++) {
            double t = i / (double) Math.max(1, points.size() - 1);
            Vec3 p = points.get(i);
            double dx = x - p.x, dy = y - p.y, dz = z - p.z;
            double d2 = dx * dx + dy * dy + dz * dz;
            if (d2 < best) {
                best = d2;
                bestRadius = profile.radius(t);
            }
        }
        return best <= bestRadius * bestRadius;
    }

    private static Vec3 cross(Vec3 a, Vec3 b) {
        return new Vec3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }
    private static double unit(long hash) {
        // Xor-shifts and multiplies the hash, then keeps the top 53 bits as a double in [0, 1).
        return ((hash ^ (hash >>> 33)) * 0xFF51AFD7ED558CCDL >>> 11) * 0x1.0p-53;
    }
}
