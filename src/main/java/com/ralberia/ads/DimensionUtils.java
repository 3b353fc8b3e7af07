/*
 * Converts with TypedValue, using the context's display metrics. dpToPx and toDp both round to the
 * nearest whole value.
 */
package com.ralberia.ads;

import android.content.Context;
import android.util.TypedValue;

/** Converts dimensions between dp (or another unit) and pixels on the context's display. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // On a screen with density 2.0, 1.5dp gives 3.0, which rounds to 3 pixels.
        return Math.round(applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp));
    }

    /**
     * Divides by the density directly, e.g. 5px at density 3 gives 1.67, which rounds to 2.
     */
    public static int toDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
