// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a channel of registered messages. send encodes a message with its id into a buffer; the
// player's client, if it plays on this machine, decodes it with the registered decoder and runs the
// handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The direction is ignored; Forge keeps it and drops a message that arrives going the other
     * way.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> registration = (MessageBuilder<M>) byType.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(registration.id);
        registration.encoder.accept(message, buffer);
        ServerGamePacketListenerImpl connection = target.player().f_8906_;
        connection.sent.add(message);
        // The handler runs at once on the sending thread, before send returns; Forge sends the
        // packet over the connection for the client to handle later.
        if (connection.client() != null) {
            receive(buffer);
        }
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buffer) {
        MessageBuilder<Object> registration = (MessageBuilder<Object>) byId.get(buffer.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Called directly, without the main-thread queueing and setPacketHandled(true) Forge adds
        // for consumerMainThread.
        registration.consumer.accept(registration.decoder.apply(buffer), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byId.putIfAbsent(id, this) != null) {
                throw new IllegalStateException("Duplicate message id " + id + " on channel " + channel.name);
            }
            channel.byType.put(type, this);
        }
    }
}
