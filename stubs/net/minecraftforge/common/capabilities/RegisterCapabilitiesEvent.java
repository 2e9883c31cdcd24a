// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: posted once at load, on each mod's own bus, for capability types to be declared.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.register(type);
    }
}
