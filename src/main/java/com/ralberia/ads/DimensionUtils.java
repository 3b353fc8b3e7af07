package com.ralberia.ads;

import android.content.Context;
import android.util.TypedValue;

/** Converts a dimension of the given unit to pixels on the context's display. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
