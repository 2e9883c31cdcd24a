// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: hands out one capability per type and marks it registered when its type is declared.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> capabilities = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) INSTANCE.capabilities.computeIfAbsent(type.getType(), Capability::new);
    }

    static void register(Class<?> type) {
        INSTANCE.capabilities.computeIfAbsent(type.getTypeName(), Capability::new).registered = true;
    }
}
