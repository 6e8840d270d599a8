// Stand-in for Minecraft 1.20.1's SwordItem: holds its tier, damage and speed.
package net.minecraft.world.item;

/**
 * Keeps its values but gives no attack attributes, unlike the game's sword.
 */
public class SwordItem extends Item {
    private final Tiers tier;
    private final int attackDamageModifier;
    private final float attackSpeedModifier;

    public SwordItem(Tiers tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamageModifier = attackDamageModifier;
        this.attackSpeedModifier = attackSpeedModifier;
    }
}
