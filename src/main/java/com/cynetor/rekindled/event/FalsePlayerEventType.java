/*
 * Light event that shows one player a fake player figure. canStart requires a suitable spot;
 * onStart searches again, picks a name from config and sends a StartFalsePlayerPacket with the
 * spot, the name and the event's remaining ticks, so the client can time the figure. Its duration
 * comes from its own config range, not the constructor's. Because onStart repeats the random
 * search, it may find another spot or none, and then it sends nothing.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.StartFalsePlayerPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FalsePlayerEventType extends ConfiguredSpookyEventType {
    public FalsePlayerEventType() {
        super("false_player", SpookyEventCategory.LIGHT, SSCAConfig.ENABLE_FALSE_PLAYER, SSCAConfig.LIGHT_EVENT_MIN_DREAD, SSCAConfig.FALSE_PLAYER_CHANCE, 400, 600);
    }

    @Override
    public int durationTicks(ServerPlayer player) {
        int minTicks = SSCAConfig.FALSE_PLAYER_MIN_DURATION_TICKS.get();
        // Max below min is raised to min, so the inclusive range never has a negative bound.
        int maxTicks = Math.max(minTicks, SSCAConfig.FALSE_PLAYER_MAX_DURATION_TICKS.get());
        return minTicks + player.m_217043_().m_188503_(maxTicks - minTicks + 1);
    }

    @Override
    public boolean canStart(ServerPlayer player, float dreadLevel) {
        return super.canStart(player, dreadLevel) && findSpawnPos(player) != null;
    }

    @Override
    public void onStart(ServerPlayer player, ActiveSpookyEvent event) {
        BlockPos pos = findSpawnPos(player);
        if (pos == null) {
            return;
        }

        List<? extends String> names = SSCAConfig.FALSE_PLAYER_NAMES.get();
        // An empty name list falls back to "Miner"; otherwise every configured name is equally
        // likely.
        String name = names.isEmpty() ? "Miner" : names.get(player.m_217043_().m_188503_(names.size()));
        ModNetwork.sendToPlayer(player, new StartFalsePlayerPacket(Vec3.m_82539_(pos), name, event.getRemainingTicks()));
    }

    // Looks for a dark, roofed, free spot on solid ground that is out of the player's view and sight line.
    private static BlockPos findSpawnPos(ServerPlayer player) {
        int minDistance = SSCAConfig.FALSE_PLAYER_MIN_DISTANCE.get();
        int maxDistance = Math.max(minDistance, SSCAConfig.FALSE_PLAYER_MAX_DISTANCE.get());
        BlockPos origin = player.m_20183_();
        // Up to 64 tries with vertical jitter from -6 to +6; unlike the miner search, coordinates
        // are floored, so an offset of -2.5 becomes -3.
        for (int i = 0; i < 64; i++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int distance = minDistance + player.m_217043_().m_188503_(maxDistance - minDistance + 1);
            BlockPos pos = origin.m_7918_(Mth.m_14107_(Math.cos(angle) * distance), player.m_217043_().m_188503_(13) - 6, Mth.m_14107_(Math.sin(angle) * distance));
            Vec3 target = Vec3.m_82512_(pos);
            // The cheap view-angle test runs first, so rejected angles skip the world lookups
            // below.
            if (isTooCloseToView(player, target)) {
                continue;
            }
            // The spot itself must be loaded and empty to leave room for the figure.
            if (!player.m_9236_().m_46749_(pos) || !player.m_9236_().m_46859_(pos)) {
                continue;
            }
            // The block below must count as solid at its own position to stand on.
            if (!player.m_9236_().m_8055_(pos.m_7495_()).m_60804_(player.m_9236_(), pos.m_7495_())) {
                continue;
            }
            // Brightness above 6 or a view of the sky rejects the spot.
            if (player.m_9236_().m_46803_(pos) > 6 || player.m_9236_().m_45527_(pos)) {
                continue;
            }

            var eye = player.m_146892_();
            var result = player.m_9236_().m_45547_(new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // The ray must be stopped more than 1.5 blocks short of the spot's centre, so a
            // near-miss at the spot does not count as cover.
            if (result.m_6662_() != HitResult.Type.MISS && result.m_82450_().m_82554_(target) > 1.5D) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Compares the cosine of the angle between the look direction and the target with the
     * configured maximum: a limit of 0.5 rejects anything within 60 degrees of where the player
     * looks. A target at the eye position counts as in view, which also avoids normalising a zero
     * vector.
     */
    private static boolean isTooCloseToView(ServerPlayer player, Vec3 target) {
        Vec3 toTarget = target.m_82546_(player.m_146892_());
        if (toTarget.m_82556_() <= 0.0001D) {
            return true;
        }
        double dot = player.m_20154_().m_82541_().m_82526_(toTarget.m_82541_());
        return dot > SSCAConfig.FALSE_PLAYER_MAX_LOOK_DOT_ON_SPAWN.get();
    }
}
