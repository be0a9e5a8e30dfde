// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (see StandIn): a() is called when the ad is closed,
 * d() when it has loaded.
 */
public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }
}
