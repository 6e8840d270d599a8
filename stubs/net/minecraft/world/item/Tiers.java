// Stand-in for Minecraft 1.20.1's Tiers: iron, with its attack damage bonus.
package net.minecraft.world.item;

public enum Tiers {
    IRON(2.0F);

    private final float damage;

    Tiers(float damage) {
        this.damage = damage;
    }

    public float m_6631_() {
        return this.damage;
    }
}
