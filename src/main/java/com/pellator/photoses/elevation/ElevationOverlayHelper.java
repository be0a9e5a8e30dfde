/*
 * Tints surface colors toward a theme overlay color by an amount that grows with elevation. The
 * enable flag, the overlay color and the surface color are read from theme attributes once at
 * construction, along with the screen density. applyOverlay is the entry point: it tints only a
 * color equal to the surface color, ignoring alpha, and only when the overlay is enabled.
 */
package com.pellator.photoses.elevation;

import android.content.Context;
import android.graphics.Color;

import com.pellator.photoses.color.AttributeUtils;
import com.pellator.photoses.dimen.Attr;
import androidx.core.graphics.ColorUtils;
import com.pellator.photoses.theme.ThemeUtils;

public class ElevationOverlayHelper {
    private final float density;
    private final boolean elevationEnabled;
    private final int overlayColor;
    private final int surfaceColor;

    public ElevationOverlayHelper(Context context) {
        this.elevationEnabled = ThemeUtils.getBoolean(context, Attr.elevationOverlayEnabled, false);
        this.overlayColor = AttributeUtils.getColor(context, Attr.elevationOverlayColor, 0);
        this.surfaceColor = AttributeUtils.getColor(context, Attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    private boolean isSurfaceColor(int color) {
        // Forces alpha to 255 before comparing, so a translucent variant of the surface color
        // still matches.
        return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }

    public float calculateOverlayAlphaFraction(float elevation) {
        // Guards the division by density below.
        if (this.density <= 0.0f) {
            return 0.0f;
        }
        if (!(elevation <= 0.0f)) {
            // Computes (4.5 * ln(1 + elevation / density) + 2) / 100, capped at 1. For example,
            // elevation 8 at density 2 gives ln 5 ≈ 1.61, so (7.24 + 2) / 100 ≈ 0.092.
            return Math.min(((float) Math.log1p(elevation / this.density) * 4.5f + 2.0f) / 100.0f, 1.0f);
        }
        return 0.0f;
    }

    public int getColorWithOverlay(int color, float elevation) {
        int alpha = Color.alpha(color);
        int alphaComponent = ColorUtils.setAlphaComponent(color, 255);
        // Blends the opaque color toward overlayColor by the fraction, then restores the original
        // alpha so translucency is kept.
        return ColorUtils.setAlphaComponent(AttributeUtils.blendColors(alphaComponent, this.overlayColor, calculateOverlayAlphaFraction(elevation)), alpha);
    }

    public boolean isElevationOverlayEnabled() {
        return this.elevationEnabled;
    }

    public int applyOverlay(int color, float elevation) {
        return (this.elevationEnabled && isSurfaceColor(color)) ? getColorWithOverlay(color, elevation) : color;
    }
}
