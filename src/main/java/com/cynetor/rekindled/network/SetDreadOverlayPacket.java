/*
 * Carries one boolean that turns the client's dread overlay on or off; handling stores it in
 * ClientDreadData.
 */
package com.cynetor.rekindled.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SetDreadOverlayPacket(boolean enabled) {
    public static void encode(SetDreadOverlayPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.enabled);
    }

    public static SetDreadOverlayPacket decode(FriendlyByteBuf buffer) {
        return new SetDreadOverlayPacket(buffer.readBoolean());
    }

    /**
     * The store is queued with enqueueWork rather than run inline, and the packet is marked
     * handled straight away, before the queued work has run.
     */
    public static void handle(SetDreadOverlayPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> ClientDreadData.setDreadOverlayEnabled(packet.enabled));
        contextSupplier.get().setPacketHandled(true);
    }
}
