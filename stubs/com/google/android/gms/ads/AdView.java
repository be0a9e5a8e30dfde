// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view (see StandIn): an empty view whose loads fail.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
