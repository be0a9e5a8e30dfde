// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner view (see StandIn): an empty view whose loads
 * fail.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        StandIn.load(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, StandIn.NETWORK_ERROR);
            }
        });
    }
}
