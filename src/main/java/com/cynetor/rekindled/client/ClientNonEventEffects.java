/*
 * Produces two client-only ambient effects: falling dust particles around a player who is deep
 * enough underground, and a translucent black rectangle flashed at a random spot on the screen as
 * synced dread rises. onClientTick runs both at the end of each tick, but only while a level and a
 * player are loaded and m_91104_ is false. tickScreenFlicker either counts down the current
 * rectangle or may roll a new one, storing its place, size and lifetime in the static fields.
 * renderScreenFlicker reads those fields every frame. Chances, counts and ranges all come from
 * SSCAConfig values read on each call.
 */
package com.cynetor.rekindled.client;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ClientDreadData;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID, value = Dist.CLIENT)
public final class ClientNonEventEffects {
    /**
     * One generator is shared by the dust rolls and by the flicker's geometry and timing.
     */
    private static final Random RANDOM = new Random();
    /**
     * Ticks the current rectangle stays visible; zero means none is shown and a new one may be
     * rolled.
     */
    private static int flickerTicks;
    /**
     * Top-left corner and size of the rectangle, in the units of the screen size read in
     * tickScreenFlicker; they keep their values until the next roll.
     */
    private static int flickerX;
    private static int flickerY;
    private static int flickerWidth;
    private static int flickerHeight;

    private ClientNonEventEffects() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both a START and an END phase, so handling only END advances the
        // effects once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // While there is no level or player, or m_91104_ is true, the flicker countdown holds
        // still and no dust spawns.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91104_()) {
            return;
        }

        spawnCaveDust(minecraft.f_91074_);
        tickScreenFlicker(minecraft);
    }

    @SubscribeEvent
    public static void renderScreenFlicker(RenderGuiOverlayEvent.Post event) {
        // Drawn once a frame, after the last HUD overlay. The config is checked again here, so
        // turning flickers off hides a rectangle that is still counting down.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id()) || flickerTicks <= 0
                || !SSCAConfig.ENABLE_SCREEN_FLICKERS.get()) {
            return;
        }

        // ARGB colour: the top byte 0x99 (153 of 255) gives black at about 60% opacity.
        int color = 0x99000000;
        event.getGuiGraphics().m_280509_(
            flickerX,
            flickerY,
            flickerX + flickerWidth,
            flickerY + flickerHeight,
            color
        );
    }

    private static void spawnCaveDust(LocalPlayer player) {
        // Dust appears only at or below CAVE_DUST_MAX_Y.
        if (!SSCAConfig.ENABLE_CAVE_DUST.get() || player.m_20186_() > SSCAConfig.CAVE_DUST_MAX_Y.get()) {
            return;
        }

        BlockPos playerPos = player.m_20183_();
        // With the no-sky option on, dust is cancelled wherever m_45527_ is true for the player's
        // block.
        if (SSCAConfig.CAVE_DUST_REQUIRE_NO_SKY.get() && player.f_108545_.m_45527_(playerPos)) {
            return;
        }

        double depthFactor = calculateDustDepthFactor(player.m_20186_());
        // The depth factor scales the per-tick chance; for example, a chance of 0.5 at factor 0.4
        // passes about 20% of ticks.
        if (RANDOM.nextDouble() > SSCAConfig.CAVE_DUST_SPAWN_CHANCE.get() * depthFactor) {
            return;
        }

        // Whenever the roll passes, at least one particle is attempted; for example, 3 per tick at
        // factor 0.4 gives 1.2, which is rounded by m_14165_ and then raised to at least 1.
        int count = Math.max(1, Mth.m_14165_(SSCAConfig.CAVE_DUST_PARTICLES_PER_TICK.get() * depthFactor));
        int radius = SSCAConfig.CAVE_DUST_SPAWN_RADIUS.get();

        for (int i = 0; i < count; i++) {
            // Spawn points fill a horizontal square of side 2 × radius centred on the player, from
            // 0.25 to 4.75 blocks above the player.
            double x = player.m_20185_() + (RANDOM.nextDouble() * 2.0D - 1.0D) * radius;
            double y = player.m_20186_() + 0.25D + RANDOM.nextDouble() * 4.5D;
            double z = player.m_20189_() + (RANDOM.nextDouble() * 2.0D - 1.0D) * radius;
            BlockPos particlePos = BlockPos.m_274561_(x, y, z);
            // A point where m_46859_ is false is skipped without a retry, so count is only an
            // upper bound.
            if (!player.f_108545_.m_46859_(particlePos)) {
                continue;
            }

            // Dust drifts slightly sideways and always sinks, with a vertical speed between -0.004
            // and -0.010.
            double xSpeed = (RANDOM.nextDouble() - 0.5D) * 0.003D;
            double ySpeed = -0.004D - RANDOM.nextDouble() * 0.006D;
            double zSpeed = (RANDOM.nextDouble() - 0.5D) * 0.003D;
            player.f_108545_.m_7106_(ParticleTypes.f_123790_, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }

    /**
     * Falls linearly from 1 at CAVE_DUST_MIN_Y and below to 0 at CAVE_DUST_MAX_Y and above; with
     * min -64, max 40 and playerY -12, (40 + 12) / 104 = 0.5. Forcing max to be at least min + 1
     * keeps the divisor positive.
     */
    private static double calculateDustDepthFactor(double playerY) {
        double minY = SSCAConfig.CAVE_DUST_MIN_Y.get();
        double maxY = Math.max(minY + 1.0D, SSCAConfig.CAVE_DUST_MAX_Y.get());
        return Mth.m_14008_((maxY - playerY) / (maxY - minY), 0.0D, 1.0D);
    }

    private static void tickScreenFlicker(Minecraft minecraft) {
        // While a rectangle is showing, this method only counts down, so a new one is rolled on
        // the tick after the count reaches zero and two never overlap.
        if (flickerTicks > 0) {
            flickerTicks--;
            return;
        }
        // The config is checked after the countdown, so turning flickers off still lets a running
        // count run out.
        if (!SSCAConfig.ENABLE_SCREEN_FLICKERS.get()) {
            return;
        }

        double minDread = SSCAConfig.SCREEN_FLICKER_MIN_DREAD.get();
        double maxDread = Math.max(minDread + 1.0D, SSCAConfig.DREAD_MAX_LEVEL.get());
        // Dread maps linearly onto 0..1 between SCREEN_FLICKER_MIN_DREAD and DREAD_MAX_LEVEL; for
        // example, min 20, max 100 and dread 60 give 0.5. Max is forced to at least min + 1, so
        // the divisor is never zero.
        double dreadFactor = Mth.m_14008_((ClientDreadData.getDreadLevel() - minDread) / (maxDread - minDread), 0.0D, 1.0D);
        if (dreadFactor <= 0.0D) {
            return;
        }

        if (RANDOM.nextDouble() > SSCAConfig.SCREEN_FLICKER_CHANCE.get() * dreadFactor) {
            return;
        }

        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        // The divisors run from 3 to 7 for the width and from 4 to 9 for the height, with floors
        // of 16 and 12.
        flickerWidth = Math.max(16, screenWidth / (3 + RANDOM.nextInt(5)));
        flickerHeight = Math.max(12, screenHeight / (4 + RANDOM.nextInt(6)));
        // Math.max(1, ...) keeps nextInt's bound positive when the rectangle is as wide or tall as
        // the screen; otherwise the rectangle fits inside it.
        flickerX = RANDOM.nextInt(Math.max(1, screenWidth - flickerWidth));
        flickerY = RANDOM.nextInt(Math.max(1, screenHeight - flickerHeight));
        int minTicks = SSCAConfig.SCREEN_FLICKER_MIN_TICKS.get();
        // If the configured max is below the min, it is raised to the min. The lifetime is then
        // uniform over both ends inclusive, for example 4..10 ticks for 4 and 10.
        int maxTicks = Math.max(minTicks, SSCAConfig.SCREEN_FLICKER_MAX_TICKS.get());
        flickerTicks = minTicks + RANDOM.nextInt(maxTicks - minTicks + 1);
    }
}
