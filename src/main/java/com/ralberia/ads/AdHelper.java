package com.ralberia.ads;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps an ad view in a full-size layer that keeps it at its gravity. */
public final class AdHelper {
    private AdHelper() {
    }

    /**
     * The layer keeps the content's own layout params, with top and bottom margins in dp where they
     * are not negative; a framed view gets a thin grey border.
     */
    public static View wrapView(View content, View framed, int gravity, int topMargin, int bottomMargin) {
        FrameLayout layer = new FrameLayout(content.getContext());
        layer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) content.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        if (topMargin >= 0) {
            params.topMargin = DimensionUtils.dpToPx(content.getContext(), topMargin);
        }
        if (bottomMargin >= 0) {
            params.bottomMargin = DimensionUtils.dpToPx(content.getContext(), bottomMargin);
        }
        if (framed != null) {
            int border = DimensionUtils.dpToPx(content.getContext(), 1);
            framed.setPadding(border, border, border, border);
            framed.setBackgroundColor(Color.GRAY);
        }
        layer.addView(content, params);
        return layer;
    }
}
