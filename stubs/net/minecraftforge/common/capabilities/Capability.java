// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a capability, one per type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
