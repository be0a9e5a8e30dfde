// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' native-ad loader (see StandIn): loads fail; when a test lets it
 * serve, the loaded listener gets a native ad with plain texts.
 */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    public AdLoader(Context context, String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener,
                    AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(() -> loadedListener.onUnifiedNativeAdLoaded(
                        new UnifiedNativeAd("Stand-in ad", "Served by the ad stand-in", "Open", "Stand-in")),
                () -> adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NETWORK_ERROR));
    }
}
