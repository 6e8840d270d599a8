// Stand-in for Minecraft 1.20.1's MobSpawnType: the ways the mod's mobs come into the world.
package net.minecraft.world.entity;

public enum MobSpawnType {
    SPAWN_EGG,
    MOB_SUMMONED,
    JOCKEY,
    CONVERSION
}
