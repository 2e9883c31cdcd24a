/*
 * Light event that plays a fake miner's sounds to one player. canStart requires a hidden block to
 * exist; onStart then searches again, draws a break count and sends a StartFalseMinerPacket with
 * the position, count and configured cancel distance to that player only. The two searches use
 * fresh random values, so onStart may find another position or none, and in that case it sends
 * nothing.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ModNetwork;
import com.cynetor.rekindled.network.StartFalseMinerPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FalseMinerEventType extends ConfiguredSpookyEventType {
    public FalseMinerEventType() {
        super("false_miner", SpookyEventCategory.LIGHT, SSCAConfig.ENABLE_FALSE_MINER, SSCAConfig.LIGHT_EVENT_MIN_DREAD, SSCAConfig.FALSE_MINER_CHANCE, 80, 220);
    }

    @Override
    public boolean canStart(ServerPlayer player, float dreadLevel) {
        return super.canStart(player, dreadLevel) && findHiddenSoundPos(player) != null;
    }

    @Override
    public void onStart(ServerPlayer player, ActiveSpookyEvent event) {
        BlockPos pos = findHiddenSoundPos(player);
        if (pos == null) {
            return;
        }
        int minBreaks = SSCAConfig.FALSE_MINER_MIN_BREAKS.get();
        int maxBreaks = Math.max(minBreaks, SSCAConfig.FALSE_MINER_MAX_BREAKS.get());
        // Inclusive range: min 3, max 5 gives 3, 4 or 5 breaks.
        int breaks = minBreaks + player.m_217043_().m_188503_((maxBreaks - minBreaks) + 1);
        ModNetwork.sendToPlayer(player, new StartFalseMinerPacket(pos, breaks, SSCAConfig.FALSE_MINER_CANCEL_DISTANCE.get()));
    }

    // Picks a solid block near the player that is hidden from the player's eyes by other blocks.
    private static BlockPos findHiddenSoundPos(ServerPlayer player) {
        int minDistance = SSCAConfig.FALSE_MINER_MIN_DISTANCE.get();
        int maxDistance = Math.max(minDistance, SSCAConfig.FALSE_MINER_MAX_DISTANCE.get());
        BlockPos origin = player.m_20183_();
        // Up to 48 random tries; if none qualifies the method returns null and the event cannot
        // start.
        for (int i = 0; i < 48; i++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            int distance = minDistance + player.m_217043_().m_188503_((maxDistance - minDistance) + 1);
            // The horizontal offset is a point on a circle of the drawn radius, rounded to whole
            // blocks, with a vertical jitter from -4 to +4.
            BlockPos pos = origin.m_7918_(
                    (int) Math.round(Math.cos(angle) * distance),
                    player.m_217043_().m_188503_(9) - 4,
                    (int) Math.round(Math.sin(angle) * distance)
            );
            // Skips unloaded or empty positions, so the sound always comes from an actual block.
            if (!player.m_9236_().m_46749_(pos) || player.m_9236_().m_46859_(pos)) {
                continue;
            }
            var eye = player.m_146892_();
            var target = Vec3.m_82512_(pos);
            // Casts a ray from the eyes to the block centre against block collision shapes,
            // ignoring fluids.
            var result = player.m_9236_().m_45547_(new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // The ray must stop more than 1.2 blocks from the target centre; a hit on the target
            // block itself is at most about 0.87 away, so it never counts as hidden.
            if (result.m_6662_() != HitResult.Type.MISS && result.m_82450_().m_82554_(target) > 1.2D) {
                return pos;
            }
        }
        return null;
    }
}
