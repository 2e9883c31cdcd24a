// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a player on the server; its chat lines are kept, and moving it moves the player of the
// client that plays it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final List<String> chat = new ArrayList<>();
    public int permissionLevel;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public void m_213846_(Component message) {
        chat.add(message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    @Override
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        super.moveTo(x, y, z, yRot, xRot);
        if (f_8906_ != null && f_8906_.client() != null && f_8906_.client().f_91074_ != null) {
            f_8906_.client().f_91074_.moveTo(x, y, z, yRot, xRot);
        }
    }

    /**
     * Digs a block as survival mining does: break speed is asked while digging, then the block breaks.
     */
    public void destroyBlock(BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this));
        m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
