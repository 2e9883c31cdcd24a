// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the players on the server: joining, leaving, respawning and travelling, with each player's
// saved capability data.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Players are kept in one list, and their capability data in an in-memory map by UUID that is read
 * back on join; Minecraft saves the whole player to disk. Respawn copies only the permission level
 * and keeps the old coordinates, and changeDimension keeps them unscaled, where Minecraft uses the
 * spawn point, restoreFrom and the scale between dimensions.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Places a player in the level; client is the game that plays it on this machine, or null.
     */
    public ServerPlayer join(GameProfile profile, ServerLevel level, double x, double y, double z, Minecraft client) {
        ServerPlayer player = new ServerPlayer(server, level, profile);
        CompoundTag saved = savedPlayers.get(profile.getId());
        if (saved != null) {
            player.deserializeCaps(saved);
        }
        place(player, level, new ServerGamePacketListenerImpl(client), x, y, z);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void save(ServerPlayer player) {
        savedPlayers.put(player.m_20148_(), player.serializeCaps());
    }

    public void remove(ServerPlayer player) {
        save(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.m_146870_();
    }

    /**
     * Builds the player anew after a death, or, with keepEverything, on the way back from another
     * dimension to the overworld.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_146870_();
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.permissionLevel = old.permissionLevel;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        place(player, level, old.f_8906_, old.m_20185_(), old.m_20186_(), old.m_20189_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel destination) {
        player.m_9236_().removeEntity(player);
        players.remove(player);
        place(player, destination, player.f_8906_, player.m_20185_(), player.m_20186_(), player.m_20189_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private void place(ServerPlayer player, ServerLevel level, ServerGamePacketListenerImpl connection, double x, double y, double z) {
        player.setLevel(level);
        player.f_8906_ = connection;
        if (connection.client() != null) {
            connection.client().join(player);
        }
        player.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(player);
        players.add(player);
    }
}
