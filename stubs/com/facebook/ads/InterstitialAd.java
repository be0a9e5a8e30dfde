// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial (see StandIn): loads fail; when a test lets
 * it serve, show() reports the ad displayed and then dismissed.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        StandIn.load(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, StandIn.NETWORK_ERROR);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            StandIn.post(() -> {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(this);
                    adListener.onInterstitialDismissed(this);
                }
            });
        }
    }
}
