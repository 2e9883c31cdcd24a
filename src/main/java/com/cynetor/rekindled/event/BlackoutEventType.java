/*
 * Heavy event that hides nearby light sources from one player for a random configured duration.
 * onStart collects the lights in a radius, stores them under the player's UUID and sends them to
 * that player as air. onFinish takes the stored list back out and resends the original blocks. The
 * static map is the only state linking the two calls, so onFinish restores something only after
 * onStart ran for the same player.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.config.SSCAConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class BlackoutEventType extends ConfiguredSpookyEventType {
    private static final Map<UUID, List<LightOverrideHelper.LightOverride>> BLACKOUT_LIGHTS = new HashMap<>();

    public BlackoutEventType() {
        super("blackout", SpookyEventCategory.HEAVY, SSCAConfig.ENABLE_BLACKOUT, SSCAConfig.HEAVY_EVENT_MIN_DREAD, SSCAConfig.BLACKOUT_CHANCE, 120, 200);
    }

    @Override
    public int durationTicks(ServerPlayer player) {
        int minTicks = SSCAConfig.BLACKOUT_MIN_DURATION_TICKS.get();
        // Max is raised to min if configured lower, keeping the random bound at least 1: min 100,
        // max 60 always gives 100.
        int maxTicks = Math.max(minTicks, SSCAConfig.BLACKOUT_MAX_DURATION_TICKS.get());
        return minTicks + player.m_217043_().m_188503_(maxTicks - minTicks + 1);
    }

    @Override
    public void onStart(ServerPlayer player, ActiveSpookyEvent event) {
        List<LightOverrideHelper.LightOverride> lights = LightOverrideHelper.collectLights(player, SSCAConfig.BLACKOUT_RADIUS.get());
        BLACKOUT_LIGHTS.put(player.m_20148_(), lights);
        LightOverrideHelper.sendLightsOff(player, lights);
    }

    @Override
    public void onFinish(ServerPlayer player, ActiveSpookyEvent event) {
        // Removing the entry frees it for the next blackout; a missing entry means nothing is
        // restored.
        List<LightOverrideHelper.LightOverride> lights = BLACKOUT_LIGHTS.remove(player.m_20148_());
        if (lights != null) {
            LightOverrideHelper.restoreLights(player, lights);
        }
    }
}
