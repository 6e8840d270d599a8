// Stand-in for Minecraft 1.20.1's Items: the game's items the mod hands out, in the item registry.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Plain Items here, where the game makes the bow, arrow, crossbow and shield from their own
     * subclasses.
     */
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties()));
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
