/*
 * Tells the client to start a tremble for a number of ticks at a given float strength, passed to
 * HeavyEventClientEffects on the main thread.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.client.HeavyEventClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StartTremblePacket(int durationTicks, float strength) {
    public static void encode(StartTremblePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.durationTicks);
        buffer.writeFloat(packet.strength);
    }

    public static StartTremblePacket decode(FriendlyByteBuf buffer) {
        // Reads the int and then the float, in the order encode writes them; writeFloat and
        // readFloat use four bytes each, so the strength arrives with the same bits it was sent
        // with.
        return new StartTremblePacket(buffer.m_130242_(), buffer.readFloat());
    }

    public static void handle(StartTremblePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> HeavyEventClientEffects.startTremble(packet.durationTicks, packet.strength));
        contextSupplier.get().setPacketHandled(true);
    }
}
