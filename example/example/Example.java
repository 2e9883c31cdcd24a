// The example: the host's part only. Loads the mod through the host stand-in as a client with its
// integrated server, builds a dark stone cave around an op player, runs the commands given as
// arguments, runs the ticks (one frame each) and prints what came back.
package example;

import com.cynetor.rekindled.dread.DreadProvider;
import com.cynetor.rekindled.network.ClientDreadData;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Every member is static and the constructor is private, so the class is only an entry point with
 * two report helpers.
 */
public final class Example {
    private Example() {
    }

    /**
     * Arguments: [--ticks N] then any number of commands, each one argument without the slash.
     */
    public static void main(String[] args) {
        int ticks = 200;
        List<String> commands = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ticks")) {
                // The pre-increment consumes the next argument as the count, so "--ticks 50 time"
                // runs 50 ticks and the single command "time"; a later "--ticks" overrides an
                // earlier one, a trailing "--ticks" throws ArrayIndexOutOfBoundsException and a
                // non-number throws NumberFormatException.
                ticks = Integer.parseInt(args[++i]);
            } else {
                commands.add(args[i]);
            }
        }

        FMLLoader.load(Dist.CLIENT, Path.of(""));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        // Fills the box from (-24, -60, -24) to (24, -20, 24) with one solid state, then the next
        // line empties a 21 by 8 by 21 room inside it, leaving 14 cells of wall on each side, 18
        // above and 15 below.
        level.fill(new BlockPos(-24, -60, -24), new BlockPos(24, -20, 24), Blocks.f_50069_.m_49966_());
        level.fill(new BlockPos(-10, -45, -10), new BlockPos(10, -38, 10), Blocks.f_50016_.m_49966_());
        // The three torches stand on the room floor in three of its corners; relics later leaves
        // exactly these cells out.
        List<BlockPos> torches = List.of(new BlockPos(8, -45, 8), new BlockPos(-8, -45, -8), new BlockPos(8, -45, -8));
        torches.forEach(pos -> level.m_7731_(pos, Blocks.f_50081_.m_49966_(), 3));
        // The 5 by 5 chunks from -2 to 2 span blocks -32 to 47 on x and z, which covers the whole
        // filled box.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                level.loadChunk(x, z);
            }
        }

        Minecraft client = Minecraft.m_91087_();
        // The player's feet are at -45, the lowest empty layer of the room, at its centre; the
        // client is passed in with the player.
        ServerPlayer player = server.m_6846_().join(new GameProfile(UUID.randomUUID(), "Dev"), level, 0.5D, -45.0D, 0.5D, client);
        // Level 4 lets the mod's commands run; CommandsTest shows that at level 2 they are refused
        // with a CommandSyntaxException.
        player.permissionLevel = 4;
        // All commands run once, in order, before the first tick; a refused or malformed one only
        // adds an "Error: " line to the player's chat, and the rest still run.
        for (String command : commands) {
            try {
                server.getCommands().execute(command, player.createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                player.chat.add("Error: " + e.getMessage());
            }
        }

        // Slots 0, 1 and 2 keep the largest absolute yaw, pitch and roll offsets seen over all
        // frames.
        float[] camera = new float[3];
        int flickerFrames = 0;
        int mostClientOnlyBlocks = 0;
        // Stays null when the tick count is 0, and the HUD line then prints an empty list.
        Minecraft.Frame frame = null;
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
            client.tick();
            frame = client.render();
            camera[0] = Math.max(camera[0], Math.abs(frame.yawOffset()));
            camera[1] = Math.max(camera[1], Math.abs(frame.pitchOffset()));
            camera[2] = Math.max(camera[2], Math.abs(frame.roll()));
            // Any fill in the frame's GUI counts the frame as a flicker, not only black ones.
            flickerFrames += frame.gui().fills.isEmpty() ? 0 : 1;
            mostClientOnlyBlocks = Math.max(mostClientOnlyBlocks, client.f_91073_.clientOnlyBlocks().size());
        }

        // If the player had no dread capability, orElse yields null and this call throws
        // NullPointerException.
        System.out.printf("server dread: %.3f%n", player.getCapability(DreadProvider.DREAD).orElse(null).getDreadLevel());
        System.out.printf("client dread: %.3f%n", ClientDreadData.getDreadLevel());
        System.out.println("chat: " + player.chat);
        System.out.println("HUD text in the last frame: " + (frame == null ? List.of() : frame.gui().texts));
        System.out.println("frames with a screen flicker: " + flickerFrames);
        System.out.println("packets delivered: " + count(player.f_8906_.sent.stream().map(packet -> packet.getClass().getSimpleName()).toList()));
        System.out.println("server sounds: " + count(level.sounds.stream().map(sound -> sound.sound().name()).toList()));
        System.out.println("client sounds: " + count(client.f_91073_.sounds.stream().map(sound -> sound.sound().name()).toList()));
        System.out.println("client particles: " + count(client.f_91073_.particles.stream().map(particle -> particle.options().getType().name()).toList()));
        System.out.printf("largest camera offsets: yaw %.2f, pitch %.2f, roll %.2f%n", camera[0], camera[1], camera[2]);
        System.out.println("client-only block changes: most at once " + mostClientOnlyBlocks + ", now " + client.f_91073_.clientOnlyBlocks());
        System.out.println("relics placed: " + relics(level, torches));
    }

    /**
     * TreeMap keeps the names sorted and merge adds 1 per occurrence, so ["b", "a", "b"] gives
     * {a=1, b=2} and an empty list gives {}.
     */
    private static Map<String, Integer> count(List<String> names) {
        Map<String, Integer> counts = new TreeMap<>();
        names.forEach(name -> counts.merge(name, 1, Integer::sum));
        return counts;
    }

    /**
     * Scans exactly the emptied room, 21 × 8 × 21 = 3528 cells, and reports every non-air state
     * except the three torches, with its position.
     */
    private static List<String> relics(ServerLevel level, List<BlockPos> torches) {
        List<String> found = new ArrayList<>();
        for (int x = -10; x <= 10; x++) {
            for (int y = -45; y <= -38; y++) {
                for (int z = -10; z <= 10; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (!state.isAir() && !torches.contains(pos)) {
                        found.add(state + " at " + pos);
                    }
                }
            }
        }
        return found;
    }
}
