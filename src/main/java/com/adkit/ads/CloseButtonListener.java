package com.adkit.ads;

import android.view.View;
import android.view.ViewGroup;

import com.wc.ads.FeedAdView;

/** Closes a feed ad view: takes it off its parent and destroys its ad. */
public class CloseButtonListener implements View.OnClickListener {
    public final FeedAdView view;

    public CloseButtonListener(FeedAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.ad != null) {
            view.ad.destroy();
        }
    }
}
