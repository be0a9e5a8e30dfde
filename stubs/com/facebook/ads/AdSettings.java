// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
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
