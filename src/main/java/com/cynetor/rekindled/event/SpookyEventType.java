/*
 * Contract for each spooky event: identity, category, gating values and duration, plus start,
 * per-tick and finish hooks that do nothing by default.
 */
package com.cynetor.rekindled.event;

import net.minecraft.server.level.ServerPlayer;

public interface SpookyEventType {
    String id();

    SpookyEventCategory category();

    boolean isEnabled();

    float minDread();

    double weight();

    int durationTicks(ServerPlayer player);

    /**
     * The manager further requires a weight above zero before a type becomes a candidate.
     */
    default boolean canStart(ServerPlayer player, float dreadLevel) {
        return isEnabled() && dreadLevel >= minDread();
    }

    default void onStart(ServerPlayer player, ActiveSpookyEvent event) {
    }

    default void tick(ServerPlayer player, ActiveSpookyEvent event) {
    }

    default void onFinish(ServerPlayer player, ActiveSpookyEvent event) {
    }
}
