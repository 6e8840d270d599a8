// Stand-in for Minecraft 1.20.1's CompoundTag: named NBT values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Values come back as the raw Java objects put in, not as Tag values as in Minecraft.
     */
    public Object m_128423_(String key) {
        return this.values.get(key);
    }

    public void m_128365_(String key, Tag value) {
        this.values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128379_(String key, boolean value) {
        this.values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return this.values.get(key) instanceof Boolean value && value;
    }

    public void m_128362_(String key, UUID value) {
        this.values.put(key, value);
    }

    public boolean m_128403_(String key) {
        return this.values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) this.values.get(key);
    }
}
