/*
 * Tells the client to start a light flicker with a given duration and radius, run through
 * LightEventClientEffects on the main thread.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.client.LightEventClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StartLightFlickerPacket(int durationTicks, int radius) {
    public static void encode(StartLightFlickerPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.durationTicks);
        buffer.m_130130_(packet.radius);
    }

    public static StartLightFlickerPacket decode(FriendlyByteBuf buffer) {
        // Left-to-right argument evaluation makes the first int read durationTicks and the second
        // radius; swapping the lines in encode would silently swap the two values.
        return new StartLightFlickerPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(StartLightFlickerPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> LightEventClientEffects.startLightFlicker(packet.durationTicks, packet.radius));
        contextSupplier.get().setPacketHandled(true);
    }
}
