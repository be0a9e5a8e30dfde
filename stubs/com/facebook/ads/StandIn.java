// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network: the served SDK loads its code from a dex file at run time,
 * which cannot run on a JVM. There is no ad service here, so every load fails with a network
 * error, reported on the main looper. Only a test's own call to setServing(true) makes loads
 * succeed with a plain ad.
 */
public final class StandIn {
    static final AdError NETWORK_ERROR = new AdError(1000, "Network Error: no ad service on this machine");
    private static boolean serving;

    private StandIn() {
    }

    public static void setServing(boolean serve) {
        serving = serve;
    }

    /**
     * Posts the outcome of a load, so that a listener set right after loadAd still hears it.
     */
    static void load(Runnable served, Runnable failed) {
        post(serving ? served : failed);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
