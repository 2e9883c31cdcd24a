/*
 * Tracks one running event for a player: its type plus a countdown clamped to at least one tick,
 * which tick() runs and decrements.
 */
package com.cynetor.rekindled.event;

import net.minecraft.server.level.ServerPlayer;

public class ActiveSpookyEvent {
    private final SpookyEventType type;
    private int remainingTicks;

    public ActiveSpookyEvent(SpookyEventType type, int durationTicks) {
        this.type = type;
        this.remainingTicks = Math.max(1, durationTicks);
    }

    public SpookyEventType getType() {
        return type;
    }

    public int getRemainingTicks() {
        return remainingTicks;
    }

    /**
     * Runs the type first, then counts down; returns true once the countdown reaches zero, so
     * duration 1 finishes on the first call.
     */
    public boolean tick(ServerPlayer player) {
        type.tick(player, this);
        remainingTicks--;
        return remainingTicks <= 0;
    }
}
