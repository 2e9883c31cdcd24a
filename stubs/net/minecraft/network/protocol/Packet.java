// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a vanilla packet, handled on arrival.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
