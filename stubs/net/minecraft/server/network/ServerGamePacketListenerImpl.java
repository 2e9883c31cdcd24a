// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a player's connection; what is sent is kept, and reaches the client that plays the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();
    private final Minecraft client;

    public ServerGamePacketListenerImpl(Minecraft client) {
        this.client = client;
    }

    public Minecraft client() {
        return client;
    }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (client != null && client.f_91073_ != null) {
            ((Packet<ClientLevel>) packet).handle(client.f_91073_);
        }
    }
}
