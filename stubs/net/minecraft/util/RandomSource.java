// Stand-in for Minecraft 1.20.1's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(seed);
    }

    public float m_188501_() {
        return this.random.nextFloat();
    }

    public int m_188503_(int bound) {
        return this.random.nextInt(bound);
    }

    public long m_188505_() {
        return this.random.nextLong();
    }

    public double m_216328_(double mean, double spread) {
        return mean + spread * (this.random.nextDouble() - this.random.nextDouble());
    }
}
