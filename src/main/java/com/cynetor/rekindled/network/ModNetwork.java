/*
 * Sets up one play-to-client channel for the mod and registers seven packet types on it, each with
 * its encode, decode and handle methods. Ids come from a counter that is bumped once per
 * registration, so the order of calls in register decides each packet's id, and both sides must
 * register in the same order. The helper methods each send one packet to one player, either built
 * from a value they look up or passed in ready-made.
 */
package com.cynetor.rekindled.network;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.dread.DreadProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Client and server both check against this, so change it whenever a packet layout or the
     * registration order changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Next id to hand out; it starts at 0, so the first registration gets id 0 and the seventh
     * gets 6.
     */
    private static int packetId;

    /**
     * The two PROTOCOL_VERSION::equals predicates accept the other side only when it reports
     * exactly the same version string; the channel is named from the mod id with path main.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath(CyneTor.MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private ModNetwork() {
    }

    /**
     * Must run before any packet is sent; each block claims the next id, so inserting or
     * reordering blocks shifts the ids of every later packet and calls for a new protocol version.
     */
    public static void register() {
        CHANNEL.messageBuilder(SyncDreadPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncDreadPacket::encode)
                .decoder(SyncDreadPacket::decode)
                .consumerMainThread(SyncDreadPacket::handle)
                .add();
        CHANNEL.messageBuilder(SetDreadOverlayPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SetDreadOverlayPacket::encode)
                .decoder(SetDreadOverlayPacket::decode)
                .consumerMainThread(SetDreadOverlayPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartLightFlickerPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartLightFlickerPacket::encode)
                .decoder(StartLightFlickerPacket::decode)
                .consumerMainThread(StartLightFlickerPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartFalseMinerPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartFalseMinerPacket::encode)
                .decoder(StartFalseMinerPacket::decode)
                .consumerMainThread(StartFalseMinerPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartFalsePlayerPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartFalsePlayerPacket::encode)
                .decoder(StartFalsePlayerPacket::decode)
                .consumerMainThread(StartFalsePlayerPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartBlackoutPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartBlackoutPacket::encode)
                .decoder(StartBlackoutPacket::decode)
                .consumerMainThread(StartBlackoutPacket::handle)
                .add();
        CHANNEL.messageBuilder(StartTremblePacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StartTremblePacket::encode)
                .decoder(StartTremblePacket::decode)
                .consumerMainThread(StartTremblePacket::handle)
                .add();
    }

    /**
     * Sends nothing if the player has no dread capability; otherwise it sends the level as read at
     * the moment of the call.
     */
    public static void syncDread(ServerPlayer player) {
        player.getCapability(DreadProvider.DREAD).ifPresent(dread ->
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncDreadPacket(dread.getDreadLevel())));
    }

    /**
     * Unlike syncDread, this sends without looking up the capability.
     */
    public static void setDreadOverlay(ServerPlayer player, boolean enabled) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SetDreadOverlayPacket(enabled));
    }

    /**
     * Accepts any object, but the channel only has encoders for the seven types registered in
     * register.
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Post-increment returns the current value before bumping it, giving 0, 1, 2 and so on in
     * registration order.
     */
    private static int nextId() {
        return packetId++;
    }
}
