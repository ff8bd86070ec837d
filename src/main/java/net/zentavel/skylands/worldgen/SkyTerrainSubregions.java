/*
 * Splits each biome into sub-districts by blending deterministic noise fields for the world seed
 * and a block column. Every sampler follows the same pattern. It offsets x and z by a small
 * noise-driven amount, then reads one or more large, low-frequency blends at the offset point. It
 * turns these into weights with smoothstep, giving the first field first claim, each later field a
 * share of what is left, and the last type the remainder, so the weights sum to 1. The result is a
 * record with those weights and the type with the largest weight.
 */
package net.zentavel.skylands.worldgen;

/** Large deterministic noise regions that split each biome into weighted sub-districts. */
final class SkyTerrainSubregions {
    private SkyTerrainSubregions() {}

    enum GoldenType { FOREST, MEADOWS, PLATEAU }
    /**
     * Each weight lies in 0..1 and the three sum to 1, so callers can use them as probabilities or
     * blend factors; weight(type) just returns the component for the given type.
     */
    record GoldenSample(GoldenType dominant, double forest, double meadows, double plateau) {
        double weight(GoldenType type) { return switch (type) {
            case FOREST -> forest;
            case MEADOWS -> meadows;
            case PLATEAU -> plateau;
        }; }
    }

    /**
     * Unlike the other samplers, the forest field (broad) is read at the unwarped column, and only
     * the plateau field uses the warped point.
     */
    static GoldenSample golden(long seed, int x, int z) {
        double broad = SkyTerrainPatterns.noise2(seed, x, z, 152, 1029825403L);
        // Domain warp: the offset is 30 times the noise value's distance from 0.5, rounded to
        // whole blocks, which wobbles district borders instead of following the raw noise
        // contours.
        int wx = x + (int)Math.round(30.0 * (SkyTerrainPatterns.noise2(seed, x, z, 96, 1865108881L) - 0.5));
        int wz = z + (int)Math.round(30.0 * (SkyTerrainPatterns.noise2(seed, x, z, 96, 768100775L) - 0.5));
        // Mixes a large-scale field (period argument 248) with a finer one (112) so plateau edges
        // carry some small detail.
        double plateau = 0.78 * SkyTerrainPatterns.noise2(seed, wx, wz, 248, 933338837L)
                + 0.22 * SkyTerrainPatterns.noise2(seed, wx, wz, 112, 1677404577L);
        // Plateau claims first; a blend of 0.63 sits halfway between the edges, so t is 0.5 and
        // plateauWeight is 0.5.
        double plateauWeight = smoothstep(0.54, 0.72, plateau);
        // Forest may only take the share plateau left; with broad at 0.59 or above the smoothstep
        // is 1, so in the example forestWeight is 0.5.
        double forestWeight = (1.0 - plateauWeight) * smoothstep(0.38, 0.59, broad);
        // Meadows get the remainder, 0 in the example; max guards against a tiny negative from
        // floating-point rounding.
        double meadowWeight = Math.max(0.0, 1.0 - plateauWeight - forestWeight);
        // Ties go to plateau first, then forest: in the example plateau and forest are both 0.5
        // and PLATEAU wins.
        GoldenType dominant = plateauWeight >= forestWeight && plateauWeight >= meadowWeight ? GoldenType.PLATEAU
                : forestWeight >= meadowWeight ? GoldenType.FOREST : GoldenType.MEADOWS;
        return new GoldenSample(dominant, forestWeight, meadowWeight, plateauWeight);
    }

    enum AridType { GRASSLANDS, DUNES, ROCKY_HIGHLANDS }
    record AridSample(AridType dominant, double grasslands, double dunes, double rockyHighlands) {
        double weight(AridType type) { return switch (type) {
            case GRASSLANDS -> grasslands;
            case DUNES -> dunes;
            case ROCKY_HIGHLANDS -> rockyHighlands;
        }; }
    }

    /**
     * Same cascade as golden, but both fields are read at the warped point; rocky highlands claim
     * first, then dunes, and grasslands take the rest.
     */
    static AridSample arid(long seed, int x, int z) {
        int wx = x + (int)Math.round(28.0 * (SkyTerrainPatterns.noise2(seed, x, z, 104, 2044494145L) - 0.5));
        int wz = z + (int)Math.round(28.0 * (SkyTerrainPatterns.noise2(seed, x, z, 104, 2044494146L) - 0.5));
        double dune = 0.76 * SkyTerrainPatterns.noise2(seed, wx, wz, 264, 2044494147L)
                + 0.24 * SkyTerrainPatterns.noise2(seed, wx, wz, 128, 2044494148L);
        double rocky = 0.77 * SkyTerrainPatterns.noise2(seed, wx, wz, 252, 2044494149L)
                + 0.23 * SkyTerrainPatterns.noise2(seed, wx, wz, 116, 2044494150L);
        double rockyWeight = smoothstep(0.48, 0.66, rocky);
        double duneWeight = (1.0 - rockyWeight) * smoothstep(0.44, 0.62, dune);
        double grasslandWeight = Math.max(0.0, 1.0 - rockyWeight - duneWeight);
        // Ties resolve in the order rocky highlands, dunes, grasslands.
        AridType dominant = rockyWeight >= duneWeight && rockyWeight >= grasslandWeight ? AridType.ROCKY_HIGHLANDS
                : duneWeight >= grasslandWeight ? AridType.DUNES : AridType.GRASSLANDS;
        return new AridSample(dominant, grasslandWeight, duneWeight, rockyWeight);
    }

    enum LavicType { PLATEAU, BURNT_FOREST, ASHEN_BARRENS, MOLTEN_RIFTS }
    /**
     * Component order (plateau, forest, barrens, rifts) differs from the order lavic computes
     * them, so the constructor call must pass its arguments in this order.
     */
    record LavicSample(LavicType dominant, double plateau, double forest, double barrens, double rifts) {
        double weight(LavicType type) { return switch (type) {
            case PLATEAU -> plateau;
            case BURNT_FOREST -> forest;
            case ASHEN_BARRENS -> barrens;
            case MOLTEN_RIFTS -> rifts;
        }; }
    }

    static LavicSample lavic(long seed, int x, int z) {
        int wx = x + (int)Math.round(34.0 * (SkyTerrainPatterns.noise2(seed, x, z, 103, 113842705L) - 0.5));
        int wz = z + (int)Math.round(34.0 * (SkyTerrainPatterns.noise2(seed, x, z, 103, 113842706L) - 0.5));
        double rift = 0.79 * SkyTerrainPatterns.noise2(seed, wx, wz, 285, 113842707L)
                + 0.21 * SkyTerrainPatterns.noise2(seed, wx, wz, 127, 113842708L);
        double barrens = 0.79 * SkyTerrainPatterns.noise2(seed, wx, wz, 263, 113842709L)
                + 0.21 * SkyTerrainPatterns.noise2(seed, wx, wz, 113, 113842710L);
        double forest = 0.78 * SkyTerrainPatterns.noise2(seed, wx, wz, 246, 113842711L)
                + 0.22 * SkyTerrainPatterns.noise2(seed, wx, wz, 108, 113842712L);
        // Four-level cascade: rifts, then barrens from what rifts left, then forest from what both
        // left, and plateau gets the rest. For example, a rift blend of 0.58 gives 0.5 and a
        // barrens smoothstep of 1 gives 0.5, which leaves forest and plateau at 0.
        double riftWeight = smoothstep(0.49, 0.67, rift);
        double barrenWeight = (1.0 - riftWeight) * smoothstep(0.45, 0.63, barrens);
        double forestWeight = (1.0 - riftWeight - barrenWeight) * smoothstep(0.40, 0.59, forest);
        double plateauWeight = Math.max(0.0, 1.0 - riftWeight - barrenWeight - forestWeight);
        // Ties resolve rifts, barrens, forest, plateau; in the example rifts and barrens tie at
        // 0.5 and MOLTEN_RIFTS is chosen.
        LavicType dominant = riftWeight >= plateauWeight && riftWeight >= forestWeight && riftWeight >= barrenWeight
                ? LavicType.MOLTEN_RIFTS
                : barrenWeight >= plateauWeight && barrenWeight >= forestWeight ? LavicType.ASHEN_BARRENS
                : forestWeight >= plateauWeight ? LavicType.BURNT_FOREST : LavicType.PLATEAU;
        return new LavicSample(dominant, plateauWeight, forestWeight, barrenWeight, riftWeight);
    }

    /**
     * Clamped cubic Hermite ramp: 0 at or below edge0, 1 at or above edge1, 3t² − 2t³ between.
     * With edges 0.54 and 0.72, a value of 0.585 gives t = 0.25 and a result of 0.15625.
     */
    private static double smoothstep(double edge0, double edge1, double value) {
        double t = Math.max(0.0, Math.min(1.0, (value - edge0) / (edge1 - edge0)));
        return t * t * (3.0 - 2.0 * t);
    }

    enum GlaciatedType { FOREST, FROZEN_PLAINS, CRYSTAL_GLACIERS }
    record GlaciatedSample(GlaciatedType dominant, double forest, double plains, double crystals) {
        double weight(GlaciatedType type) { return switch (type) {
            case FOREST -> forest; case FROZEN_PLAINS -> plains; case CRYSTAL_GLACIERS -> crystals; };
        }
    }

    /**
     * Crystal glaciers claim first, then frozen plains; here forest, not the flat type, is the
     * remainder.
     */
    static GlaciatedSample glaciated(long seed, int x, int z) {
        int wx = x + (int)Math.round(24 * (SkyTerrainPatterns.noise2(seed, x, z, 96, 6560513L) - .5));
        int wz = z + (int)Math.round(24 * (SkyTerrainPatterns.noise2(seed, x, z, 96, 6560514L) - .5));
        double plains = .81 * SkyTerrainPatterns.noise2(seed, wx, wz, 236, 6560515L) + .19 * SkyTerrainPatterns.noise2(seed, wx, wz, 109, 6560516L);
        double glacier = .80 * SkyTerrainPatterns.noise2(seed, wx, wz, 244, 6560517L) + .20 * SkyTerrainPatterns.noise2(seed, wx, wz, 114, 6560518L);
        double glacierWeight = smoothstep(.51, .68, glacier);
        double plainsWeight = (1.0 - glacierWeight) * smoothstep(.44, .62, plains);
        double forestWeight = Math.max(0.0, 1.0 - glacierWeight - plainsWeight);
        GlaciatedType dominant = glacierWeight >= forestWeight && glacierWeight >= plainsWeight ? GlaciatedType.CRYSTAL_GLACIERS
                : plainsWeight >= forestWeight ? GlaciatedType.FROZEN_PLAINS : GlaciatedType.FOREST;
        return new GlaciatedSample(dominant, forestWeight, plainsWeight, glacierWeight);
    }

    enum CherryType { GROVE, PETAL_MEADOWS, BLOSSOM_THICKETS }
    record CherrySample(CherryType dominant, double grove, double meadows, double thickets) {
        double weight(CherryType type) { return switch (type) {
            case GROVE -> grove; case PETAL_MEADOWS -> meadows; case BLOSSOM_THICKETS -> thickets; }; }
    }

    /**
     * Meadows and thickets use the same edges (0.49 to 0.66), so at equal blend values meadows
     * still win because they claim first.
     */
    static CherrySample cherry(long seed, int x, int z) {
        int wx = x + (int)Math.round(25 * (SkyTerrainPatterns.noise2(seed, x, z, 95, 6564609L) - .5));
        int wz = z + (int)Math.round(25 * (SkyTerrainPatterns.noise2(seed, x, z, 95, 6564610L) - .5));
        double meadows = .80 * SkyTerrainPatterns.noise2(seed, wx, wz, 242, 6564611L) + .20 * SkyTerrainPatterns.noise2(seed, wx, wz, 105, 6564612L);
        double thickets = .79 * SkyTerrainPatterns.noise2(seed, wx, wz, 236, 6564613L) + .21 * SkyTerrainPatterns.noise2(seed, wx, wz, 117, 6564614L);
        double meadowsWeight = smoothstep(.49, .66, meadows);
        double thicketsWeight = (1.0 - meadowsWeight) * smoothstep(.49, .66, thickets);
        double groveWeight = Math.max(0.0, 1.0 - meadowsWeight - thicketsWeight);
        CherryType dominant = meadowsWeight >= groveWeight && meadowsWeight >= thicketsWeight ? CherryType.PETAL_MEADOWS
                : thicketsWeight >= groveWeight ? CherryType.BLOSSOM_THICKETS : CherryType.GROVE;
        return new CherrySample(dominant, groveWeight, meadowsWeight, thicketsWeight);
    }

    enum SwampType { WETLANDS, DEEP_MIRE, MANGROVE_THICKETS }
    record SwampSample(SwampType dominant, double wetlands, double mire, double thickets) {
        double weight(SwampType type) { return switch (type) {
            case WETLANDS -> wetlands; case DEEP_MIRE -> mire; case MANGROVE_THICKETS -> thickets; }; }
    }

    /**
     * Deep mire claims first, then mangrove thickets; wetlands are the remainder and cover columns
     * where neither field is high.
     */
    static SwampSample swamp(long seed, int x, int z) {
        int wx = x + (int)Math.round(26 * (SkyTerrainPatterns.noise2(seed, x, z, 101, 6568705L) - .5));
        int wz = z + (int)Math.round(26 * (SkyTerrainPatterns.noise2(seed, x, z, 101, 6568706L) - .5));
        double mire = .80 * SkyTerrainPatterns.noise2(seed, wx, wz, 244, 6568707L) + .20 * SkyTerrainPatterns.noise2(seed, wx, wz, 112, 6568708L);
        double mangrove = .79 * SkyTerrainPatterns.noise2(seed, wx, wz, 253, 6568709L) + .21 * SkyTerrainPatterns.noise2(seed, wx, wz, 108, 6568710L);
        double mireWeight = smoothstep(.50, .67, mire);
        double mangroveWeight = (1.0 - mireWeight) * smoothstep(.46, .64, mangrove);
        double wetlandsWeight = Math.max(0.0, 1.0 - mireWeight - mangroveWeight);
        SwampType dominant = mireWeight >= wetlandsWeight && mireWeight >= mangroveWeight ? SwampType.DEEP_MIRE
                : mangroveWeight >= wetlandsWeight ? SwampType.MANGROVE_THICKETS : SwampType.WETLANDS;
        // Arguments follow the record's order (wetlands, mire, thickets), not the order the
        // weights were computed.
        return new SwampSample(dominant, wetlandsWeight, mireWeight, mangroveWeight);
    }
}
