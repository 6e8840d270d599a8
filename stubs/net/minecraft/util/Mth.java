// Stand-in for Minecraft 1.20.1's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /**
     * This and the next method use exact Math cos and sin, where the game reads a sine table, so
     * values differ slightly.
     */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14036_(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }
}
