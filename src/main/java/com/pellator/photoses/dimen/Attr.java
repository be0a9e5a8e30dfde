package com.pellator.photoses.dimen;

import com.pellator.photoses.R;

/**
 * Theme attributes that ElevationOverlayHelper reads; declared in res/values/attrs.xml.
 */
public final class Attr {
    public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
    public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static final int colorSurface = R.attr.colorSurface;
}
