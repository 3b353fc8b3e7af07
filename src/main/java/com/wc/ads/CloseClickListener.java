package com.wc.ads;

import android.view.View;

import com.ralberia.ads.StringDecoder;

public class CloseClickListener implements View.OnClickListener {
    public final FeedAdLoader loader;

    public CloseClickListener(FeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        loader.manager.releaseViews();
        loader.manager.clearCurrentAd();

        FeedAdManager.reportEvent(loader.manager, loader.callback, 2);

        loader.manager.reportStatus(loader.activity, loader.positionId,
                loader.title, loader.cacheKey, StringDecoder.decode(new byte[]{}, new byte[]{}),
                loader.slotId, 2, "");
    }
}
