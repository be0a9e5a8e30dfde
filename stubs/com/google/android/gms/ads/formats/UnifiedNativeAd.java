// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for Google Mobile Ads' native ad (see com.google.android.gms.ads.StandIn): plain texts,
 * with no icon, price, store or rating.
 */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
    }

    /**
     * Nothing is released here, unlike Google Mobile Ads, where destroy frees the native ad's
     * resources.
     */
    public void destroy() {
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
