/*
 * Raises or lowers each server player's dread on a fixed tick interval. The result depends on
 * whether the player is at or below a configured Y with enough qualifying blocks above them, the
 * brightest block light nearby, recent mining while holding one of two items, and nearby monsters.
 * The two block events record mining times into DreadData, and updateDread reads them back when it
 * computes the gain. After each update the client is synced only if the level changed and
 * shouldSync allows it. Every tuning value is read from SSCAConfig at the point of use.
 */
package com.cynetor.rekindled.dread;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID)
public final class DreadEvents {
    private DreadEvents() {
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            markMining(player);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            markMining(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!SSCAConfig.ENABLE_DREADMETER.get()) {
            return;
        }

        long gameTime = player.m_9236_().m_46467_();
        int interval = SSCAConfig.DREAD_UPDATE_INTERVAL_TICKS.get();
        // The update runs only on ticks divisible by the interval. With an interval of 20 that is
        // once per second, and interval / 20.0f turns ticks into seconds (20 gives 1.0, 10 gives
        // 0.5).
        if (gameTime % interval != 0) {
            return;
        }

        player.getCapability(DreadProvider.DREAD).ifPresent(data -> {
            float oldLevel = data.getDreadLevel();
            updateDread(player, data, interval / 20.0f);
            // The level is compared with its value before the update, so a player already clamped
            // at 0 or at the maximum sends nothing, and shouldSync then throttles small changes.
            if (oldLevel != data.getDreadLevel() && data.shouldSync(gameTime)) {
                ModNetwork.syncDread(player);
                data.markSynced(gameTime);
            }
        });
    }

    private static void markMining(ServerPlayer player) {
        player.getCapability(DreadProvider.DREAD).ifPresent(data -> data.markMining(player.m_9236_().m_46467_()));
    }

    /**
     * Outside the cave test, dread only decays and no multipliers apply. Inside, the base gain is
     * scaled by at most one light multiplier, then by the mining multiplier, then by the
     * hostile-mob multiplier. For example, a base of 1.0/s over 1 s with a darkness multiplier of
     * 2 and a mob multiplier of 1.5 gives 3.0.
     */
    private static void updateDread(ServerPlayer player, DreadData data, float seconds) {
        if (!isInDreadCave(player)) {
            data.addDread(-SSCAConfig.DREAD_SAFE_DECAY_PER_SECOND.get().floatValue() * seconds);
            return;
        }

        float gain = SSCAConfig.DREAD_BASE_GAIN_PER_SECOND.get().floatValue() * seconds;
        int nearbyBlockLight = getNearbyBlockLight(player);
        // Light between the two thresholds leaves the gain unchanged. The darkness test runs
        // first, so if the thresholds overlap, the darkness multiplier wins.
        if (nearbyBlockLight < SSCAConfig.DREAD_DARKNESS_LIGHT_THRESHOLD.get()) {
            gain *= SSCAConfig.DREAD_DARKNESS_MULTIPLIER.get().floatValue();
        } else if (nearbyBlockLight >= SSCAConfig.DREAD_BRIGHT_LIGHT_THRESHOLD.get()) {
            gain *= SSCAConfig.DREAD_BRIGHT_LIGHT_MULTIPLIER.get().floatValue();
        }

        // Both conditions must hold: mining within DREAD_MINING_MEMORY_TICKS, and an isTorch item
        // in either hand.
        if (data.isRecentlyMining(player.m_9236_().m_46467_()) && holdsTorch(player)) {
            gain *= SSCAConfig.DREAD_TORCH_MINING_MULTIPLIER.get().floatValue();
        }

        if (hasNearbyHostileMob(player)) {
            gain *= SSCAConfig.DREAD_HOSTILE_MOB_MULTIPLIER.get().floatValue();
        }

        data.addDread(gain);
    }

    /**
     * Returns false immediately above the configured Y. Otherwise it scans straight up the
     * player's column from the block above, capped by m_151558_() - 1 and by the configured scan
     * height, and returns true once enough blocks pass m_60796_; they need not be contiguous. For
     * example, at y=20 with a scan height of 10, it checks y 21 to 30.
     */
    private static boolean isInDreadCave(ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        if (pos.m_123342_() > SSCAConfig.DREAD_CAVE_MAX_Y.get()) {
            return false;
        }

        Level level = player.m_9236_();
        int maxY = Math.min(level.m_151558_() - 1, pos.m_123342_() + SSCAConfig.DREAD_OVERHEAD_SCAN_BLOCKS.get());
        int solidBlocks = 0;
        for (int y = pos.m_123342_() + 1; y <= maxY; y++) {
            BlockPos scanPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            BlockState state = level.m_8055_(scanPos);
            if (state.m_60796_(level, scanPos)) {
                solidBlocks++;
                if (solidBlocks >= SSCAConfig.DREAD_REQUIRED_SOLID_BLOCKS_OVERHEAD.get()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the highest block light in a (2h+1)×(2v+1)×(2h+1) box, skipping positions that
     * m_46749_ rejects. It stops at the first value at or above the bright threshold, so the
     * result can be lower than the true maximum. For example, h=4 and v=2 means at most 9×5×9 =
     * 405 checks.
     */
    private static int getNearbyBlockLight(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos center = player.m_20183_();
        int horizontalRadius = SSCAConfig.DREAD_LIGHT_CHECK_HORIZONTAL_RADIUS.get();
        int verticalRadius = SSCAConfig.DREAD_LIGHT_CHECK_VERTICAL_RADIUS.get();
        int maxLight = 0;
        // A single mutable position is reused for every check instead of allocating a BlockPos
        // each time.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int x = -horizontalRadius; x <= horizontalRadius; x++) {
            for (int y = -verticalRadius; y <= verticalRadius; y++) {
                for (int z = -horizontalRadius; z <= horizontalRadius; z++) {
                    mutablePos.m_122178_(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
                    if (!level.m_46749_(mutablePos)) {
                        continue;
                    }
                    maxLight = Math.max(maxLight, level.m_45517_(LightLayer.BLOCK, mutablePos));
                    if (maxLight >= SSCAConfig.DREAD_BRIGHT_LIGHT_THRESHOLD.get()) {
                        return maxLight;
                    }
                }
            }
        }
        return maxLight;
    }

    private static boolean holdsTorch(ServerPlayer player) {
        return isTorch(player.m_21120_(InteractionHand.MAIN_HAND))
                || isTorch(player.m_21120_(InteractionHand.OFF_HAND));
    }

    private static boolean isTorch(ItemStack stack) {
        return stack.m_150930_(Items.f_42000_) || stack.m_150930_(Items.f_42053_);
    }

    /**
     * True if any Monster in the player's box expanded by the radius passes the filter, that is,
     * m_6084_ is true and its type is not EntityType.f_20529_.
     */
    private static boolean hasNearbyHostileMob(ServerPlayer player) {
        int radius = SSCAConfig.DREAD_HOSTILE_MOB_RADIUS.get();
        AABB box = player.m_20191_().m_82400_(radius);
        return !player.m_9236_()
                .m_6443_(Monster.class, box, mob -> mob.m_6084_() && mob.m_6095_() != EntityType.f_20529_)
                .isEmpty();
    }
}
