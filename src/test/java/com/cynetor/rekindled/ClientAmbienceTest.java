/*
 * Checks the client ambience. Dust particles fall around a player underground; they are denser
 * deeper and absent under open sky or when disabled. Short black screen flickers appear only when
 * the client's dread is high enough and the switch is on. Config is static, so each instance reads
 * the three values it changes and teardown restores them.
 */
package com.cynetor.rekindled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.SyncDreadPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level.Particle;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientAmbienceTest {
    private final boolean dust = SSCAConfig.ENABLE_CAVE_DUST.get();
    private final boolean flickers = SSCAConfig.ENABLE_SCREEN_FLICKERS.get();
    private final double chance = SSCAConfig.SCREEN_FLICKER_CHANCE.get();

    @AfterEach
    void restoreConfig() {
        SSCAConfig.ENABLE_CAVE_DUST.set(dust);
        SSCAConfig.ENABLE_SCREEN_FLICKERS.set(flickers);
        SSCAConfig.SCREEN_FLICKER_CHANCE.set(chance);
    }

    @Test
    void caveDustFallsAroundAPlayerDeepUnderground() {
        TestWorld world = new TestWorld(-40);
        // The client level appends to this live list, so a larger size after a tick means dust
        // spawned during that tick.
        List<Particle> particles = world.client.f_91073_.particles;
        int ticksWithDust = 0;
        for (int i = 0; i < 200; i++) {
            int before = particles.size();
            world.client.tick();
            ticksWithDust += particles.size() > before ? 1 : 0;
        }
        assertTrue(ticksWithDust > 150, "ticks with dust: " + ticksWithDust);
        for (Particle p : particles) {
            assertEquals(ParticleTypes.f_123790_, p.options());
            // Particles spawn within 12 blocks of the player's x and z of 0.5, between 0.25 and
            // 4.75 above its feet at -40, and move downward.
            assertTrue(Math.abs(p.pos().f_82479_ - 0.5) <= 12 && Math.abs(p.pos().f_82481_ - 0.5) <= 12);
            assertTrue(p.pos().f_82480_ >= -39.75 && p.pos().f_82480_ <= -35.25 && p.speed().f_82480_ < 0);
            // candidates inside the stone walls are skipped
            assertTrue(world.client.f_91073_.m_46859_(BlockPos.m_274446_(p.pos())));
        }
    }

    @Test
    void dustIsDenserWithDepthAndNoneUnderTheSkyOrWhenDisabled() {
        TestWorld world = new TestWorld(-40);
        int deep = dust(world, 400);
        SSCAConfig.ENABLE_CAVE_DUST.set(false);
        assertEquals(0, dust(world, 200));
        SSCAConfig.ENABLE_CAVE_DUST.set(true);
        // Empties the single column at x 0, z 0 from -32 up to -15, opening the sky above the
        // player.
        world.level.fill(new BlockPos(0, -32, 0), new BlockPos(0, -15, 0), Blocks.f_50016_.m_49966_());
        assertEquals(0, dust(world, 200), "a shaft opens the sky above the player");

        int shallow = dust(new TestWorld(30), 400);
        // Over the same 400 ticks, the player at y -40 must see more than three times the dust of
        // one at y 30, which itself must see more than 20.
        assertTrue(shallow > 20 && deep > 3 * shallow, "deep " + deep + ", shallow " + shallow);
    }

    @Test
    void highDreadDrawsShortBlackFlickersInsideTheWindow() {
        TestWorld world = new TestWorld(70);
        // Dread 100 reaches the client through the network path, and the client value drives the
        // flickers.
        ModNetwork.sendToPlayer(world.player, new SyncDreadPacket(100F));
        int width = world.client.m_91268_().m_85445_();
        int height = world.client.m_91268_().m_85446_();
        Fill last = null;
        int run = 0;
        int count = 0;
        for (int i = 0; i < 10000; i++) {
            world.client.tick();
            List<Fill> fills = black(world);
            if (fills.isEmpty()) {
                run = 0;
                continue;
            }
            Fill f = fills.get(0);
            assertTrue(fills.size() == 1 && f.x1() >= 0 && f.y1() >= 0 && f.x2() <= width && f.y2() <= height
                    && f.x2() > f.x1() && f.y2() > f.y1(), f.toString());
            // run counts consecutive ticks that show the identical rectangle, and count adds one
            // each time a run starts; the same fill on two ticks in a row gives run 2, and a third
            // would fail.
            run = f.equals(last) && run > 0 ? run + 1 : 1;
            count += run == 1 ? 1 : 0;
            assertTrue(run <= 2, "a flicker lasts 1 to 2 ticks");
            last = f;
        }
        assertTrue(count >= 3 && count < 100, "flickers: " + count);
    }

    @Test
    void flickersNeedDreadAboveTheMinimumAndTheSwitch() {
        TestWorld world = new TestWorld(70);
        // With chance 1, only the dread level or the switch can keep a flicker from being drawn.
        SSCAConfig.SCREEN_FLICKER_CHANCE.set(1.0);
        ModNetwork.sendToPlayer(world.player, new SyncDreadPacket(50F));
        world.client.tick();
        world.client.tick();
        world.client.tick();
        for (int i = 0; i < 200; i++) {
            world.client.tick();
            assertEquals(List.of(), black(world), "dread 50 is below screenFlickerMinDread 70");
        }

        ModNetwork.sendToPlayer(world.player, new SyncDreadPacket(100F));
        world.client.tick();
        // At dread 100 the very next tick draws one flicker.
        assertEquals(1, black(world).size());
        SSCAConfig.ENABLE_SCREEN_FLICKERS.set(false);
        // Turning off the switch hides that flicker at the next render, without any tick.
        assertEquals(List.of(), black(world), "a flicker still counting down is hidden");
        for (int i = 0; i < 200; i++) {
            world.client.tick();
            assertEquals(List.of(), black(world));
        }
    }

    private static List<Fill> black(TestWorld world) {
        // Only fills of exactly this translucent black color count, so other GUI fills are
        // ignored.
        return world.client.render().gui().fills.stream().filter(f -> f.color() == 0x99000000).toList();
    }

    private static int dust(TestWorld world, int ticks) {
        List<Particle> particles = world.client.f_91073_.particles;
        int before = particles.size();
        for (int i = 0; i < ticks; i++) {
            world.client.tick();
        }
        // subList from the size before the loop counts only particles added during these ticks,
        // and only those of the dust type.
        return (int) particles.subList(before, particles.size()).stream().filter(p -> p.options() == ParticleTypes.f_123790_).count();
    }
}
