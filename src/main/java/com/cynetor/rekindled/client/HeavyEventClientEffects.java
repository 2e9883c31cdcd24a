/*
 * Shakes the client camera and plays a repeating ambient sound for a set number of ticks after
 * startTremble. The static fields are shared by onClientTick and shakeCamera. onClientTick counts
 * down the tremble and plays the sound every 34 ticks. shakeCamera adds sine-based yaw, pitch and
 * roll offsets that ramp up over the first 30 ticks and die away over the last 35. Once the count
 * reaches zero, the strength and total length are reset, so the next tremble starts fresh.
 */
package com.cynetor.rekindled.client;

import com.cynetor.rekindled.CyneTor;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID, value = Dist.CLIENT)
public final class HeavyEventClientEffects {
    private static int blackoutTicks;
    private static int trembleTicks;
    /**
     * Peak offset scale for the running tremble, before the ramp is applied.
     */
    private static float trembleStrength;
    /**
     * Full length of the running tremble; shakeCamera subtracts the remaining count from it to get
     * the tremble's age.
     */
    private static int totalTrembleTicks;

    private HeavyEventClientEffects() {
    }

    public static void startBlackout(int durationTicks) {
        // Intentionally a no-op.
    }

    /**
     * A call for a longer duration than the remaining count restarts the count and the ramp-up; a
     * shorter one leaves the count as it is. The strength is always raised to the larger of the
     * two, so calling (20, 2.0) with 40 ticks left keeps 40 ticks and raises the strength to 2.0
     * if it was lower.
     */
    public static void startTremble(int durationTicks, float strength) {
        if (durationTicks > trembleTicks) {
            trembleTicks = durationTicks;
            totalTrembleTicks = durationTicks;
        }
        trembleStrength = Math.max(trembleStrength, strength);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91104_()) {
            return;
        }

        if (trembleTicks > 0) {
            trembleTicks--;
            // The sound plays whenever the remaining count becomes a multiple of 34, including 0
            // on the last tick.
            if (trembleTicks % 34 == 0) {
                minecraft.f_91073_.m_245747_(
                    minecraft.f_91074_.m_20183_(),
                    SoundEvents.f_11689_.m_203334_(),
                    SoundSource.AMBIENT,
                    0.8F,
                    0.55F,
                    false
                );
            }
        } else {
            // Clearing the strength stops a finished tremble's strength from winning the Math.max
            // in the next startTremble.
            trembleStrength = 0.0F;
            totalTrembleTicks = 0;
        }
    }

    @SubscribeEvent
    public static void shakeCamera(ViewportEvent.ComputeCameraAngles event) {
        if (trembleTicks <= 0 || trembleStrength <= 0.0F) {
            return;
        }

        // Example: with a total of 100 and 85 ticks remaining, age is 15, envelope is 0.5, falloff
        // is 1, fade is 0.5 and smoothStep gives 0.5, so the shake runs at half strength.
        double age = totalTrembleTicks - trembleTicks;
        double envelope = Math.min(1.0D, age / 30.0D);
        double falloff = Math.min(1.0D, trembleTicks / 35.0D);
        double fade = Math.min(envelope, falloff);
        float strength = (float) (trembleStrength * smoothStep(fade));

        // Each axis mixes two waves of unrelated frequency, so the motion does not visibly repeat;
        // the peak weights add up to 0.9, 0.6 and 0.9 times the strength.
        float yawShake = (float) (((Math.sin(age * 0.42D) * 0.55D) + (Math.sin(age * 0.17D) * 0.35D)) * strength);
        float pitchShake = (float) (((Math.cos(age * 0.37D) * 0.35D) + (Math.sin(age * 0.13D) * 0.25D)) * strength);
        float rollShake = (float) (((Math.sin(age * 0.29D) * 0.65D) + (Math.cos(age * 0.11D) * 0.25D)) * strength);

        event.setYaw(event.getYaw() + yawShake);
        event.setPitch(event.getPitch() + pitchShake);
        event.setRoll(event.getRoll() + rollShake);
    }

    /**
     * Smoothstep 3x² − 2x³ on the clamped input: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with a flat
     * slope at both ends.
     */
    private static double smoothStep(double value) {
        double clamped = Math.max(0.0D, Math.min(1.0D, value));
        return clamped * clamped * (3.0D - (2.0D * clamped));
    }
}
