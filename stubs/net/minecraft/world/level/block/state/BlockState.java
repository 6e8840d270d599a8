// Stand-in for Minecraft 1.20.1's BlockState: a block, known by name.
package net.minecraft.world.level.block.state;

/**
 * A name only; the game's states carry a block and its property values.
 */
public record BlockState(String name) {
}
