// Stand-in for net.minecraft.util.Mth of Minecraft, not the real one.
package net.minecraft.util;

public class Mth {
    /**
     * Computes the exact sine and cosine with Math, where the game reads a lookup table, so
     * results can differ in the last digits.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** Maps input from [inputMin, inputMax] onto [outputMin, outputMax], clamped to that output range. */
    public static double clampedMap(double input, double inputMin, double inputMax, double outputMin, double outputMax) {
        double delta = (input - inputMin) / (inputMax - inputMin);
        return delta < 0.0 ? outputMin : delta > 1.0 ? outputMax : lerp(delta, outputMin, outputMax);
    }

    public static int lerpDiscrete(float delta, int start, int end) {
        int range = end - start;
        return start + floor(delta * (float) (range - 1)) + (delta > 0.0F ? 1 : 0);
    }

    public static float wrapDegrees(float value) {
        float f = value % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double nextDouble(RandomSource random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    /**
     * Calls Math.atan2 directly; the game uses its own table-based approximation, so the last
     * digits may differ.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

}
