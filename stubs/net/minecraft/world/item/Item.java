// Stand-in for Minecraft 1.20.1's Item, known by its registry name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    /**
     * Ignores its properties, which in the game set such things as stack size and durability.
     */
    public Item(Properties properties) {
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "unregistered item" : key.toString();
    }

    public static class Properties {
    }
}
