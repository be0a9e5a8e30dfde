// Stand-in (stubs/) for Google Mobile Ads, which is not served.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' request (see StandIn); it carries nothing, as no ad service
 * reads it.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
