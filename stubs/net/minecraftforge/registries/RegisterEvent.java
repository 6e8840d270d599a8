// Stand-in for Forge 47's RegisterEvent: the host posts one per registry on the mod bus.
package net.minecraftforge.registries;

import net.neoforged.bus.api.Event;

/**
 * Names only its registry; Forge's event also gives its key and a register method.
 */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return this.registry;
    }
}
