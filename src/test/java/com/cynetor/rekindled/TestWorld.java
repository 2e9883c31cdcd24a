package com.cynetor.rekindled;

import com.cynetor.rekindled.dread.DreadData;
import com.cynetor.rekindled.dread.DreadProvider;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Loads the mod once through the host stand-in as a client, then builds a server whose overworld
 * holds a closed stone cave room (x and z from -10 to 10, 8 high, floor at y) with an op player in
 * its middle, played by the client.
 */
public final class TestWorld {
    public static final Path GAME_DIR = Path.of("target", "test-game");

    public final MinecraftServer server;
    public final ServerLevel level;
    public final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player;

    public TestWorld(int y) {
        FMLLoader.load(Dist.CLIENT, GAME_DIR);
        server = new MinecraftServer();
        level = server.getLevel(Level.OVERWORLD);
        level.fill(new BlockPos(-24, y - 15, -24), new BlockPos(24, y + 25, 24), Blocks.f_50069_.m_49966_());
        level.fill(new BlockPos(-10, y, -10), new BlockPos(10, y + 7, 10), Blocks.f_50016_.m_49966_());
        player = server.m_6846_().join(new GameProfile(UUID.randomUUID(), "Dev"), level, 0.5D, y, 0.5D, client);
        player.permissionLevel = 4;
    }

    public void place(int x, int y, int z, Block block) {
        level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /**
     * Runs server ticks, each followed by a client tick.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    public int run(String command) throws CommandSyntaxException {
        return server.getCommands().execute(command, player.createCommandSourceStack());
    }

    public DreadData dread() {
        return player.getCapability(DreadProvider.DREAD).orElse(null);
    }
}
