package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A container of an ad view. */
public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context) {
        super(context);
    }
}
