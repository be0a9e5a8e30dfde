package com.pellator.photoses.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public final class AttributeUtils {
    /**
     * The theme's colour for the attribute, or the default when the theme gives none.
     */
    public static int getColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * The overlay laid over the colour at the given fraction of the overlay's own alpha.
     */
    public static int blendColors(int color, int overlay, float fraction) {
        int overlayAlpha = Math.round(Color.alpha(overlay) * fraction);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, overlayAlpha), color);
    }
}
