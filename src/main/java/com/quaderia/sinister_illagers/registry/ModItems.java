/*
 * Registers the mod's items in the "sinister_illagers" namespace: one spawn egg per entity type
 * from ModEntities and an iron-tier sword. Every entry is a lazy supplier, so nothing is built
 * until Forge's item registry event.
 */
package com.quaderia.sinister_illagers.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sinister_illagers");

    // Spawn eggs
    public static final RegistryObject<Item> SHAMAN_SPAWN_EGG = ITEMS.register("shaman_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SHAMAN, 0x333333, 0x990000, new Item.Properties()));

    /**
     * Each egg takes the RegistryObject rather than the resolved type, so the type can be looked
     * up later. All four eggs share the same two colours, 0x333333 and 0x990000.
     */
    public static final RegistryObject<Item> HARBINGER_SPAWN_EGG = ITEMS.register("harbinger_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HARBINGER, 0x333333, 0x990000, new Item.Properties()));

    public static final RegistryObject<Item> WRANGLER_SPAWN_EGG = ITEMS.register("wrangler_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WRANGLER, 0x333333, 0x990000, new Item.Properties()));

    public static final RegistryObject<Item> GLADIATOR_SPAWN_EGG = ITEMS.register("gladiator_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.GLADIATOR, 0x333333, 0x990000, new Item.Properties()));

    /**
     * These are the vanilla iron sword's numbers. Damage adds 3 to the iron tier's bonus, and
     * attack speed is the base 4.0 minus 2.4, giving 1.6.
     */
    public static final RegistryObject<Item> IRON_GLADIUS = ITEMS.register("iron_gladius",
            () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
}
