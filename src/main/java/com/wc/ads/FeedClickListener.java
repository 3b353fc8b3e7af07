package com.wc.ads;

import android.view.View;

import com.ralberia.ads.StringDecoder;

public class FeedClickListener implements View.OnClickListener {

    public final FeedAdLoadCallback loadCallback;

    public FeedClickListener(FeedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View v) {
        loadCallback.manager.releaseViews();
        FeedAdManager.reportEvent(loadCallback.manager, loadCallback.callback, 2);
        loadCallback.manager.reportStatus(loadCallback.activity, loadCallback.positionId,
                loadCallback.title, loadCallback.adSlot,
                StringDecoder.decode(new byte[]{}, new byte[]{}), loadCallback.slotCode, 2,
                loadCallback.adSlot);
    }
}
