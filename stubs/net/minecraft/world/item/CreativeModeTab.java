// Stand-in for Minecraft 1.20.1's CreativeModeTab, named only as a key's type.
package net.minecraft.world.item;

/**
 * Empty, unlike the game's tab, which holds a title and items.
 */
public class CreativeModeTab {
}
