/*
 * Static client-side store for the dread level and overlay flag, written by the sync and overlay
 * packet handlers through queued main-thread work and read back by the getters.
 */
package com.cynetor.rekindled.network;

public final class ClientDreadData {
    /**
     * Stays at 0 until the first sync packet arrives.
     */
    private static float dreadLevel;
    private static boolean dreadOverlayEnabled;

    private ClientDreadData() {
    }

    public static float getDreadLevel() {
        return dreadLevel;
    }

    public static void setDreadLevel(float dreadLevel) {
        ClientDreadData.dreadLevel = dreadLevel;
    }

    public static boolean isDreadOverlayEnabled() {
        return dreadOverlayEnabled;
    }

    public static void setDreadOverlayEnabled(boolean dreadOverlayEnabled) {
        ClientDreadData.dreadOverlayEnabled = dreadOverlayEnabled;
    }
}
