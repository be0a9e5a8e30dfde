// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ad (see StandIn): loads fail; when a test lets it
 * serve, it holds plain texts, and a click on a registered view is reported to the listener.
 */
public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        StandIn.load(() -> adListener.onAdLoaded(this), () -> adListener.onError(this, StandIn.NETWORK_ERROR));
    }

    public String getAdvertiserName() {
        return "Stand-in";
    }

    public String getAdBodyText() {
        return "Served by the ad stand-in";
    }

    public String getAdSocialContext() {
        return "Plain ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> adListener.onAdClicked(this));
        }
    }
}
