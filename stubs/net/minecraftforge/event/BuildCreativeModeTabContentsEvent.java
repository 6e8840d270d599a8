// Stand-in for Forge 47's BuildCreativeModeTabContentsEvent: one tab's key and what it receives.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return this.tabKey;
    }

    public void accept(Supplier<? extends Item> item) {
        // Keeps bare items in a list, without the stacks and visibility the game's tab output
        // uses.
        this.entries.add(item.get());
    }

    public List<Item> getEntries() {
        return this.entries;
    }
}
