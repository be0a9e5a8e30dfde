// Stand-in (stubs/) for Facebook Audience Network, whose SDK cannot run on a JVM.
package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad type (see StandIn).
 */
public interface Ad {
}
