// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (see StandIn): g is the banner that fits the
 * screen's width.
 */
public final class AdSize {
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
