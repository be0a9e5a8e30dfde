// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (see StandIn): SMART_BANNER fits the screen's
 * width.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
