// Stand-in for Minecraft 1.20.1's TagKey: a named tag.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
