package com.pellator.photoses.theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    /**
     * The theme's boolean for the attribute, or the default when the theme gives none.
     */
    public static boolean getBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
