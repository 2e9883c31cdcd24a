/*
 * Creates three illusions in the client level only: light sources near the player blink off and
 * on, a distant spot gives off repeated block-breaking sounds and particles, and a fake named
 * player appears and turns to stare at the viewer. The start methods create the instances, and
 * onClientTick advances all three at the end of each tick while a level and a player are loaded
 * and m_91104_ is false. A light flicker swaps the collected positions between Blocks.f_50016_'s
 * default state and their original states. A false miner ends when the player comes within its
 * cancel distance, has a clear ray to the source, or uses up its breaks. A fake player is removed
 * when its time runs out, its entity is gone, or the player looks at it.
 */
package com.cynetor.rekindled.client;

import com.mojang.authlib.GameProfile;
import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.event.LightOverrideHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID, value = Dist.CLIENT)
public final class LightEventClientEffects {
    /**
     * Active false miners; tickFalseMiners removes them through the iterator while it walks the
     * list.
     */
    private static final List<FalseMinerInstance> FALSE_MINERS = new ArrayList<>();
    private static final List<FalsePlayerInstance> FALSE_PLAYERS = new ArrayList<>();
    /**
     * Counts down from -10000, so each fake player gets its own negative entity id.
     */
    private static int nextFalsePlayerEntityId = -10000;
    /**
     * Only one flicker runs at a time; the field is null when none is running.
     */
    private static LightFlickerInstance lightFlicker;

    private LightEventClientEffects() {
    }

    /**
     * Light sources within radius of the player go off at once, then off and on every 5 ticks, in
     * the client level only; durationTicks later they are restored. A new flicker first restores the
     * one still running.
     */
    public static void startLightFlicker(int durationTicks, int radius) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        // Restoring first means collectLights sees the original blocks, not states swapped out by
        // the previous flicker, which would otherwise be recorded as the originals.
        stopLightFlicker(minecraft);
        List<LightOverrideHelper.LightOverride> lights = LightOverrideHelper.collectLights(minecraft.f_91073_, minecraft.f_91074_.m_20183_(), radius);
        lightFlicker = new LightFlickerInstance(lights, durationTicks);
        setLights(minecraft, lights, true);
    }

    /**
     * The first break sound plays on the miner's first tick, because nextBreakTick starts at 1.
     */
    public static void startFalseMiner(BlockPos sourcePos, int breaks, int cancelDistance) {
        FALSE_MINERS.add(new FalseMinerInstance(sourcePos, breaks, cancelDistance));
    }

    public static void startFalsePlayer(Vec3 pos, String name, int durationTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }

        // Post-decrement: the first fake player gets -10000 and the next gets -10001.
        int entityId = nextFalsePlayerEntityId--;
        RemotePlayer remotePlayer = new RemotePlayer(minecraft.f_91073_, new GameProfile(UUID.randomUUID(), name));
        remotePlayer.m_20234_(entityId);
        remotePlayer.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        remotePlayer.m_146922_((float) (Math.random() * 360.0D));
        remotePlayer.m_146926_(0.0F);
        // The entity is added under the id stored in FalsePlayerInstance, so tickFalsePlayers can
        // look it up again with m_6815_.
        minecraft.f_91073_.m_104627_(entityId, remotePlayer);
        FALSE_PLAYERS.add(new FalsePlayerInstance(entityId, pos, durationTicks));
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

        tickLightFlicker(minecraft);
        tickFalseMiners(minecraft);
        tickFalsePlayers(minecraft);
    }

    private static void tickLightFlicker(Minecraft minecraft) {
        if (lightFlicker == null) {
            return;
        }

        // The decrement comes first: the lights toggle each time the remaining count is a multiple
        // of 5, so the first dark spell lasts 5 ticks, and are restored when it reaches zero.
        lightFlicker.remainingTicks--;
        // Example with 20 ticks: the count reaches 19 on the first tick, the lights come back at
        // 15, go off at 10, come back at 5, and are restored for good at 0, so the first dark
        // spell lasts 5 ticks.
        if (lightFlicker.remainingTicks <= 0) {
            stopLightFlicker(minecraft);
        } else if (lightFlicker.remainingTicks % 5 == 0) {
            lightFlicker.off = !lightFlicker.off;
            setLights(minecraft, lightFlicker.lights, lightFlicker.off);
        }
    }

    private static void stopLightFlicker(Minecraft minecraft) {
        if (lightFlicker != null) {
            // Puts back every collected original state, whether the lights are currently on or
            // off.
            setLights(minecraft, lightFlicker.lights, false);
            lightFlicker = null;
        }
    }

    private static void setLights(Minecraft minecraft, List<LightOverrideHelper.LightOverride> lights, boolean off) {
        for (LightOverrideHelper.LightOverride light : lights) {
            minecraft.f_91073_.m_7731_(light.pos(), off ? Blocks.f_50016_.m_49966_() : light.originalState(), 3);
        }
    }

    private static void tickFalseMiners(Minecraft minecraft) {
        Iterator<FalseMinerInstance> iterator = FALSE_MINERS.iterator();
        while (iterator.hasNext()) {
            FalseMinerInstance miner = iterator.next();
            // Squared distance is compared with the squared cancel distance, so no square root is
            // needed; seeing the source clearly also cancels the miner.
            if (minecraft.f_91074_.m_20238_(Vec3.m_82512_(miner.sourcePos)) <= miner.cancelDistance * miner.cancelDistance
                || hasLineOfSight(minecraft, Vec3.m_82512_(miner.sourcePos))) {
                iterator.remove();
                continue;
            }

            // This countdown sets the gap between breaks; the sound, particles and break count
            // below only run when it reaches zero.
            miner.nextBreakTick--;
            if (miner.nextBreakTick > 0) {
                continue;
            }

            minecraft.f_91073_.m_245747_(
                miner.sourcePos,
                SoundEvents.f_12442_,
                SoundSource.BLOCKS,
                0.75F,
                0.75F + minecraft.f_91073_.f_46441_.m_188501_() * 0.35F,
                false
            );

            // Twelve block particles are spread within ±0.5 of the block centre, each with a small
            // random velocity.
            for (int i = 0; i < 12; i++) {
                Vec3 center = Vec3.m_82512_(miner.sourcePos);
                minecraft.f_91073_.m_7106_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                    center.f_82479_ + randomOffset(),
                    center.f_82480_ + randomOffset(),
                    center.f_82481_ + randomOffset(),
                    randomOffset() * 0.04D,
                    randomOffset() * 0.04D,
                    randomOffset() * 0.04D
                );
            }

            miner.breaksRemaining--;
            // The next break comes 12 to 35 ticks later.
            miner.nextBreakTick = 12 + minecraft.f_91073_.f_46441_.m_188503_(24);
            if (miner.breaksRemaining <= 0) {
                iterator.remove();
            }
        }
    }

    private static void tickFalsePlayers(Minecraft minecraft) {
        Iterator<FalsePlayerInstance> iterator = FALSE_PLAYERS.iterator();
        while (iterator.hasNext()) {
            FalsePlayerInstance falsePlayer = iterator.next();
            // The count drops before the checks, so a duration of 1 removes the fake player on its
            // first tick.
            falsePlayer.remainingTicks--;

            Entity entity = minecraft.f_91073_.m_6815_(falsePlayer.entityId);
            // An entity that has already left the level still drops its record, so the list cannot
            // hold dead ids.
            if (entity == null || falsePlayer.remainingTicks <= 0 || isLookingAt(minecraft, falsePlayer.pos)) {
                if (entity != null) {
                    entity.m_146870_();
                    minecraft.f_91073_.m_171642_(falsePlayer.entityId, Entity.RemovalReason.DISCARDED);
                }
                iterator.remove();
                continue;
            }

            // The fake player turns to face the local player's eye position each tick.
            lookAtPlayer(entity, minecraft.f_91074_.m_146892_());
        }
    }

    private static void lookAtPlayer(Entity entity, Vec3 target) {
        // The entity's eye is its position raised by m_20192_.
        Vec3 eye = entity.m_20182_().m_82520_(0.0D, entity.m_20192_(), 0.0D);
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt((delta.f_82479_ * delta.f_82479_) + (delta.f_82481_ * delta.f_82481_));
        // Example: a target straight along +z gives atan2(1, 0) = 90°, so the yaw is 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0D);
        // Pitch is negated, so a target above the entity gives a negative pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(delta.f_82480_, horizontal));

        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        // The same yaw is also passed to m_5616_ and m_5618_.
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
    }

    private static boolean isLookingAt(Minecraft minecraft, Vec3 target) {
        Vec3 eye = minecraft.f_91074_.m_146892_();
        // The aim point is 1.5 blocks above the fake player's stored position.
        Vec3 toTarget = target.m_82520_(0.0D, 1.5D, 0.0D).m_82546_(eye);
        // An aim point within 0.01 blocks of the eye cannot give a direction, so it counts as
        // looked at.
        if (toTarget.m_82556_() <= 0.0001D) {
            return true;
        }

        // The dot product of two unit vectors is the cosine of the angle between them; a threshold
        // of 0.9, for example, means within about 26° of the view direction.
        double dot = minecraft.f_91074_.m_20154_().m_82541_().m_82526_(toTarget.m_82541_());
        return dot >= SSCAConfig.FALSE_PLAYER_LOOK_DOT_THRESHOLD.get();
    }

    private static boolean hasLineOfSight(Minecraft minecraft, Vec3 target) {
        Vec3 eye = minecraft.f_91074_.m_146892_();
        HitResult hitResult = minecraft.f_91073_.m_45547_(
            new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, minecraft.f_91074_)
        );
        // A ray that stops within 1 block of the block centre also counts as clear, so the source
        // block's own surface does not block the view.
        return hitResult.m_6662_() == HitResult.Type.MISS || hitResult.m_82450_().m_82554_(target) < 1.0D;
    }

    /**
     * Uniform over -0.5 to 0.5.
     */
    private static double randomOffset() {
        return Math.random() - 0.5D;
    }

    private static class LightFlickerInstance {
        private final List<LightOverrideHelper.LightOverride> lights;
        private int remainingTicks;
        /**
         * Starts true to match the lights being switched off in startLightFlicker.
         */
        private boolean off = true;

        private LightFlickerInstance(List<LightOverrideHelper.LightOverride> lights, int remainingTicks) {
            this.lights = lights;
            this.remainingTicks = remainingTicks;
        }
    }

    private static class FalseMinerInstance {
        private final BlockPos sourcePos;
        private final int cancelDistance;
        private int breaksRemaining;
        /**
         * Starting at 1 makes the first break fire on the first tick.
         */
        private int nextBreakTick = 1;

        private FalseMinerInstance(BlockPos sourcePos, int breaksRemaining, int cancelDistance) {
            this.sourcePos = sourcePos;
            this.breaksRemaining = breaksRemaining;
            this.cancelDistance = cancelDistance;
        }
    }

    private static class FalsePlayerInstance {
        private final int entityId;
        private final Vec3 pos;
        private int remainingTicks;

        private FalsePlayerInstance(int entityId, Vec3 pos, int remainingTicks) {
            this.entityId = entityId;
            this.pos = pos;
            this.remainingTicks = remainingTicks;
        }
    }
}
