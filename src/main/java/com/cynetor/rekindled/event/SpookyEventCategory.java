/*
 * Event categories ranked by severity, HEAVY above LIGHT; for example LIGHT.isAtLeast(HEAVY) is
 * false.
 */
package com.cynetor.rekindled.event;

public enum SpookyEventCategory {
    LIGHT(0),
    HEAVY(1);

    private final int severity;

    SpookyEventCategory(int severity) {
        this.severity = severity;
    }

    public boolean isAtLeast(SpookyEventCategory category) {
        return severity >= category.severity;
    }
}
