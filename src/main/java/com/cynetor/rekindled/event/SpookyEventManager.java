/*
 * Runs per-player spooky events on the server: each end-phase player tick either advances the
 * player's active event or, once the next attempt tick is reached, rolls a start chance scaled by
 * dread and depth and picks an event type by weight. Two static maps keyed by player UUID hold the
 * shared state, and both are cleared on logout. Finishing an event sets a random cooldown and may
 * chain straight into an equal or heavier event.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.CyneTor;
import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.dread.DreadProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CyneTor.MODID)
public final class SpookyEventManager {
    /**
     * Holds at most one event per player; while an entry exists, no new start attempt is made for
     * that player.
     */
    private static final Map<UUID, ActiveSpookyEvent> ACTIVE_EVENTS = new HashMap<>();
    /**
     * Holds both the regular attempt interval and the post-event cooldown; a missing entry reads
     * as 0, so a player's first eligible tick tries at once.
     */
    private static final Map<UUID, Long> NEXT_ATTEMPT_TICKS = new HashMap<>();

    private SpookyEventManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!SSCAConfig.ENABLE_EVENT_SYSTEM.get() || !SSCAConfig.ENABLE_DREADMETER.get()) {
            return;
        }

        long gameTime = player.m_9236_().m_46467_();
        UUID playerId = player.m_20148_();
        ActiveSpookyEvent activeEvent = ACTIVE_EVENTS.get(playerId);
        if (activeEvent != null) {
            // A true result from the event's tick means it is over.
            if (activeEvent.tick(player)) {
                finishEvent(player, activeEvent);
            }
            return;
        }

        if (gameTime < NEXT_ATTEMPT_TICKS.getOrDefault(playerId, 0L)) {
            return;
        }

        // The next attempt is booked before rolling, so a failed roll or an empty pick still waits
        // a full interval.
        NEXT_ATTEMPT_TICKS.put(playerId, gameTime + SSCAConfig.EVENT_ATTEMPT_INTERVAL_TICKS.get());
        player.getCapability(DreadProvider.DREAD).ifPresent(dread ->
                tryStartRandomEvent(player, dread.getDreadLevel(), null, false));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        ACTIVE_EVENTS.remove(event.getEntity().m_20148_());
        NEXT_ATTEMPT_TICKS.remove(event.getEntity().m_20148_());
    }

    private static void finishEvent(ServerPlayer player, ActiveSpookyEvent activeEvent) {
        // Removed before onFinish and the chain roll so that tryStartRandomEvent can store a
        // follow-up under the same UUID.
        ACTIVE_EVENTS.remove(player.m_20148_());
        activeEvent.getType().onFinish(player, activeEvent);
        // The cooldown is only checked once no event is active, and a chained event's own finish
        // overwrites it.
        scheduleCooldown(player);

        // A chained follow-up event must be at least as heavy as the one that just ended.
        if (player.m_217043_().m_188500_() <= SSCAConfig.EVENT_CHAIN_CHANCE.get()) {
            player.getCapability(DreadProvider.DREAD).ifPresent(dread ->
                    tryStartRandomEvent(player, dread.getDreadLevel(), activeEvent.getType().category(), true));
        }
    }

    private static void tryStartRandomEvent(ServerPlayer player, float dreadLevel, SpookyEventCategory minimumCategory, boolean chained) {
        // Zero or negative dread never starts an event, chained or not; chained starts skip the
        // probability roll.
        if (dreadLevel <= 0.0F || !rollStartChance(player, dreadLevel, chained)) {
            return;
        }

        SpookyEventType type = selectEvent(player, dreadLevel, minimumCategory);
        if (type == null) {
            return;
        }

        ActiveSpookyEvent event = new ActiveSpookyEvent(type, type.durationTicks(player));
        ACTIVE_EVENTS.put(player.m_20148_(), event);
        type.onStart(player, event);
        CyneTor.LOGGER.debug("Started spooky event '{}' for {}", type.id(), player.m_36316_().getName());
    }

    private static boolean rollStartChance(ServerPlayer player, float dreadLevel, boolean chained) {
        if (chained) {
            return true;
        }

        double dreadFactor = Mth.m_14008_(dreadLevel / SSCAConfig.DREAD_MAX_LEVEL.get(), 0.0D, 1.0D);
        double depthFactor = calculateDepthFactor(player);
        // Example: base chance 0.1, dread at half the max (factor 0.5) and depth factor 2.0 give
        // 0.1 × 0.5 × 2.0 = 0.1.
        double chance = Mth.m_14008_(SSCAConfig.EVENT_BASE_START_CHANCE.get() * dreadFactor * depthFactor, 0.0D, 1.0D);
        return player.m_217043_().m_188500_() <= chance;
    }

    private static double calculateDepthFactor(ServerPlayer player) {
        int caveMaxY = SSCAConfig.DREAD_CAVE_MAX_Y.get();
        if (player.m_20186_() >= caveMaxY) {
            return 1.0D;
        }

        // Depth below the cave threshold, scaled over 104 blocks.
        double depthBelowThreshold = caveMaxY - player.m_20186_();
        // Example: cave max Y 0 and m_20186_() at -52 give 52 / 104 = 0.5, so multiplier 2.0
        // yields 1 + 0.5 × 2 = 2.0; at 104 or more below, the factor stays at 1 + multiplier.
        double normalizedDepth = Mth.m_14008_(depthBelowThreshold / 104.0D, 0.0D, 1.0D);
        return 1.0D + normalizedDepth * SSCAConfig.EVENT_DEPTH_CHANCE_MULTIPLIER.get();
    }

    private static SpookyEventType selectEvent(ServerPlayer player, float dreadLevel, SpookyEventCategory minimumCategory) {
        List<SpookyEventType> candidates = new ArrayList<>();
        double totalWeight = 0.0D;

        for (SpookyEventType type : SpookyEvents.ALL) {
            if (minimumCategory != null && !type.category().isAtLeast(minimumCategory)) {
                continue;
            }

            // Types with zero or negative weight are left out so they cannot absorb the roll.
            if (type.canStart(player, dreadLevel) && !(type.weight() <= 0.0D)) {
                candidates.add(type);
                totalWeight += type.weight();
            }
        }

        if (candidates.isEmpty() || totalWeight <= 0.0D) {
            return null;
        }

        // Weighted random pick among the candidates.
        double roll = player.m_217043_().m_188500_() * totalWeight;
        for (SpookyEventType type : candidates) {
            // Example: weights 1 and 3 total 4; a roll of 2.5 becomes 1.5, then -1.5, so the
            // second type is chosen.
            roll -= type.weight();
            if (roll <= 0.0D) {
                return type;
            }
        }

        // Reached only if rounding leaves the roll slightly above zero after the last subtraction.
        return candidates.get(candidates.size() - 1);
    }

    private static void scheduleCooldown(ServerPlayer player) {
        int minCooldown = SSCAConfig.EVENT_MIN_COOLDOWN_TICKS.get();
        // With min 100 and max 300 the extra comes from m_188503_(201); if max is not above min,
        // the cooldown is exactly min.
        int maxCooldown = Math.max(minCooldown, SSCAConfig.EVENT_MAX_COOLDOWN_TICKS.get());
        int cooldown = minCooldown + (maxCooldown > minCooldown ? player.m_217043_().m_188503_(maxCooldown - minCooldown + 1) : 0);
        NEXT_ATTEMPT_TICKS.put(player.m_20148_(), player.m_9236_().m_46467_() + cooldown);
    }
}
