/*
 * Finds light-emitting blocks around a point and fakes their removal for one player by sending
 * block-update packets, then undoes it by resending the states recorded at scan time.
 * collectLights records each position with its state when scanned, and restoreLights sends exactly
 * those states back, so a block changed in between is sent as its old state. Both send methods act
 * only on the given player's connection and never change the world.
 */
package com.cynetor.rekindled.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public final class LightOverrideHelper {
    private LightOverrideHelper() {
    }

    public static List<LightOverride> collectLights(ServerPlayer player, int radius) {
        return collectLights(player.m_9236_(), player.m_20183_(), radius);
    }

    /**
     * The same search in any level, such as the client's own.
     */
    public static List<LightOverride> collectLights(Level level, BlockPos center, int radius) {
        List<LightOverride> lights = new ArrayList<>();
        // Squared distances give a sphere: radius 2 keeps (1,1,1) at 3 but drops (2,1,0) at 5.
        int radiusSqr = radius * radius;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // The loops still visit the whole cube, (2r+1)^3 positions, for example 9261 for radius
        // 10.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if ((x * x) + (y * y) + (z * z) > radiusSqr) {
                        continue;
                    }
                    mutablePos.m_122178_(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
                    if (!level.m_46749_(mutablePos)) {
                        continue;
                    }
                    // The mutable position is reused by the loop, so an immutable copy is taken
                    // before it is stored.
                    BlockPos pos = mutablePos.m_7949_();
                    BlockState state = level.m_8055_(pos);
                    // Only blocks with positive light emission that pass the exclusion check are
                    // recorded.
                    if (state.getLightEmission(level, pos) <= 0 || !canOverrideLightSource(state)) {
                        continue;
                    }
                    lights.add(new LightOverride(pos, state));
                }
            }
        }
        return lights;
    }

    // Only the player's client sees the light sources replaced by air; the world itself is unchanged.
    public static void sendLightsOff(ServerPlayer player, List<LightOverride> lights) {
        BlockState air = Blocks.f_50016_.m_49966_();
        for (LightOverride light : lights) {
            // One packet per light, sent only to this player.
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(light.pos(), air));
        }
    }

    public static void restoreLights(ServerPlayer player, List<LightOverride> lights) {
        for (LightOverride light : lights) {
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(light.pos(), light.originalState()));
        }
    }

    /**
     * Pairs a position with its state at scan time; restoreLights sends that state back.
     */
    public record LightOverride(BlockPos pos, BlockState originalState) {
    }

    /**
     * A state holding any fluid is refused, so no fluid-filled block is swapped for air; six
     * specific block types are also refused.
     */
    private static boolean canOverrideLightSource(BlockState state) {
        if (!state.m_60819_().m_76178_() || state.m_60819_().m_192917_(Fluids.f_76195_) || state.m_60819_().m_192917_(Fluids.f_76194_)) {
            return false;
        }
        return !state.m_60713_(Blocks.f_49991_)
                && !state.m_60713_(Blocks.f_50083_)
                && !state.m_60713_(Blocks.f_50084_)
                && !state.m_60713_(Blocks.f_50450_)
                && !state.m_60713_(Blocks.f_50683_)
                && !state.m_60713_(Blocks.f_50684_);
    }
}
