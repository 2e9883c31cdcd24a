/*
 * Runs the mod's commands through the server dispatcher and checks what reaches the client: HUD
 * text, chat, blocks changed only on the client, sounds, particles, camera offsets and fake
 * players. The roots "cynetor" and "ssca" are used interchangeably. Setup turns random events off
 * so only the debug events act. Teardown restores that switch, the HUD-hiding option and the
 * client overlay flag.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ClientDreadData;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static final int Y = -30;
    private TestWorld world;
    private boolean events;

    @BeforeEach
    void quietWorld() {
        // The player "Dev" stands at Y, the same height where torch places its lights.
        world = new TestWorld(Y);
        events = SSCAConfig.ENABLE_EVENT_SYSTEM.get();
        SSCAConfig.ENABLE_EVENT_SYSTEM.set(false);
    }

    @AfterEach
    void restore() {
        SSCAConfig.ENABLE_EVENT_SYSTEM.set(events);
        world.client.f_91066_.f_92062_ = false;
        ClientDreadData.setDreadOverlayEnabled(false);
    }

    private List<Text> hud() {
        return world.client.render().gui().texts;
    }

    /**
     * Reads the client level, which differs from the server's wherever a change exists only on the
     * client.
     */
    private Block seen(BlockPos pos) {
        return world.client.f_91073_.m_8055_(pos).m_60734_();
    }

    private long sounds(SoundEvent sound) {
        return world.client.f_91073_.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    private List<RemotePlayer> fakes() {
        return world.client.f_91073_.entities().stream().filter(e -> e instanceof RemotePlayer)
                .map(e -> (RemotePlayer) e).filter(p -> p.m_36316_().getName().equals("Miner")).toList();
    }

    private BlockPos torch(int x, int z) {
        world.place(x, Y, z, Blocks.f_50081_);
        return new BlockPos(x, Y, z);
    }

    @Test
    void overlayCommandsReachTheTargetsClientHudAndTheSourcesChat() throws CommandSyntaxException {
        world.dread().setDreadLevel(12.34F);
        // The result is 1 when the overlay ends up enabled and 0 when it ends up disabled, as the
        // later set and toggle calls show.
        assertEquals(1, world.run("cynetor dread_overlay toggle"));
        assertEquals(List.of("Dread overlay enabled for Dev (current dread: 12.3)"), world.player.chat);
        // 12.34 is shown with one decimal as 12.3, drawn at (8, 8) in 0xFF6D6D.
        assertEquals(List.of(new Text("Dread: 12.3", 8, 8, 0xFF6D6D)), hud());
        world.client.f_91066_.f_92062_ = true;
        assertTrue(hud().isEmpty());
        world.client.f_91066_.f_92062_ = false;

        // A second player with no client issues commands aimed at Dev. Feedback goes to the
        // issuer's chat while Dev's chat keeps its one line, and Dev's client still follows the
        // dread level.
        ServerPlayer op = world.server.m_6846_().join(new GameProfile(UUID.randomUUID(), "Op"), world.level, 2, Y, 2, null);
        op.permissionLevel = 4;
        world.dread().setDreadLevel(40F);
        assertEquals(0, world.server.getCommands().execute("ssca dread_overlay set Dev false", op.createCommandSourceStack()));
        assertEquals(List.of("Dread overlay disabled for Dev (current dread: 40.0)"), op.chat);
        assertEquals(1, world.player.chat.size());
        assertTrue(hud().isEmpty());
        assertEquals(40F, ClientDreadData.getDreadLevel());
        assertEquals(1, world.server.getCommands().execute("ssca dread_overlay toggle Dev", op.createCommandSourceStack()));
        assertEquals("Dread: 40.0", hud().get(0).text());
        assertEquals(0, world.run("cynetor dread_overlay toggle"));
        assertTrue(hud().isEmpty());
    }

    @Test
    void lightFlickerTogglesNearbyLightsEveryFiveTicksInTheClientOnly() throws CommandSyntaxException {
        // (3, 3) lies about 4 blocks from the player and (16, 0) 16 blocks away, so only the near
        // torch becomes a client-only change.
        BlockPos near = torch(3, 3);
        BlockPos far = torch(16, 0);
        world.run("cynetor debug_event light_flicker");
        assertEquals(List.of("Started debug Light Flicker"), world.player.chat);
        assertEquals(Set.of(near), world.client.f_91073_.clientOnlyBlocks().keySet());
        // The client sees the near torch gone after 4 ticks, back at tick 5 and gone again at tick
        // 10, while the server keeps it the whole time.
        world.tick(4);
        assertEquals(Blocks.f_50016_, seen(near));
        world.tick(1);
        assertEquals(Blocks.f_50081_, seen(near));
        world.tick(5);
        assertEquals(Blocks.f_50016_, seen(near));
        assertEquals(Blocks.f_50081_, seen(far));
        assertEquals(Blocks.f_50081_, world.level.m_8055_(near).m_60734_());
        // By tick 60 the effect is over and every client-only change has been undone.
        world.tick(50);
        assertTrue(world.client.f_91073_.clientOnlyBlocks().isEmpty());
    }

    @Test
    void falseMinerBreaksBehindAWallUntilTheBlockIsNearOrSeen() throws CommandSyntaxException {
        // A wall 21 wide and 8 high at z 7 stands between the player at z 0.5 and the target cell
        // at (0, Y + 1, 8).
        world.level.fill(new BlockPos(-10, Y, 7), new BlockPos(10, Y + 7, 7), Blocks.f_50069_.m_49966_());
        world.run("ssca debug_event false_miner");
        world.tick(300);
        Vec3 target = new Vec3(0.5, Y + 1.5, 8.5);
        // Eight sounds play over 300 ticks, and 96 wall-block particles appear near the target,
        // twelve per sound.
        assertEquals(8, sounds(SoundEvents.f_12442_));
        assertEquals(96, world.client.f_91073_.particles.stream().filter(p -> p.options() instanceof BlockParticleOption o
                && o.state().m_60713_(Blocks.f_50069_) && p.pos().m_82554_(target) < 0.87).count());

        world.run("ssca debug_event false_miner");
        world.tick(1);
        // After one tick the player moves to z 6.5, two blocks from the target; only one more
        // sound follows, 9 in total.
        world.player.moveTo(0.5, Y, 6.5, 0, 0);
        world.tick(100);
        assertEquals(9, sounds(SoundEvents.f_12442_));

        world.player.moveTo(0.5, Y, 0.5, 0, 0);
        // With the wall cell at (0, Y + 1, 7) opened, the target is in view, so a third run plays
        // no sound at all.
        world.place(0, Y + 1, 7, Blocks.f_50016_);
        world.run("ssca debug_event false_miner");
        world.tick(100);
        assertEquals(9, sounds(SoundEvents.f_12442_));
    }

    @Test
    void falsePlayerAppearsBehindFacesThePlayerAndLeavesWhenSeenOrAfter400Ticks() throws CommandSyntaxException {
        world.player.moveTo(0.5, Y, 0.5, -45, 0);
        world.run("cynetor debug_event false_player");
        world.tick(1);
        RemotePlayer fake = fakes().get(0);
        // At yaw -45 the player faces +x and +z, so 18 blocks behind lies d = 18 / √2 ≈ 12.73 back
        // on both axes, at Y + 0.2.
        double d = 18 / Math.sqrt(2);
        assertTrue(fake.m_20182_().m_82554_(new Vec3(0.5 - d, Y + 0.2, 0.5 - d)) < 1e-6);
        // The fake has the player's yaw, so from behind it faces the player's back.
        assertEquals(-45F, fake.getYRot(), 0.01F);
        // The fake is present through tick 399 and gone at tick 400.
        world.tick(398);
        assertEquals(1, fakes().size());
        world.tick(1);
        assertTrue(fakes().isEmpty());

        world.run("cynetor debug_event false_player");
        world.tick(1);
        assertEquals(1, fakes().size());
        // Turning to yaw 135 faces the fake, which leaves on the next tick.
        world.player.moveTo(0.5, Y, 0.5, 135, 0);
        world.tick(1);
        assertTrue(fakes().isEmpty());
    }

    @Test
    void blackoutHidesLightsWithin24OnTheClientFor160ServerTicks() throws CommandSyntaxException {
        // Torches at (3, 3) and (-20, 0) are within 24 blocks and get hidden, while the one at (0,
        // 25) is 25 away and stays; the block at (-3, Y, 0) is not hidden either.
        BlockPos near = torch(3, 3);
        BlockPos inStone = torch(-20, 0);
        torch(0, 25);
        world.place(-3, Y, 0, Blocks.f_50083_);
        world.run("cynetor debug_event blackout");
        assertEquals(List.of("Started debug Blackout"), world.player.chat);
        assertEquals(Set.of(near, inStone), world.client.f_91073_.clientOnlyBlocks().keySet());
        assertEquals(Blocks.f_50016_, seen(near));
        assertEquals(Blocks.f_50081_, world.level.m_8055_(near).m_60734_());
        // Both stay hidden through tick 159 and are restored at tick 160.
        world.tick(159);
        assertEquals(2, world.client.f_91073_.clientOnlyBlocks().size());
        world.tick(1);
        assertTrue(world.client.f_91073_.clientOnlyBlocks().isEmpty());
    }

    @Test
    void trembleShakesTheCameraFor160TicksWithARumbleEvery34() throws CommandSyntaxException {
        world.run("ssca debug_event tremble");
        float yaw = 0;
        float pitch = 0;
        float roll = 0;
        for (int i = 0; i < 160; i++) {
            world.tick(1);
            Minecraft.Frame frame = world.client.render();
            yaw = Math.max(yaw, Math.abs(frame.yawOffset()));
            pitch = Math.max(pitch, Math.abs(frame.pitchOffset()));
            roll = Math.max(roll, Math.abs(frame.roll()));
        }
        assertTrue(yaw > 0.5F && pitch > 0.3F && roll > 0.5F, yaw + " " + pitch + " " + roll);
        // Rumbles 34 ticks apart fit five times into 160 ticks, for example at 0, 34, 68, 102 and
        // 136.
        assertEquals(5, sounds(SoundEvents.f_11689_.m_203334_()));
        Minecraft.Frame after = world.client.render();
        assertEquals(0F, Math.abs(after.yawOffset()) + Math.abs(after.pitchOffset()) + Math.abs(after.roll()));
    }

    @Test
    void refusedAndMalformedCommandsRaiseErrorsAndDoNothing() {
        // Level 2 is refused under both roots.
        world.player.permissionLevel = 2;
        assertThrows(CommandSyntaxException.class, () -> world.run("cynetor dread_overlay toggle"));
        assertThrows(CommandSyntaxException.class, () -> world.run("ssca debug_event tremble"));
        world.player.permissionLevel = 4;
        String bad = assertThrows(CommandSyntaxException.class, () -> world.run("cynetor dread_overlay set Dev maybe")).getMessage();
        assertTrue(bad.contains("maybe"), bad);
        String nobody = assertThrows(CommandSyntaxException.class, () -> world.run("ssca dread_overlay toggle Nobody")).getMessage();
        assertTrue(nobody.contains("No player"), nobody);
        // A missing or unknown event name is a syntax error too, and none of the refused commands
        // leaves chat, an overlay or a sound behind.
        assertThrows(CommandSyntaxException.class, () -> world.run("cynetor debug_event"));
        assertThrows(CommandSyntaxException.class, () -> world.run("cynetor debug_event explode"));
        assertTrue(world.player.chat.isEmpty());
        assertFalse(ClientDreadData.isDreadOverlayEnabled());
        world.tick(40);
        assertEquals(0, sounds(SoundEvents.f_11689_.m_203334_()));
    }
}
