// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's error (see StandIn).
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
