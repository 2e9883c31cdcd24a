/*
 * Asks the client to show a false player at a world position, with a name and a duration in ticks,
 * handled by LightEventClientEffects on the main thread.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.client.LightEventClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record StartFalsePlayerPacket(Vec3 pos, String name, int durationTicks) {
    /**
     * Writes three doubles for the position, then the name with the same 32 argument that decode
     * passes, then the duration; decode mirrors this order exactly.
     */
    public static void encode(StartFalsePlayerPacket packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.pos.f_82479_);
        buffer.writeDouble(packet.pos.f_82480_);
        buffer.writeDouble(packet.pos.f_82481_);
        buffer.m_130072_(packet.name, 32);
        buffer.m_130130_(packet.durationTicks);
    }

    public static StartFalsePlayerPacket decode(FriendlyByteBuf buffer) {
        // Arguments are evaluated left to right, so the three readDouble calls rebuild the Vec3 in
        // the order its values were written, followed by the name and the duration.
        return new StartFalsePlayerPacket(new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.m_130136_(32), buffer.m_130242_());
    }

    public static void handle(StartFalsePlayerPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> LightEventClientEffects.startFalsePlayer(packet.pos, packet.name, packet.durationTicks));
        contextSupplier.get().setPacketHandled(true);
    }
}
