// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's AdIconView (see StandIn): empty.
 */
public class AdIconView extends FrameLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
