// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's listener (see StandIn).
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
