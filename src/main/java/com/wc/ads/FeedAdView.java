/*
 * Holds a feed ad together with its close and interaction listeners. It converts dp to pixels
 * through DimensionUtils using its own context. It takes a touch listener, such as FeedAdPopup's
 * dragListener, as its drag handler.
 */
package com.wc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ralberia.ads.DimensionUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The view of a feed ad in its popup. */
public class FeedAdView extends FrameLayout {
    public MMFeedAd ad;
    public View.OnClickListener closeListener;
    public MMFeedAd.FeedAdInteractionListener interactionListener;

    public FeedAdView(Context context) {
        super(context);
    }

    public int dpToPx(float dp) {
        return DimensionUtils.dpToPx(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
