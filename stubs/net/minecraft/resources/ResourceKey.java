// Stand-in for Minecraft 1.20.1's ResourceKey: one key instance per location.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceLocation location) {
        // A new key is made on every call here, while Minecraft interns keys.
        return new ResourceKey<>(location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + this.location + "]";
    }
}
