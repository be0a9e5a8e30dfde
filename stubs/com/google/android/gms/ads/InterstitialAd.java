// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (see StandIn): loads fail; when a test lets it
 * serve, show() reports the ad closed at once.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /**
     * Whether an ad has loaded and not been shown yet.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            StandIn.post(() -> {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
    }
}
