package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's settings (see StandIn): no ad service reads them.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
