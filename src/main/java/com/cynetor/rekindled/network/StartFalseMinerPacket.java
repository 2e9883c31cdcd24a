/*
 * Asks the client to start the false-miner effect from a block position, with a break count and a
 * cancel distance, all handed to LightEventClientEffects on the main thread.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.client.LightEventClientEffects;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StartFalseMinerPacket(BlockPos sourcePos, int breaks, int cancelDistance) {
    /**
     * Writes the position, then breaks, then cancelDistance; decode has to read them in this same
     * order.
     */
    public static void encode(StartFalseMinerPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.sourcePos);
        buffer.m_130130_(packet.breaks);
        buffer.m_130130_(packet.cancelDistance);
    }

    public static StartFalseMinerPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the two int reads fill breaks and
        // then cancelDistance, matching encode.
        return new StartFalseMinerPacket(buffer.m_130135_(), buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(StartFalseMinerPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> LightEventClientEffects.startFalseMiner(packet.sourcePos, packet.breaks, packet.cancelDistance));
        contextSupplier.get().setPacketHandled(true);
    }
}
