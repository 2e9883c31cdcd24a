// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: network events; the context of a message being handled on the client.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /**
         * Runs the work on the client's main thread, which is the thread handling the message here.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
