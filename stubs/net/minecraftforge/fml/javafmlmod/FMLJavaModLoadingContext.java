// Stand-in for Forge 47's FMLJavaModLoadingContext: the mod event bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        // Null until construct runs, then the last bus given, for every mod.
        return current;
    }

    public IEventBus getModEventBus() {
        return this.modEventBus;
    }

    /** Host side: constructs the @Mod class with the given bus as its mod event bus, as FML does. */
    public static <T> T construct(IEventBus modEventBus, Supplier<T> mod) {
        current = new FMLJavaModLoadingContext(modEventBus);
        return mod.get();
    }
}
