// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a capability, one per type, registered once its type is declared.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }
}
