/*
 * Light event that blinks nearby light sources for one player. onStart turns them off and stores a
 * session under the player's UUID; tick toggles them on every fifth tick of the event's countdown;
 * onFinish restores them and drops the session. The duration is a random pulse count times 10
 * ticks, so each pulse is one 5-tick off phase and one 5-tick on phase.
 */
package com.cynetor.rekindled.event;

import com.cynetor.rekindled.config.SSCAConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class LightFlickerEventType extends ConfiguredSpookyEventType {
    private static final Map<UUID, FlickerSession> SESSIONS = new HashMap<>();

    public LightFlickerEventType() {
        super("light_flicker", SpookyEventCategory.LIGHT, SSCAConfig.ENABLE_LIGHT_FLICKER, SSCAConfig.LIGHT_EVENT_MIN_DREAD, SSCAConfig.LIGHT_FLICKER_CHANCE, 20, 80);
    }

    @Override
    public int durationTicks(ServerPlayer player) {
        int minPulses = SSCAConfig.LIGHT_FLICKER_MIN_PULSES.get();
        int maxPulses = Math.max(minPulses, SSCAConfig.LIGHT_FLICKER_MAX_PULSES.get());
        int pulses = minPulses + player.m_217043_().m_188503_(maxPulses - minPulses + 1);
        return pulses * 10;
    }

    @Override
    public void onStart(ServerPlayer player, ActiveSpookyEvent event) {
        List<LightOverrideHelper.LightOverride> lights = LightOverrideHelper.collectLights(player, SSCAConfig.LIGHT_FLICKER_RADIUS.get());
        // With no lights no session is stored, so tick and onFinish do nothing for this run.
        if (lights.isEmpty()) {
            return;
        }
        LightOverrideHelper.sendLightsOff(player, lights);
        SESSIONS.put(player.m_20148_(), new FlickerSession(lights, true));
    }

    @Override
    public void tick(ServerPlayer player, ActiveSpookyEvent event) {
        FlickerSession session = SESSIONS.get(player.m_20148_());
        // The countdown is read before ActiveSpookyEvent decrements it: a 20-tick run sees 20, 15,
        // 10 and 5, toggling at each, starting with a restore because the session begins off.
        if (session == null || event.getRemainingTicks() % 5 != 0) {
            return;
        }
        if (session.off()) {
            LightOverrideHelper.restoreLights(player, session.lights());
        } else {
            LightOverrideHelper.sendLightsOff(player, session.lights());
        }
        // The session is immutable, so the flipped state is stored as a new record.
        SESSIONS.put(player.m_20148_(), new FlickerSession(session.lights(), !session.off()));
    }

    @Override
    public void onFinish(ServerPlayer player, ActiveSpookyEvent event) {
        FlickerSession session = SESSIONS.remove(player.m_20148_());
        if (session != null) {
            LightOverrideHelper.restoreLights(player, session.lights());
        }
    }

    private record FlickerSession(List<LightOverrideHelper.LightOverride> lights, boolean off) {
    }
}
