// Stand-in for Minecraft 1.20.1's SoundEvent: a sound, known by name.
package net.minecraft.sounds;

public class SoundEvent {
    private final String name;

    SoundEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
