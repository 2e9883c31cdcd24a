// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: tells a client what a block is.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) implements Packet<ClientLevel> {
    @Override
    public void handle(ClientLevel level) {
        level.m_7731_(pos, state, 19);
    }
}
