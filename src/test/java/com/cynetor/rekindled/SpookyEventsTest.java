/*
 * Drives the cave events through whole server and client ticks and checks what reaches the
 * player's connection. Each test builds a cave with world(), narrows the event flags and timings
 * with set(), runs play() to collect every sent message stamped with the game time, and then
 * filters the result with updates() or of(). Every config change goes through set(), which
 * remembers the value from before the test, and restore() puts all of them back after each test,
 * so no test sees another's settings.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.StartFalseMinerPacket;
import com.cynetor.rekindled.network.StartFalsePlayerPacket;
import com.cynetor.rekindled.network.StartTremblePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpookyEventsTest {
    /**
     * Keyed by config value; putIfAbsent keeps the first restore action, so a value set twice in
     * one test still returns to its value from before the test.
     */
    private final Map<Object, Runnable> saved = new HashMap<>();

    @AfterEach
    void restore() {
        saved.values().forEach(Runnable::run);
    }

    @Test
    void eventsStartOneAfterAnotherInADeepDarkCave() {
        // With no flags given, every event is enabled. Messages must fall into at least 5
        // different thousand-tick windows of game time, so events keep starting instead of
        // stopping after the first.
        List<Sent> sent = play(world(-40, 100), 20000);
        assertTrue(sent.stream().map(s -> s.time() / 1000).distinct().count() >= 5);
    }

    @Test
    void lightFlickerTogglesNearTorchesEvery5TicksThenRestores() {
        TestWorld w = world(-40, 100, SSCAConfig.ENABLE_LIGHT_FLICKER);
        set(SSCAConfig.LIGHT_FLICKER_MIN_PULSES, 2);
        set(SSCAConfig.LIGHT_FLICKER_MAX_PULSES, 2);
        // 40 ticks are enough to reach the final restore at game time 21.
        List<Sent> sent = play(w, 40);

        // The torch 20 blocks away never changes, and once the flicker ends the client holds no
        // block that differs from the server.
        assertTrue(updates(sent, at(w, 20, 0)).isEmpty() && w.client.f_91073_.clientOnlyBlocks().isEmpty());
        // 2 pulses: air, back on the first event tick, then air and back every 5 ticks, restored at the end
        assertEquals(List.of(new Sent(1, true), new Sent(2, false), new Sent(7, true), new Sent(12, false),
                new Sent(17, true), new Sent(21, false)), updates(sent, at(w, 3, 0)));
    }

    @Test
    void falseMinersAndFalsePlayersAreSentHiddenSpots() {
        TestWorld w = world(-40, 100, SSCAConfig.ENABLE_FALSE_MINER, SSCAConfig.ENABLE_FALSE_PLAYER);
        // Attempts, cooldowns and durations of 20 ticks give well over ten events of each kind in
        // 10000 ticks.
        quick();
        List<Sent> sent = play(w, 10000);

        assertTrue(of(sent, StartFalseMinerPacket.class).size() >= 10 && of(sent, StartFalsePlayerPacket.class).size() >= 10);
        for (var p : of(sent, StartFalseMinerPacket.class)) {
            // solid, 8 to 18 blocks away, unseen
            BlockPos pos = p.sourcePos();
            // flat() measures from x = z = 0 and the player stands at 0.5, 0.5, so the bounds are
            // one block wider than 8 to 18. A ray from the eyes that hits the block itself stops
            // on its face, at most about 0.87 from the centre, so a hit more than 1.2 away means
            // another block stands in front.
            assertTrue(flat(pos) >= 7 && flat(pos) <= 19 && w.level.m_8055_(pos).m_60804_(w.level, pos) && hitFarFrom(w, pos) > 1.2D);
        }
        for (var p : of(sent, StartFalsePlayerPacket.class)) {
            // free, dark, roofed, on solid ground, 36 to 52 blocks away, out of view
            BlockPos pos = BlockPos.m_274446_(p.pos());
            // A unit vector from the eyes to the block centre. A dot product of at most 0.15 with
            // the look vector puts the spot at least about 81 degrees away from the view
            // direction.
            Vec3 to = Vec3.m_82512_(pos).m_82546_(w.player.m_146892_()).m_82541_();
            assertTrue(flat(pos) >= 34 && flat(pos) <= 54 && w.player.m_20154_().m_82526_(to) <= 0.15D);
            assertTrue(w.level.m_46859_(pos) && w.level.m_8055_(pos.m_7495_()).m_60804_(w.level, pos));
            assertTrue(!w.level.m_45527_(pos) && w.level.m_46803_(pos) <= 6);
            assertTrue(SSCAConfig.FALSE_PLAYER_NAMES.get().contains(p.name()));
        }
    }

    @Test
    void blackoutTurnsLightsOffForItsDurationThenCoolsDown() {
        TestWorld w = world(-40, 100, SSCAConfig.ENABLE_BLACKOUT);
        set(SSCAConfig.EVENT_ATTEMPT_INTERVAL_TICKS, 20);
        List<Sent> sent = play(w, 6000);
        List<Sent> near = updates(sent, at(w, 3, 0));

        // The torches 3 and 20 blocks away go dark and come back at the same times, while the one
        // 30 blocks away is never touched.
        assertEquals(near, updates(sent, at(w, 20, 0)));
        assertTrue(updates(sent, at(w, 0, 30)).isEmpty() && near.size() >= 8);
        for (int i = 1; i < near.size(); i++) {
            long gap = near.get(i).time() - near.get(i - 1).time();
            // updates() boxes isAir() with Boolean.valueOf, which returns the cached Boolean.TRUE,
            // so comparing with == works here.
            boolean off = near.get(i).msg() == Boolean.TRUE;
            // Entries alternate, starting with lights off. An off entry measures the time since
            // the last restore (400 to 1200 ticks); a restore entry measures how long the dark
            // lasted (120 to 200 ticks).
            assertEquals(i % 2 == 0, off);
            // duration, then cooldown
            assertTrue(off ? gap >= 400 && gap <= 1200 : gap >= 120 && gap <= 200, "gap " + gap);
        }
    }

    @Test
    void trembleShakesSoundsAndDropsCeilingBlocksThatHurt() {
        TestWorld w = world(-40, 100, SSCAConfig.ENABLE_TREMBLE);
        var p = of(play(w, 241), StartTremblePacket.class).get(0);
        List<FallingBlockEntity> rocks = of(w.level.entities(), FallingBlockEntity.class);

        assertTrue(p.durationTicks() >= 80 && p.durationTicks() <= 240 && p.strength() == 2.5F && rocks.size() >= 2);
        assertTrue(w.level.sounds.get(0).sound() == SoundEvents.f_11689_.m_203334_() && w.level.sounds.size() >= 5);
        for (FallingBlockEntity rock : rocks) {
            // Each rock sits in an empty block at y -37 or higher, at least three above the -40
            // floor, and carries a real block state.
            assertTrue(w.level.m_46859_(rock.m_20183_()) && rock.m_20186_() >= -37 && !rock.getBlockState().isAir());
            assertTrue(!rock.f_31943_ && rock.f_31942_ == 1 && rock.fallDamagePerDistance() == 6);
        }
    }

    @Test
    void heavyEventsNeedDread65AndTheWeightsPickTheEvent() {
        TestWorld w = world(-64, 64, SSCAConfig.ENABLE_BLACKOUT, SSCAConfig.ENABLE_TREMBLE);
        set(SSCAConfig.BLACKOUT_CHANCE, 0.001D);
        quick();
        // At dread 64, just below 65, none of the attempts in 200 ticks may start either heavy
        // event.
        assertTrue(play(w, 200).isEmpty());

        w.dread().setDreadLevel(65);
        // 50 events picked by weight: 90 trembles to 1 blackout
        assertTrue(of(play(w, 2000), StartTremblePacket.class).size() >= 40);
    }

    @Test
    void startChanceFollowsDreadAndDepthAndIsNilWithoutDread() {
        TestWorld w = world(-64, 50, SSCAConfig.ENABLE_BLACKOUT);
        set(SSCAConfig.HEAVY_EVENT_MIN_DREAD, 0.0D);
        set(SSCAConfig.EVENT_BASE_START_CHANCE, 0.5D);
        set(SSCAConfig.EVENT_DEPTH_CHANCE_MULTIPLIER, 3.0D);
        quick();
        // 0.5 * 50 / 100 * (1 + 104 / 104 * 3) = 1: every attempt starts
        assertEquals(List.of(20L), waits(w).stream().distinct().toList());
        // By the formula above, 0.5 * 25 / 100 * 4 gives 0.5, so some attempts fail and at least
        // one wait lasts two intervals (40 ticks) or more.
        w.dread().setDreadLevel(25);
        assertTrue(waits(w).stream().anyMatch(t -> t >= 40));
        w.dread().setDreadLevel(0);
        // These ticks let a 20-tick blackout that is still running finish, so its restore update
        // does not land in the empty list checked next.
        play(w, 21);
        assertTrue(play(w, 1000).isEmpty());
    }

    @Test
    void eventsChainOnlyToTheSameOrAHeavierCategory() {
        TestWorld w = world(-40, 100, SSCAConfig.ENABLE_FALSE_MINER);
        quick();
        set(SSCAConfig.EVENT_CHAIN_CHANCE, 1.0D);
        set(SSCAConfig.EVENT_MIN_COOLDOWN_TICKS, 72000);
        set(SSCAConfig.EVENT_MAX_COOLDOWN_TICKS, 72000);
        // With a 72000-tick cooldown, later events in this test can only come from chaining.
        assertEquals(1, of(play(w, 1), StartFalseMinerPacket.class).size());

        set(SSCAConfig.ENABLE_FALSE_MINER, false);
        set(SSCAConfig.ENABLE_TREMBLE, true);
        // A lighter false miner chains into a tremble.
        assertTrue(of(play(w, 221), StartTremblePacket.class).size() >= 1);
        set(SSCAConfig.ENABLE_FALSE_MINER, true);
        List<Sent> sent = play(w, 400);
        // With the false miner enabled again, 400 ticks bring exactly 20 trembles, one every 20
        // ticks, and no chain ever falls back to the lighter false miner.
        assertTrue(of(sent, StartTremblePacket.class).size() == 20 && of(sent, StartFalseMinerPacket.class).isEmpty());
    }

    private <T> void set(ForgeConfigSpec.ConfigValue<T> value, T to) {
        T old = value.get();
        // The original value is captured before the change, so restore() undoes it.
        saved.putIfAbsent(value, () -> value.set(old));
        value.set(to);
    }

    /** Attempts, cooldowns and durations of 20 ticks. */
    private void quick() {
        for (var v : List.of(SSCAConfig.BLACKOUT_MIN_DURATION_TICKS, SSCAConfig.BLACKOUT_MAX_DURATION_TICKS,
                SSCAConfig.TREMBLE_MIN_DURATION_TICKS, SSCAConfig.TREMBLE_MAX_DURATION_TICKS,
                SSCAConfig.FALSE_PLAYER_MIN_DURATION_TICKS, SSCAConfig.FALSE_PLAYER_MAX_DURATION_TICKS,
                SSCAConfig.EVENT_ATTEMPT_INTERVAL_TICKS, SSCAConfig.EVENT_MIN_COOLDOWN_TICKS, SSCAConfig.EVENT_MAX_COOLDOWN_TICKS)) {
            set(v, 20);
        }
    }

    /** The given events, sure to start, unchained (else all); stone layers 4 apart; torches 3, 20, 30 away. */
    private TestWorld world(int y, float dread, ForgeConfigSpec.BooleanValue... on) {
        TestWorld w = new TestWorld(y);
        for (var flag : List.of(SSCAConfig.ENABLE_LIGHT_FLICKER, SSCAConfig.ENABLE_FALSE_MINER,
                SSCAConfig.ENABLE_FALSE_PLAYER, SSCAConfig.ENABLE_BLACKOUT, SSCAConfig.ENABLE_TREMBLE)) {
            set(flag, on.length == 0 || List.of(on).contains(flag));
        }
        if (on.length > 0) {
            set(SSCAConfig.EVENT_BASE_START_CHANCE, 1.0D);
            set(SSCAConfig.EVENT_CHAIN_CHANCE, 0.0D);
        }
        set(SSCAConfig.DREAD_BASE_GAIN_PER_SECOND, 0.0D);
        // Layers at y-6, y-2, y+2 and y+6; for y = -40 that is -46, -42, -38 and -34. The top
        // layer stops at x = 0, so only half of the area is roofed by it.
        for (int dy = -6; dy <= 6; dy += 4) {
            w.level.fill(new BlockPos(-60, y + dy, -60), new BlockPos(dy < 6 ? 60 : 0, y + dy, 60), Blocks.f_50069_.m_49966_());
        }
        // Clears the room again so that the layers at y+2 and y+6 do not cut through it.
        w.level.fill(new BlockPos(-10, y, -10), new BlockPos(10, y + 7, 10), Blocks.f_50016_.m_49966_());
        w.place(3, y, 0, Blocks.f_50081_);
        w.place(20, y, 0, Blocks.f_50081_);
        w.place(0, y, 30, Blocks.f_50081_);
        w.dread().setDreadLevel(dread);
        return w;
    }

    private static double flat(BlockPos pos) {
        // Horizontal distance from x = z = 0, which is half a block from the player's position.
        return Math.hypot(pos.m_123341_(), pos.m_123343_());
    }

    private static BlockPos at(TestWorld w, int dx, int dz) {
        return w.player.m_20183_().m_7918_(dx, 0, dz);
    }

    /** How far from pos a ray from the eyes to it stops. */
    private static double hitFarFrom(TestWorld w, BlockPos pos) {
        Vec3 to = Vec3.m_82512_(pos);
        return w.level.m_45547_(new ClipContext(w.player.m_146892_(), to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, w.player)).m_82450_().m_82554_(to);
    }

    /** What reached the player's connection, with the game time. */
    private static List<Sent> play(TestWorld w, int ticks) {
        // The connection's list only grows. Each tick's new messages are the entries past the size
        // taken before that tick, and each is stamped with the game time after the tick.
        List<Object> sent = w.player.f_8906_.sent;
        List<Sent> out = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            int from = sent.size();
            w.tick(1);
            sent.subList(from, sent.size()).forEach(m -> out.add(new Sent(w.level.m_46467_(), m)));
        }
        return out;
    }

    /** The block updates sent for pos, true for air. */
    private static List<Sent> updates(List<Sent> sent, BlockPos pos) {
        return sent.stream().filter(s -> s.msg() instanceof ClientboundBlockUpdatePacket p && p.pos().equals(pos))
                .map(s -> new Sent(s.time(), ((ClientboundBlockUpdatePacket) s.msg()).state().isAir())).toList();
    }

    private static <T> List<T> of(List<?> list, Class<T> type) {
        // Unwraps Sent entries and passes other objects as they are, so this also filters plain
        // lists such as the level's entities.
        return list.stream().map(o -> o instanceof Sent s ? s.msg() : o).filter(type::isInstance).map(type::cast).toList();
    }

    /** Ticks from each restore of the near torch to its next blackout in 2000 ticks. */
    private static List<Long> waits(TestWorld w) {
        List<Sent> near = updates(play(w, 2000), at(w, 3, 0));
        List<Long> waits = new ArrayList<>();
        for (int i = 1; i < near.size(); i++) {
            // Only entries where the light goes off count; each wait runs from the entry before
            // it, the restore.
            if (near.get(i).msg() == Boolean.TRUE) {
                waits.add(near.get(i).time() - near.get(i - 1).time());
            }
        }
        return waits;
    }

    /**
     * time is the game time after the tick that sent msg. After updates(), msg is a Boolean that
     * is true for air.
     */
    private record Sent(long time, Object msg) {
    }
}
