/*
 * Carries the server's dread level for one player; ModNetwork.syncDread builds it from the
 * player's capability, and handling stores it in ClientDreadData for later reads.
 */
package com.cynetor.rekindled.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncDreadPacket(float dreadLevel) {
    public static void encode(SyncDreadPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.dreadLevel);
    }

    public static SyncDreadPacket decode(FriendlyByteBuf buffer) {
        return new SyncDreadPacket(buffer.readFloat());
    }

    /**
     * The store is queued through enqueueWork, so it runs on the game thread rather than the
     * network thread.
     */
    public static void handle(SyncDreadPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> ClientDreadData.setDreadLevel(packet.dreadLevel));
        contextSupplier.get().setPacketHandled(true);
    }
}
