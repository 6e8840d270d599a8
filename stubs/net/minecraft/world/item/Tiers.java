// Stand-in for Minecraft 1.20.1's Tiers: iron.
package net.minecraft.world.item;

/**
 * Only iron, with none of the game's tier stats.
 */
public enum Tiers {
    IRON
}
