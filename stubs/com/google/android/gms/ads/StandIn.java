// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads, which is not served: there is no ad service on this machine, so
 * every load fails with ERROR_CODE_NETWORK_ERROR, reported on the main looper. Only a test's own
 * call to setServing(true) makes loads succeed with a plain ad.
 */
public final class StandIn {
    static final int ERROR_CODE_NETWORK_ERROR = 2;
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
