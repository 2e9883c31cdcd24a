/*
 * Holds one shared instance of each event type and the fixed list the manager scans on every
 * selection.
 */
package com.cynetor.rekindled.event;

import java.util.List;

public final class SpookyEvents {
    public static final SpookyEventType LIGHT_FLICKER = new LightFlickerEventType();
    public static final SpookyEventType FALSE_MINER = new FalseMinerEventType();
    public static final SpookyEventType FALSE_PLAYER = new FalsePlayerEventType();
    public static final SpookyEventType BLACKOUT = new BlackoutEventType();
    public static final SpookyEventType TREMBLE = new TrembleEventType();

    /**
     * Order matters: the weighted pick subtracts weights in this order, and the last eligible
     * entry absorbs any leftover roll.
     */
    public static final List<SpookyEventType> ALL = List.of(
            LIGHT_FLICKER,
            FALSE_MINER,
            FALSE_PLAYER,
            BLACKOUT,
            TREMBLE
    );

    private SpookyEvents() {
    }
}
