// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: named values in saved data.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Long arrays are copied on the way in and on the way out, while Minecraft keeps the array it is
 * given and returns that same array.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128388_(String key, long[] value) {
        values.put(key, value.clone());
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number number ? number.floatValue() : 0.0F;
    }

    public long[] m_128467_(String key) {
        return values.get(key) instanceof long[] array ? array.clone() : new long[0];
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
