// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (see StandIn).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
