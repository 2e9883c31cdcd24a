// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: asks listeners for the capabilities of a new object.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    public final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    public final List<Runnable> listeners = new ArrayList<>();
    private final T object;

    /**
     * Forge's constructor also takes the object's class, for filtering listeners by generic type;
     * this one does not.
     */
    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (capabilities.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate Capability Key: " + key);
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }
}
