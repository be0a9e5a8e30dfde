// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's AdChoices view (see StandIn): empty.
 */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
