// Stand-in for Minecraft 1.20.1's Team; no entity in the stand-in has one.
package net.minecraft.world.scores;

/**
 * Empty, unlike the game's team with its name and rules.
 */
public abstract class Team {
}
