/*
 * Tells the client to start a blackout lasting the given number of ticks, passing the value to
 * HeavyEventClientEffects on the main thread.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.client.HeavyEventClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StartBlackoutPacket(int durationTicks) {
    public static void encode(StartBlackoutPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.durationTicks);
    }

    /**
     * Reads back the single int that encode writes; the write and read calls are paired, so
     * changing one means changing the other.
     */
    public static StartBlackoutPacket decode(FriendlyByteBuf buffer) {
        return new StartBlackoutPacket(buffer.m_130242_());
    }

    public static void handle(StartBlackoutPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> HeavyEventClientEffects.startBlackout(packet.durationTicks));
        contextSupplier.get().setPacketHandled(true);
    }
}
